/*
 * Lets the user pick welfare benefits for the job list filter: every welfare record from the local
 * database becomes one checkbox in a single group, checked when its id appears in the shared
 * option's comma-separated welfare ids. Setup runs views, adapter, info, then controllers, as on
 * the category screen. The OK button reads the adapter's live checkboxes, writes the checked ids
 * and names back into the option, marks it changed and closes; the back button closes without
 * writing anything.
 */
package com.ralberex.wtz.ui.activity.joblist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.welfare.WelfareBean;
import com.ralberex.wtz.db.welfare.WelfareDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.resume.ICheckBoxChecked;
import com.ralberex.wtz.util.KeyValue;
import com.ralberex.wtz.widget.Table.TableCheckBoxItem;
import com.ralberex.wtz.widget.Table.TableItemCheckBoxAdapter;
import com.ralberex.wtz.widget.Table.TableItemCheckBoxController;
import com.ralberex.wtz.widget.Table.TableItemsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityWelfareSelect extends ActivityBase implements
		View.OnClickListener, ICheckBoxChecked {

	private TableItemCheckBoxAdapter adapter;

	private WTApp app;
	private ListView lv;
	private TextView tvActivityTitle;
	private ImageButton btnBack;
	private Button btnOK;
	private TableItemsBean itemsBean;
	private UserCenterBean userCenterBean;

	private int num = 1;
	private String mTitle = "福利选择";
	private CheckBox cbPre;
	private List<TableCheckBoxInfo> infoList;
	private List<TableItemCheckBoxController> controllerList;
	private LocalGlobalData.JobListOption jobListOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = WTApp.GetInstance();
		setContentView(R.layout.activity_checkbox_tablelist);
		app.GetLocalGlobalData();
		userCenterBean = LocalGlobalData.getBean();

		jobListOption = app.GetLocalGlobalData().getJobListOption();
		
		initView();
		initTableCheckBoxAdapter();
		initInfo();
		initTableCheckBoxControllers();

	}

	@Override
	protected void onResume() {
		super.onResume();

		/**
		 * 友盟开始记录页面停留开始
		 */
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityWelfareSelect");

	}

	/**
	 * 友盟 记录结束
	 */
	@Override
	protected void onPause() {
		super.onPause();

		/**
		 * 结束秒数记录结束页面停留
		 */
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityWelfareSelect");
	}

	/**
	 * 初始化所有控件
	 */
	public void initView() {

		lv = (ListView) findViewById(R.id.lv_list);

		tvActivityTitle = (TextView) findViewById(R.id.activity_title);
		tvActivityTitle.setText(mTitle);

		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btnOK = (Button) findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(this);
	}

	public void initTableCheckBoxAdapter() {
		adapter = new TableItemCheckBoxAdapter();
		adapter.setCtx(this);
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

	KeyValue kv = new KeyValue();

	/**
	 * Same wiring as the category screen; initInfo always builds exactly one group here, so the
	 * adapter receives a single controller.
	 */
	public void initTableCheckBoxControllers() {
		controllerList = new ArrayList<TableItemCheckBoxController>();
		for (int i = 0; i < infoList.size(); i++) {
			TableItemCheckBoxController controller = new TableItemCheckBoxController();
			controller.setCtx(this);

			TableItemsBean bean = new TableItemsBean();
			bean.setCheckBoxItems(infoList.get(i).getCheckBoxItems());
			bean.setTitle(infoList.get(i).getTitle());

			controller.setBean(bean);

			controllerList.add(controller);
		}

		adapter.setControllerList(controllerList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Collects all welfare records into one group titled 福利选择; an empty table still yields that
	 * group, just with no items.
	 */
	public void initInfo() {

		WelfareDao dao = new WelfareDao(this);
		List<WelfareBean> beanList = dao.getAll();

		infoList = new ArrayList<TableCheckBoxInfo>();
		TableCheckBoxInfo info = new TableCheckBoxInfo();
		info.setTitle("福利选择");

		List<TableCheckBoxItem> items = new ArrayList<TableCheckBoxItem>();
		
		// Split once before the loop; e.g. "2, 5" gives "2" and " 5", and the trim below lets " 5"
		// match welfare id 5. A null welfare id string would throw here.
		String[] welfareIds = jobListOption.getWelfareId().split(",");
		
		for (WelfareBean detail : beanList) {
			TableCheckBoxItem item = new TableCheckBoxItem();
			item.setTitle(detail.getName());
			item.setId(detail.getWelfareId());
			item.setIsChecked(false);
			
			for(int m=0;m<welfareIds.length;m++){
				String id = welfareIds[m].trim();
				// Ids are compared as decimal text, so a stored "05" would not match id 5.
				if(id.equals(String.valueOf(detail.getWelfareId()))){
					item.setIsChecked(true);
					break;
				}
			}
			items.add(item);
		}

		info.setCheckBoxItems(items);
		infoList.add(info);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// For a tagged checkbox, records its label, its tag read as an integer id and its state as
		// 1 or 0 in kv; a tag that is not integer text makes parseInt throw.
		if (v.getTag() != null) {
			CheckBox cb = (CheckBox) v.findViewWithTag(v.getTag());
			kv.setKey(cb.getText().toString());
			kv.setId(Integer.parseInt(cb.getTag().toString()));
			kv.setValue(cb.isChecked() ? 1 : 0);
		}

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The option is written before finish, so the new selection is stored by the time the
		// screen closes.
		case R.id.btn_ok:
			onJobListOptionChanged();
			finish();
			break;
		}
	}
	
	/**
	 * Reads the current checkbox state from the adapter rather than infoList and joins checked
	 * entries in list order, using an empty welfareId to spot the first one. With boxes 2 and 5
	 * checked the ids become "2,5" and the names are joined the same way; with none checked both
	 * strings are empty. The option is flagged changed in every case, even when the selection did
	 * not move.
	 */
	public void onJobListOptionChanged(){
		String welfareId = "", welfareStr = "";
		
		LocalGlobalData.JobListOption option = app.GetLocalGlobalData().getJobListOption();
		
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem item : adapter.getCheckBoxListItems()) {
			if (item.getCb().isChecked()) {
				if (welfareId.equals("")) {
					welfareId = welfareId + item.getId();
					welfareStr = welfareStr + item.getItem();
				} else {
					welfareId = welfareId + "," + item.getId();
					welfareStr = welfareStr + "," + item.getItem();
				}
			}
		}
		option.setWelfareName(welfareStr);
		option.setWelfareId(welfareId);
		option.setIsOptionChanged(true);
	}

	@Override
	public void onCheckBoxChecked(CheckBox cb) {
		cbPre = cb;

	}

	public class TableCheckBoxInfo {
		String title = "";
		List<String> items;
		List<TableCheckBoxItem> checkBoxItems;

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

		/**
		 * Works on the enclosing activity's adapter. A matching box is checked only when kv's
		 * value is above 0, so a value of 0 clears every box; e.g. id 4 with value 1 leaves only
		 * boxes with id 4 checked.
		 */
		public void onSyncWithField(KeyValue kv) {
			// check only the box whose id matches kv, uncheck the others
			List<TableItemCheckBoxAdapter.MyCheckBoxListItem> lv = adapter.getCheckBoxListItems();
			for (TableItemCheckBoxAdapter.MyCheckBoxListItem item : lv) {
				if (item.getId() == kv.getId()) {
					item.getCb().setChecked(kv.getValue() > 0);
				} else
					item.getCb().setChecked(false);
			}
		}

	}

}
