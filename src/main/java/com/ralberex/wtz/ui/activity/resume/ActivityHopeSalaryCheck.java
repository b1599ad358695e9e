/*
 * Shows a checkbox list of expected-salary options built from the shared bean's hopeSalary
 * entries. A tap mirrors the choice into each entry's isChoice flag and onto the checkboxes, which
 * leaves at most one option checked. OK sends the checked ids as the "hope_salary" field and
 * closes the screen on success. Back (the button or the key) restores the choice recorded at load,
 * originId, before finishing. onCreate must run initInfo, initView, the controllers and then the
 * adapter in that order, because each step uses what the previous one built.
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
 * TableList 带选择框
 */
public class ActivityHopeSalaryCheck extends ActivityBase implements
		View.OnClickListener {
	private TableItemCheckBoxAdapter adapter;
	/**
	 * Number of sections built, each listing every salary option. initInfo reads it during
	 * onCreate, so setNum has an effect only if it is called before then.
	 */
	private int num = 1;
	private List<TableCheckBoxInfo> infoList;
	private List<TableItemCheckBoxController> controllerList;
	private ListView lv;
	private TableItemsBean itemsBean;
	private TextView tvActivityTitle;
	private String mTitle = "期望薪水";
	private ImageButton btnBack;
	private Button btnOK;
	private WTApp app;
	private UserCenterBean userCenterBean;
	/**
	 * Reused on every tap: key is the checkbox text, id is the option id parsed from its tag, and
	 * value is 1 or 0 for checked or unchecked.
	 */
	KeyValue kv = new KeyValue();
	List<TableItemCheckBoxAdapter.MyCheckBoxListItem> checkBoxList;
	/**
	 * Id of the option that was chosen when the screen opened, or 0 if none was. Back restores the
	 * flags to this id.
	 */
	private int originId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = WTApp.GetInstance();
		setContentView(R.layout.activity_checkbox_tablelist);
		userCenterBean = WTApp.GetInstance().GetLocalGlobalData().getBean();
		initInfo();
		initView();
		initTableCheckBoxControllers();
		initTableCheckBoxAdapter();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityHopeSalaryCheck");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityHopeSalaryCheck");
	}

	@Override
	public void onBackPressed() {
		// Routes the hardware back key through the same restore-and-finish path as the back
		// button.
		onClick(btnBack);
	}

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

	public void initTableCheckBoxControllers() {
		controllerList = new ArrayList<TableItemCheckBoxController>();
		for (int i = 0; i < infoList.size(); i++) {
			TableItemCheckBoxController controller = new TableItemCheckBoxController();
			controller.setCtx(this);
			TableItemsBean bean = new TableItemsBean();
			bean.setCheckBoxItems(infoList.get(i).getCheckBoxItems());
			// Labels go to the bean as an array, while the checkbox items keep their ids and
			// checked state.
			bean.setItems(toArray(infoList.get(i).getItems()));
			bean.setTitle(infoList.get(i).getTitle());
			controller.setBean(bean);
			controllerList.add(controller);
		}
	}

	public String[] toArray(List<String> list) {
		int size = list.size();
		return list.toArray(new String[size]);
	}

	public class TableCheckBoxInfo {
		List<TableCheckBoxItem> checkBoxItems;

		public List<TableCheckBoxItem> getCheckBoxItems() {
			return checkBoxItems;
		}

		public void setCheckBoxItems(List<TableCheckBoxItem> checkBoxItems) {
			this.checkBoxItems = checkBoxItems;
		}

		List<String> items;
		String title = "";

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

	public void initInfo() {
		UserCenterCommon[] education = userCenterBean.getResult()
				.getHopeSalary();
		// Example: with num 1 and five salary options, one section with five rows is built.
		infoList = new ArrayList<TableCheckBoxInfo>(num);
		for (int i = 0; i < num; i++) {
			TableCheckBoxInfo info = new TableCheckBoxInfo();
			info.setTitle("期望薪水");
			List<TableCheckBoxItem> items = new ArrayList<TableCheckBoxItem>();
			List<String> itemList = new ArrayList<String>(education.length);
			for (UserCenterCommon edu : education) {
				itemList.add(edu.getName());
				TableCheckBoxItem item = new TableCheckBoxItem();
				item.setTitle(edu.getName());
				item.setId(edu.getId());
				// If more than one entry is flagged, the last flagged entry in the loop becomes
				// originId.
				if (edu.getIsChoice() > 0) {
					originId = edu.getId();
					item.setIsChecked(true);
				} else
					item.setIsChecked(false);
				items.add(item);
			}
			info.setItems(itemList);
			info.setCheckBoxItems(items);

			infoList.add(info);
		}
	}

	/**
	 * Applies one tap to both the shared entries and the visible checkboxes. The matching id takes
	 * the tap's value, and every other option is cleared, so at most one option stays checked.
	 */
	public void onSyncWithField(KeyValue kv) {
		UserCenterCommon[] userCenterCommons = userCenterBean.getResult()
				.getHopeSalary();
		for (UserCenterCommon userCenterCommon : userCenterCommons) {
			if (userCenterCommon.getId() == kv.getId()) {
				// Unchecking the selected box sets its flag to 0, which leaves no option chosen.
				userCenterCommon.setIsChoice(kv.getValue());
			} else {
				userCenterCommon.setIsChoice(0);
			}
		}

		// Reads the adapter's current row list on every tap, so the checkbox states match the rows
		// now shown.
		checkBoxList = adapter.getCheckBoxListItems();
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem item : checkBoxList) {
			if (item.getId() == kv.getId()) {
				item.getCb().setChecked(kv.getValue() > 0);
			} else {
				item.getCb().setChecked(false);
			}
		}
	}

	public void onSyncWithField(String field, String value) {
		UserCenterService service = new UserCenterService();
		WTApp.GetInstance().GetLocalGlobalData().getBean();
		service.setiUserCenterService(new IUserCenterService() {
			@Override
			public void onUserCenterOK(UserCenterBean userCenterBean) {
				// Only success closes the screen here. A failure shows a tip and keeps it open.
				WTApp.GetInstance().setIsBeanChanged(true);
				finish();
			}

			@Override
			public void onUserCenterFail(String msg) {
				Util.Tip(ActivityHopeSalaryCheck.this, msg);
			}

			@Override
			public void onUserPosterOK(UserPosterBean userPosterBean) {

			}
		});
		UserCenterInput input = new UserCenterInput();
		input.setSession(WTApp.GetInstance().getSession());
		input.setField(field);
		input.setValue(value);
		service.onUpdateInfo(input);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Only views that carry a tag are treated as checkbox rows. The CheckBox is found inside v
		// by that tag, and its own tag must hold a numeric option id, or parseInt throws.
		if (v.getTag() != null) {
			CheckBox cb = (CheckBox) v.findViewWithTag(v.getTag());
			kv.setKey(cb.getText().toString());
			kv.setId(Integer.parseInt(cb.getTag().toString()));
			kv.setValue(cb.isChecked() ? 1 : 0);
			onSyncWithField(kv);
		}

		switch (v.getId()) {
		case R.id.btn_back:
			// Cancelling undoes the taps by setting isChoice to 1 only for originId and to 0 for
			// every other entry.
			UserCenterCommon[] userCenterCommons = userCenterBean.getResult()
					.getHopeSalary();
			for (UserCenterCommon userCenterCommon : userCenterCommons) {
				if (userCenterCommon.getId() == originId) {
					userCenterCommon.setIsChoice(1);
				} else {
					userCenterCommon.setIsChoice(0);
				}
			}
			finish();
			break;
		case R.id.btn_ok:
			if (!checkSalarySave()) {
				Util.Tip(this, "请选择期望薪资");
			} else {
				// The screen closes when the reply reports success.
				onHttpSalarySave();
			}
			break;
		}
	}

	/**
	 * Builds the same comma list as onHttpSalarySave, but only tests whether it is empty, so it
	 * returns true when any box is checked.
	 */
	private boolean checkSalarySave() {
		String ids = "";
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem item : adapter.getCheckBoxListItems()) {
			if (item.getCb().isChecked()) {
				if (ids.equals("")) {
					ids = ids + String.valueOf(item.getId());
				} else {
					ids = ids + "," + String.valueOf(item.getId());
				}
			}
		}
		if (ids.length() == 0) {
			return false;
		}
		return true;
	}

	public void onHttpSalarySave() {
		String ids = "";
		String field = "hope_salary";
		// Example: checked ids 3 and 7 give "3,7". Because taps leave one box checked, this is
		// usually a single id.
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem item : adapter.getCheckBoxListItems()) {
			if (item.getCb().isChecked()) {
				if (ids.equals("")) {
					ids = ids + String.valueOf(item.getId());
				} else {
					ids = ids + "," + String.valueOf(item.getId());
				}
			}
		}

		onSyncWithField(field, ids);
	}
}
