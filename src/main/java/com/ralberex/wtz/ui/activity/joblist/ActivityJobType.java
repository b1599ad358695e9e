/*
 * Shows every industry from the local database as a titled group of checkbox categories,
 * pre-checking children whose ids appear in the shared job list option's comma-separated industry
 * id. onCreate runs initView, initTableCheckBoxAdapter, initInfo and initTableCheckBoxControllers
 * in that order, because the controllers are built from the info list and handed to the adapter
 * already bound to the list view. Tapping a tagged category copies its text into the option's
 * keyword and opens ActivityJobList, and the back button finishes.
 */
package com.ralberex.wtz.ui.activity.joblist;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.industry.IndustryBean;
import com.ralberex.wtz.db.industry.IndustryDao;
import com.ralberex.wtz.db.industry.IndustryDetailBean;
import com.ralberex.wtz.db.industry.IndustryDetailDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.resume.ICheckBoxChecked;
import com.ralberex.wtz.util.KeyValue;
import com.ralberex.wtz.widget.Table.TableCheckBoxItem;
import com.ralberex.wtz.widget.Table.TableItemCheckBoxController;
import com.ralberex.wtz.widget.Table.TableItemCheckBoxJobTypeAdapter;
import com.ralberex.wtz.widget.Table.TableItemsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityJobType extends ActivityBase implements
		View.OnClickListener, ICheckBoxChecked {

	private TableItemCheckBoxJobTypeAdapter adapter;

	private WTApp app;
	private ListView lv;
	private TextView tvActivityTitle;
	private ImageButton btnBack;

	private int num = 1;
	private String mTitle = "全部分类";
	private CheckBox cbPre;

	private List<TableCheckBoxInfo> infoList;
	private List<TableItemCheckBoxController> controllerList;
	private LocalGlobalData.JobListOption jobListOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = WTApp.GetInstance();
		setContentView(R.layout.activity_jobtype);
		
		// Read from the application singleton's global data; onClick writes the keyword into this
		// same object before opening ActivityJobList.
		jobListOption = app.GetLocalGlobalData().getJobListOption();
		
		initView();
		initTableCheckBoxAdapter();
		initInfo();
		initTableCheckBoxControllers();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the rows each time the screen returns to the front, so they redraw from the
		// controllers' current data.
		adapter.notifyDataSetChanged();

		/**
		 * 友盟开始记录页面停留开始
		 */
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityJobType");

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
		MobclickAgent.onPageEnd("ActivityJobType");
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

	}

	public void initTableCheckBoxAdapter() {
		adapter = new TableItemCheckBoxJobTypeAdapter();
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
	 * Wraps each group's title and items in a TableItemsBean with its own controller, then
	 * installs the list on the adapter. Needs initInfo first, since infoList is null before it,
	 * and initTableCheckBoxAdapter first, since adapter is null before it.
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
	 * Builds one group per industry row, titled by its father name, whose checkbox items are the
	 * details fetched by that father id; each item starts unchecked unless its child id is in the
	 * option's industry id list.
	 */
	public void initInfo() {

		IndustryDao industryDao = new IndustryDao(this);
		IndustryDetailDao detailDao = new IndustryDetailDao(this);

		infoList = new ArrayList<TableCheckBoxInfo>();

		List<IndustryBean> industryLists = industryDao.getAll();

		for (IndustryBean industry : industryLists) {
			TableCheckBoxInfo info = new TableCheckBoxInfo();
			info.setTitle(industry.getFatherName());

			List<IndustryDetailBean> detailLists = detailDao
					.getDetailsByFatherId(industry.getFatherId());
			List<TableCheckBoxItem> items = new ArrayList<TableCheckBoxItem>();
			
			// For example an industry id of "3, 7" splits into "3" and " 7", and the trim below
			// lets the second match child id 7. The option's industry id must be non-null here.
			String dIds = jobListOption.getIndustryId();
			String[] checkedIds = dIds.split(",");
			
			for (IndustryDetailBean detail : detailLists) {
				TableCheckBoxItem item = new TableCheckBoxItem();
				item.setTitle(detail.getChildName());
				// Child ids are stored as text; one that is not a decimal integer makes parseInt
				// throw NumberFormatException and aborts setup.
				item.setId(Integer.parseInt(detail.getChildId()));
				item.setIsChecked(false);
				
				for(int m = 0; m < checkedIds.length;m++){
					String id = checkedIds[m].trim();
					if(id.equals(String.valueOf(detail.getChildId()))){
						item.setIsChecked(true);
						break;
					}
				}
				items.add(item);
			}

			info.setCheckBoxItems(items);
			infoList.add(info);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// A view matches its own tag in findViewWithTag, so cb is the tapped view itself and must
		// be a CheckBox or the cast throws.
		if (v.getTag() != null) {
			CheckBox cb = (CheckBox) v.findViewWithTag(v.getTag());
			jobListOption.setKeyword(cb.getText().toString());
			startA(ActivityJobList.class, false,true);
		}

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		 
		}
	}

	@Override
	public void onCheckBoxChecked(CheckBox cb) {
		// Keeps only the most recently reported checkbox; each call replaces the previous one.
		cbPre = cb;
	}

	/**
	 * Pairs a section title with its checkbox items; initInfo fills only the title and
	 * checkBoxItems, leaving items null.
	 */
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

	}

}
