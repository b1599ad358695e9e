/*
 * Shows the hope-salary options from the cached user-center bean as a single-choice checkbox list
 * and returns the chosen one to the caller. The caller may pass the current choice as salary_id.
 * That row starts checked and seeds newId and newName. Each row click unchecks every other row and
 * records the clicked id and label. OK needs a checked row and sets RESULT_OK with salaryId and
 * salaryName; back finishes without setting a result.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.content.Intent;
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
 * 职位薪资
 */

public class ActivityWorkExperienceSalary extends ActivityBase
		implements
			View.OnClickListener
{

	private WTApp app;
	/**
	 * Number of sections initInfo builds, each listing every hope-salary option; with 1 the list
	 * has a single section.
	 */
	private int num = 1;
	private String mTitle = "职位薪资";
	private ListView lv;
	private Button btnOK;
	private ImageButton btnBack;
	private TextView tvActivityTitle;
	private TableItemCheckBoxAdapter adapter;
	private List<TableItemCheckBoxController> controllerList;
	private TableItemsBean itemsBean;
	List<TableItemCheckBoxAdapter.MyCheckBoxListItem> checkBoxList;

	public class TableCheckBoxInfo
	{

		List<TableCheckBoxItem> checkBoxItems;
		String title = "";
		List<String> items;

		public List<TableCheckBoxItem> getCheckBoxItems()
		{
			return checkBoxItems;
		}

		public void setCheckBoxItems(List<TableCheckBoxItem> checkBoxItems)
		{
			this.checkBoxItems = checkBoxItems;
		}

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public List<String> getItems()
		{
			return items;
		}

		public void setItems(List<String> items)
		{
			this.items = items;
		}
	}

	private List<TableCheckBoxInfo> infoList;
	private UserCenterBean userCenterBean;
	KeyValue kv = new KeyValue();

	/**
	 * originId is the id passed in, or 0 when the extra is absent, since Bundle.getInt gives 0 for
	 * a missing key. newId and newName hold the answer returned on OK.
	 */
	private int originId = 0;
	private int newId = 0;
	private String newName = "";

	// /////////////////////////////////////////framework///////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_checkbox_tablelist);

		this.app = WTApp.GetInstance();

		// ////////init/////////

		WTApp.GetInstance().GetLocalGlobalData();

		userCenterBean = LocalGlobalData.getBean();

		Intent intent = this.getIntent();

		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			this.originId = bundle.getInt("salary_id");
		}

		// initInfo must fill infoList before the controllers are built, and the adapter needs the
		// list view from initView.
		initInfo();
		initView();
		initTableCheckBoxControllers();
		initTableCheckBoxAdapter();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityWorkExperienceSalary"); // 统计页面
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityWorkExperienceSalary");
	}

	// //////////////////////////////logic//////////////////////////////
	// init
	public void initView()
	{
		lv = (ListView) findViewById(R.id.lv_list);
		tvActivityTitle = (TextView) findViewById(R.id.activity_title);
		tvActivityTitle.setText(mTitle);

		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		btnOK = (Button) findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(this);
	}

	public void initTableCheckBoxAdapter()
	{
		adapter = new TableItemCheckBoxAdapter();
		adapter.setCtx(this);
		adapter.setControllerList(controllerList);

		lv.setAdapter(adapter);
	}

	// set和get
	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	public String getmTitle()
	{
		return mTitle;
	}

	public void setmTitle(String mTitle)
	{
		this.mTitle = mTitle;
	}

	public void initTableCheckBoxControllers()
	{
		controllerList = new ArrayList<TableItemCheckBoxController>();
		for (int i = 0; i < infoList.size(); i++)
		{
			TableItemCheckBoxController controller = new TableItemCheckBoxController();
			controller.setCtx(this);

			TableItemsBean bean = new TableItemsBean();

			bean.setCheckBoxItems(infoList.get(i).getCheckBoxItems());

			// 转型
			bean.setItems(toArray(infoList.get(i).getItems()));
			bean.setTitle(infoList.get(i).getTitle());
			controller.setBean(bean);

			controllerList.add(controller);
		}
	}

	public String[] toArray(List<String> list)
	{
		int size = list.size();
		return list.toArray(new String[size]);
	}

	/**
	 * A row starts checked only when its id equals originId; if no option has that id, nothing is
	 * checked and newId stays 0.
	 */
	public void initInfo()
	{
		UserCenterCommon[] education = userCenterBean.getResult()
				.getHopeSalary();

		infoList = new ArrayList<TableCheckBoxInfo>(num);

		for (int i = 0; i < num; i++)
		{
			List<TableCheckBoxItem> items;
			items = new ArrayList<TableCheckBoxItem>();

			TableCheckBoxInfo info = new TableCheckBoxInfo();
			info.setTitle(mTitle);

			// /////////////////init edu

			List<String> itemList = new ArrayList<String>(education.length);

			for (UserCenterCommon edu : education)
			{

				itemList.add(edu.getName());

				TableCheckBoxItem tt = new TableCheckBoxItem();
				tt.setTitle(edu.getName());
				tt.setId(edu.getId());

				if (this.originId == edu.getId())
				{
					// The preselected row is the answer until another row is clicked.
					tt.setIsChecked(true);
					this.newId = edu.getId();
					this.newName = edu.getName();
				}
				else
					tt.setIsChecked(false);
				items.add(tt);
			}

			info.setItems(itemList);
			info.setCheckBoxItems(items);
			infoList.add(info);

		}

	}

	/**
	 * 在用户选择职位薪资列表项的时候所发生的事件
	 * 
	 * @param kv
	 */
	public void onSyncWithField(KeyValue kv)
	{
		// Keeps the list single-choice. The clicked row takes its new state and every other row is
		// unchecked, so with row 2 checked, a click that checks row 3 leaves only row 3 checked.
		checkBoxList = adapter.getCheckBoxListItems();
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem it : checkBoxList)
		{
			if (it.getId() == kv.getId())
				it.getCb().setChecked(kv.getValue() > 0 ? true : false);
			else
			{
				it.getCb().setChecked(false);
			}
		}
	}

	/**
	 * Posts one field and value with the current session; the activity finishes when the server
	 * reports success.
	 */
	public void onSyncWithField(String field, String value)
	{
		UserCenterService service = new UserCenterService();

		WTApp.GetInstance().GetLocalGlobalData();
		LocalGlobalData.getBean();

		service.setiUserCenterService(new IUserCenterService()
		{

			@Override
			public void onUserCenterOK(UserCenterBean bean)
			{
				ActivityWorkExperienceSalary.this.finish();
			}

			@Override
			public void onUserCenterFail(String strMess)
			{

			}

			@Override
			public void onUserPosterOK(UserPosterBean bean)
			{

			}
		});

		UserCenterInput input = new UserCenterInput();
		input.setSession(WTApp.GetInstance().getSession());
		input.setField(field);
		input.setValue(value);

		service.onUpdateInfo(input);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		// Views with a tag are treated as list rows; the CheckBox found by the tag must carry an
		// integer id or parseInt throws.
		if (v.getTag() != null)
		{
			CheckBox cb = (CheckBox) v.findViewWithTag(v.getTag());
			kv.setKey(cb.getText().toString());
			kv.setId(Integer.parseInt(cb.getTag().toString()));
			kv.setValue(cb.isChecked() ? 1 : 0);
			onSyncWithField(kv);

			// 保存最后单击的Id
			this.newId = kv.getId();
			this.newName = kv.getKey();
		}

		final int id = v.getId();
		switch (id)
		{
			// Finishes without calling setResult, so the caller gets no salary from this path.
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.btn_ok:
				if (!checkSalarySave())
				{
					Util.Tip(this, "请选择职位薪资");
					return;
				}
				else
				{
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Returned under salaryId and salaryName, which differ from the salary_id key
					// read in onCreate.
					bundle.putInt("salaryId", this.newId);
					bundle.putString("salaryName", this.newName);
					intent.putExtras(bundle);
					ActivityWorkExperienceSalary.this.setResult(RESULT_OK,
							intent);
					this.finish();
				}
				break;
		}
	}

	/**
	 * Returns true when any row is checked; since onSyncWithField leaves at most one checked, this
	 * means one row is selected.
	 */
	private boolean checkSalarySave()
	{
		String value = "";
		List<TableItemCheckBoxAdapter.MyCheckBoxListItem> l = adapter.getCheckBoxListItems();
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem it : l)
		{
			if (it.getCb().isChecked())
			{
				if (value.equals(""))
				{
					value += it.getId();
				}
				else
				{
					value += "," + it.getId();
				}
			}
		}

		if (value.length() == 0)
			return false;
		else
			return true;
	}

	public void onHttpSalarySave()
	{
		String field = "hope_salary";
		String value = "";

		List<TableItemCheckBoxAdapter.MyCheckBoxListItem> l = adapter.getCheckBoxListItems();
		for (TableItemCheckBoxAdapter.MyCheckBoxListItem it : l)
		{
			if (it.getCb().isChecked())
			{
				if (value.equals(""))
				{
					value += it.getId();
				}
				else
				{
					value += "," + it.getId();
				}
			}
		}
		onSyncWithField(field, value);
		WTApp.GetInstance().setIsBeanChanged(true);
	}
}
