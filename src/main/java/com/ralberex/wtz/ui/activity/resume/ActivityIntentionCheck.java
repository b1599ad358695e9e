/*
 * Shows the user's job intentions as a multi-select checkbox list built from the locally cached
 * user-center bean, and uploads the chosen ids. onCreate loads the bean and turns its intentions
 * into TableCheckBoxInfo groups. It wraps each group in a controller and hands the controllers to
 * the adapter behind the ListView. Each tagged checkbox click writes its checked state straight
 * into the cached bean, while originIds remembers what was checked at start. Back restores the
 * bean from originIds and closes; OK joins the checked ids and sends them to the server, closing
 * only on success.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterCommon;
import com.ralberex.wtz.http.usercenter.bean.UserCenterInput;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.KeyValue;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.Table.TableCheckBoxItem;
import com.ralberex.wtz.widget.Table.TableItemCheckBoxAdapter;
import com.ralberex.wtz.widget.Table.TableItemCheckBoxController;
import com.ralberex.wtz.widget.Table.TableItemsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职意向-多选
 * 
 */
public class ActivityIntentionCheck extends ActivityBase implements
		View.OnClickListener, ICheckBoxChecked {

	private ImageButton btnBack;//返回按钮
	private Button btnOK;//确定按钮
	private TextView tvActivityTitle;//标题栏
	/**
	 * One entry per group; filled by initInfo before the controllers are built from it.
	 */
	private List<TableCheckBoxInfo> infoList;//消息表单组
	private TableItemsBean itemsBean;//子列表消息表单组
	private CheckBox cbPre;
	List<TableItemCheckBoxAdapter.MyCheckBoxListItem> checkBoxList;

	/**
	 * Number of groups initInfo builds; each group repeats the same intention list under the same
	 * title.
	 */
	private int num = 1;

	private String mTitle = "求职意向";
	private UserCenterBean userCenterBean;// 用户中心集合
	private List<TableItemCheckBoxController> controllerList;//子控制表单组
	private TableItemCheckBoxAdapter adapter;//适配器
	private WTApp app;//WTApp

	/**
	 * Reused for every checkbox click; onClick overwrites its key, id and value before each sync.
	 */
	KeyValue kv = new KeyValue();
	/**
	 * Ids whose isChoice was above zero when the page opened; back uses them to undo what clicks
	 * wrote into the shared bean.
	 */
	private List<Integer> originIds = new ArrayList<Integer>();//原先选中项的id
	private ListView lv;//列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = WTApp.GetInstance();
		setContentView(R.layout.activity_checkbox_tablelist);
		// Global data is loaded before the bean is read, because initInfo dereferences the bean's
		// result.
		app.GetLocalGlobalData();// 获取全局数据
		userCenterBean = LocalGlobalData.getBean();// 获取用户中心的bean值
		// Order matters: initInfo fills infoList and originIds for the controllers, and initView
		// finds the ListView the adapter is set on.
		initInfo();// 初始化页面消息表单组
		initView();// 初始化组件
		initTableCheckBoxControllers();// 初始化所有子控制表单组
		initTableCheckBoxAdapter();//初始化适配器  初始化整个列表
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityIntentionCheck");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityIntentionCheck");
	}

	@Override
	public void onBackPressed() {
		onClick(btnBack);// 与标题栏返回按钮相同，恢复原bean的值后退出
	}
	/**
	 * 初始化组件
	 */
	public void initView() {
		lv = (ListView) findViewById(R.id.lv_list);//列表

		tvActivityTitle = (TextView) findViewById(R.id.activity_title);// 标题栏
		tvActivityTitle.setText(mTitle);// 设置标题栏的文本

		btnBack = (ImageButton) findViewById(R.id.btn_back);// 返回按钮
		btnBack.setOnClickListener(this);

		btnOK = (Button) findViewById(R.id.btn_ok);// 确定按钮
		btnOK.setOnClickListener(this);

	}
	/**
	 * 初始化适配器
	 */
	public void initTableCheckBoxAdapter() {
		adapter = new TableItemCheckBoxAdapter();
		adapter.setCtx(this);
		// The adapter draws its rows from these controllers, so initTableCheckBoxControllers must
		// have run first.
		adapter.setControllerList(controllerList);
		lv.setAdapter(adapter);
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}
	/**
	 * 初始化所有子控制表单组
	 */
	public void initTableCheckBoxControllers() {
		controllerList = new ArrayList<TableItemCheckBoxController>();// 子控制表单组
		// Each group gets its own fresh bean holding its checked items, its name array and its
		// title, and its own controller.
		for (int i = 0; i < infoList.size(); i++) {
			TableItemCheckBoxController controller = new TableItemCheckBoxController();
			controller.setCtx(this);
			TableItemsBean bean = new TableItemsBean();// 子列表消息表单组

			bean.setCheckBoxItems(infoList.get(i).getCheckBoxItems());
			bean.setItems(toArray(infoList.get(i).getItems()));
			bean.setTitle(infoList.get(i).getTitle());

			controller.setBean(bean);
			controllerList.add(controller);
		}

	}
	/**
	 * 将列表转换为数组
	 */
	public String[] toArray(List<String> list) {
		int size = list.size();
		// Passing an array of the exact size lets toArray fill and return that array.
		return list.toArray(new String[size]);
	}

	/**
	 * Builds num groups from the bean's intentions. An item is checked when its isChoice is above
	 * zero, and its id is then recorded in originIds. For example, isChoice values 0, 1, 2 give
	 * unchecked, checked and checked items and add the last two ids. An empty intentions array
	 * gives a group with no items.
	 */
	public void initInfo() {
		UserCenterCommon[] education = userCenterBean.getResult()
				.getIntentions();
		infoList = new ArrayList<TableCheckBoxInfo>(num);

		for (int i = 0; i < num; i++) {
			TableCheckBoxInfo info = new TableCheckBoxInfo();
			info.setTitle(this.getmTitle());

			List<String> itemList = new ArrayList<String>(education.length);
			List<TableCheckBoxItem> items = new ArrayList<TableCheckBoxItem>();

			for (UserCenterCommon edu : education) {

				itemList.add(edu.getName());

				TableCheckBoxItem item = new TableCheckBoxItem();
				item.setTitle(edu.getName());// 名称
				item.setId(edu.getId());// ID

				if (edu.getIsChoice() > 0) {

					originIds.add(edu.getId());
					item.setIsChecked(true);

				} else {

					item.setIsChecked(false);
				}

				items.add(item);
			}

			info.setItems(itemList); // 名称列表
			info.setCheckBoxItems(items);// 选项列表

			infoList.add(info);

		}

	}

	/**
	 * Holder for one group: its title, its checkbox items, and their names in the same order.
	 */
	public class TableCheckBoxInfo {

		List<TableCheckBoxItem> checkBoxItems;
		String title = "";
		List<String> items;//选项名称

		public List<TableCheckBoxItem> getCheckBoxItems() {
			return checkBoxItems;
		}

		public void setCheckBoxItems(List<TableCheckBoxItem> checkBoxItems) {
			this.checkBoxItems = checkBoxItems;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<String> getItems() {
			return items;
		}

		public void setItems(List<String> items) {
			this.items = items;
		}

	}
	/**
	 * 将选中状态按id同步到本地bean
	 * @param kv
	 */
	public void onSyncWithField(KeyValue kv) {

		UserCenterService service = new UserCenterService();
		service.setiUserCenterService(new IUserCenterService() {
			@Override
			public void onUserPosterOK(UserPosterBean bean) {

			}

			@Override
			public void onUserCenterOK(UserCenterBean bean) {

			}

			@Override
			public void onUserCenterFail(String msg) {

			}
		});

		// Sets isChoice on every intention whose id equals kv's id; only the cached bean changes
		// here, nothing is sent to the server.
		UserCenterCommon[] userCenterCommons = userCenterBean.getResult()
				.getIntentions();

		for (UserCenterCommon userCenterCommon : userCenterCommons) {

			if (userCenterCommon.getId() == kv.getId()) {

				userCenterCommon.setIsChoice(kv.getValue());

			}

		}

		userCenterBean.getResult().getEducation();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// When the clicked view has a tag, the view carrying that tag inside it is cast to
		// CheckBox and its tag parsed as the intention id; a tag that is not an integer string
		// makes parseInt throw NumberFormatException.
		if(v.getTag()!=null){
			CheckBox cb = (CheckBox) v.findViewWithTag(v.getTag());
	
			kv.setKey(cb.getText().toString());// 设置文本值
			kv.setId(Integer.parseInt(cb.getTag().toString()));//设置ID
			// Checked maps to 1 and unchecked to 0, the same encoding initInfo reads from
			// isChoice.
			kv.setValue(cb.isChecked() ? 1 : 0);//设置值
			onSyncWithField(kv);// 同步到本地bean
		}
		switch (v.getId()) {
		case R.id.btn_back:
			// 恢复原bean的值
			UserCenterCommon[] userCenterCommons = userCenterBean 
					.getResult().getIntentions();
			// Undoes every click-time change: ids in originIds go back to 1 and all others to 0.
			// With originIds [3, 7] and item 5 clicked on, item 5 returns to 0 while 3 and 7 stay
			// 1.
			for (UserCenterCommon userCenterCommon : userCenterCommons) {
				if(originIds.contains(userCenterCommon.getId())){
					userCenterCommon.setIsChoice(1);

				}else{
					userCenterCommon.setIsChoice(0);

				}

			}

			
			finish();
			break;
		case R.id.btn_ok://确定按钮
			onHttpIntention();//将选中的项目传入字段，上传服务器
			break;
		}
	}

	/**
	 * 将选中项的id以逗号拼接，上传服务器
	 */
	public void onHttpIntention() {
		String field = "intention";
		String value = "";
		// Reads the checkbox views' current state rather than the bean. Checked ids are joined
		// with commas, so ids 2 and 5 give "2,5", and with none checked an empty string is sent.
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem item : adapter.getCheckBoxListItems()) {
			if (item.getCb().isChecked()) {
				if (value.equals("")) {
					value = value + item.getId();
				} else {
					value += "," + item.getId();
				}
			}
		}
		onSyncWithField(field,value);
		// The bean is flagged as changed only once the server accepts the update.
	}

	/**
	 * 上传服务器并处理返回值
	 * 
	 * @param field
	 * @param value
	 */
	public void onSyncWithField(String field, String value) {
		// 更新服务器端
		UserCenterService service = new UserCenterService();
		service.setiUserCenterService(new IUserCenterService() {

			@Override
			public void onUserPosterOK(UserPosterBean bean) {

			}

			@Override
			public void onUserCenterOK(UserCenterBean bean) {
				// Only a successful reply calls finish here; a failure reply shows its message.
				app.setIsBeanChanged(true);
				finish();// 成功后才退出
			}

			@Override
			public void onUserCenterFail(String msg) {
				// On failure the activity stays open so the user can retry, and the cached bean
				// keeps the clicked state.
				Util.Tip(ActivityIntentionCheck.this, msg);
			}
		});

		UserCenterInput input = new UserCenterInput();
		input.setSession(app.getSession());
		input.setField(field);
		input.setValue(value);
		service.onUpdateInfo(input);

	}

	@Override
	public void onCheckBoxChecked(CheckBox cb) {
		cbPre = cb;

	}

}
