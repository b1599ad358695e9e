/*
 * Lists the jobs returned by onGetMyJob for the current session in a pull-to-refresh list, loaded
 * one page at a time. onCreate builds the views and requests page 1. JobListService answers in
 * onGetMyJobBean, which records the page count in totalNum and fills the infos list that
 * AdapterCollection renders. When the result is missing it sends the user to login, and when no
 * rows come back it shows the empty layout. Pulling up moves presentIndex toward totalNum through
 * onLoadingNext, and tapping a row stores that row's job id in WTApp before opening the detail
 * screen.
 */
package com.ralberex.wtz.ui.activity.mycollection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.jobdetail.IJobDetailService;
import com.ralberex.wtz.http.jobdetail.bean.ApplyJobBean;
import com.ralberex.wtz.http.jobdetail.bean.JobDetailBean;
import com.ralberex.wtz.http.joblist.IJobListService;
import com.ralberex.wtz.http.joblist.IMyJobService;
import com.ralberex.wtz.http.joblist.JobListService;
import com.ralberex.wtz.http.joblist.bean.JobCommonBean;
import com.ralberex.wtz.http.joblist.bean.JobCommonInfo;
import com.ralberex.wtz.http.joblist.bean.JobListBean;
import com.ralberex.wtz.http.joblist.bean.JobListInfo;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollection extends ActivityBase implements
		IJobListService, IJobDetailService, View.OnClickListener, IMyJobService,
		AdapterView.OnItemClickListener {

	private AdapterCollection adapter;
	private PullToRefreshListView lvJobListView;
	private List<CollectionInfo> infos;
	private LinearLayout llnojobcollected;
	private WTApp app;

	/**
	 * Passed unchanged as the second argument of every onGetMyJob request.
	 */
	private int keyType = 2;
	// 当前页码
	int presentIndex = 1;
	// 总页面数
	int totalNum = 0;

	ImageButton btnBack;
	private Button btn_stroll;

	/**
	 * The first page is requested only after initView, because the response callbacks write into
	 * the adapter and list view that initView creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_job_collection);
		app = WTApp.GetInstance();
		initView();
		onGetJobList(presentIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same page name, so each visible
		// period is paired.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityCollection");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityCollection");
	}

	public void initView() {
		llnojobcollected = (LinearLayout) findViewById(R.id.ll_nojob_collected);
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btn_stroll = (Button) findViewById(R.id.btn_stroll);
		btn_stroll.setOnClickListener(this);
		lvJobListView = (PullToRefreshListView) findViewById(R.id.lv_joblist);
		// 上拉加载时的释放提示
		lvJobListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开加载更多");

		// A pull-up at or past the last known page only shows a tip, but the spinner still has to
		// be stopped, so refreshDoneTask is posted to the handler. Before the first response
		// totalNum is 0, so any pull shows the tip.
		lvJobListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (presentIndex >= totalNum) {
							Util.Tip(ActivityCollection.this, "已加载至最后一页，无更多数据！");
							myHandler.post(refreshDoneTask);
						} else {
							onLoadingNext();
						}
					}
				});
		ListView actualListView = lvJobListView.getRefreshableView();
		actualListView.setOnItemClickListener(this);
		registerForContextMenu(actualListView);

		this.initAdapter(actualListView);

	}

	public void initAdapter(ListView lv) {
		// The adapter keeps this same list instance, so the callbacks add rows by changing infos
		// and then calling notifyDataSetChanged.
		infos = new ArrayList<CollectionInfo>();
		adapter = new AdapterCollection();
		adapter.setContext(ActivityCollection.this);
		adapter.setInfos(infos);
		lv.setAdapter(adapter);
	}

	/**
	 * Each call builds a new service and registers this activity for both callback interfaces; the
	 * answer arrives in onGetMyJobBean.
	 */
	public void onGetJobList(int pageNum) {
		JobListService service = new JobListService();
		service.setiJobListService(this);
		app.GetLocalGlobalData().getM_geoinfo_chosed();

		service.setiMyJobService(this);
		service.onGetMyJob(app.getSession(), keyType, pageNum, "");
	}

	private Handler myHandler = new Handler();

	Runnable refreshDoneTask = new Runnable() {

		@Override
		public void run() {
			lvJobListView.onRefreshComplete();
		}
	};

	/**
	 * Steps back one page but never below 1, then reloads that page; at page 1 it reloads page 1,
	 * which clears the list in onGetMyJobBean.
	 */
	public void onLoadingFormer() {
		if (presentIndex > 1) {
			presentIndex--;
		}
		onGetJobList(presentIndex);
	}

	/**
	 * Advances one page but never past totalNum, so at the last page it fetches that page again;
	 * the refresh listener calls this only while presentIndex is below totalNum.
	 */
	public void onLoadingNext() {
		if (presentIndex < totalNum) {
			presentIndex++;
		}
		onGetJobList(presentIndex);
	}

	private void onNoJobCollected() {
		llnojobcollected.setVisibility(View.VISIBLE);
		lvJobListView.setVisibility(View.GONE);
	}

	@Override
	public void onApplyJobSuccess(ApplyJobBean applyJobBean) {

	}

	@Override
	public void onGetJobDetailSuccess(JobDetailBean detailBean) {

	}

	/**
	 * Maps JobListInfo rows into the shared list; the list is cleared first only when presentIndex
	 * is 0.
	 */
	@Override
	public void onGetJobListSuccess(JobListBean bean) {
		lvJobListView.onRefreshComplete();
		totalNum = bean.getResult().getPageNum();

		if (presentIndex == 0) {
			infos.clear();
		}
		for (JobListInfo info : bean.getResult().getJobListInfos()) {
			CollectionInfo collectionInfo = new CollectionInfo();
			collectionInfo.setCompanyName(info.getEnterpriseName());
			collectionInfo.setJobName(info.getName());
			collectionInfo.setSalary(info.getSalary());
			collectionInfo.setWelfare(info.getWelfare());
			infos.add(collectionInfo);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {
		// 返回按钮
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_stroll:
			// 跳转到职位列表
			startA(ActivityJobList.class, false, true);
			break;
		}
	}

	/**
	 * The spinner is stopped on every response, before the result is checked.
	 */
	@Override
	public void onGetMyJobBean(JobCommonBean jobCollectionBean) {

		lvJobListView.setVisibility(View.VISIBLE);
		lvJobListView.onRefreshComplete();

		// A null result opens the login screen. The trailing 1 matches the case in
		// onActivityResult, which reloads page 1 after a login and otherwise closes this screen.
		if (jobCollectionBean.getResult() == null) {
			lvJobListView.setVisibility(View.GONE);
			startA(ActivityLogin.class, false, true, 1);
		} else {
			totalNum = jobCollectionBean.getResult().getPgnum();
			// A page count of 0 is stored as 1, so with presentIndex 1 the next pull-up shows the
			// last-page tip instead of requesting page 2.
			if (totalNum == 0) {
				totalNum = 1;
			}
			// Page 1 replaces the list (first load or reload after login), and later pages append.
			// With pgnum 3, two pulls append pages 2 and 3 to page 1's rows, and a third pull
			// shows the tip.
			if (presentIndex == 1) {
				infos.clear();
			}
			for (JobCommonInfo info : jobCollectionBean.getResult()
					.getJobCommonInfos()) {
				CollectionInfo collectionInfo = new CollectionInfo();
				collectionInfo.setJobId(info.getJobId());

				collectionInfo.setCompanyName(info.getEnterprise() + "");
				collectionInfo.setJobName(info.getName());
				collectionInfo.setWelfare(info.getWelfare());
				collectionInfo.setSalary(info.getSalary());
				collectionInfo.setIndustry(info.getIndustry_id());
				infos.add(collectionInfo);
			}
			adapter.notifyDataSetChanged();
			// Only an adapter left empty after the update switches to the empty layout, which
			// hides the list view until the next response shows it again.
			if (adapter.getCount() == 0)
				onNoJobCollected();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id is read back from the row's tv_jobid text, which AdapterCollection fills with
		// String.valueOf of the job id, so parseInt gets a decimal integer.
		TextView tvJobId = (TextView) view.findViewById(R.id.tv_jobid);
		WTApp.GetInstance().setJobId(Integer.parseInt(tvJobId.getText().toString()));
		startA(ActivityJobDetail2.class, false, true);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			// Only a returned intent carrying the login extra reloads from page 1; any other
			// result, including no data, closes this screen.
			if (null != data && data.hasExtra("login")) {
				presentIndex = 1;
				onGetJobList(presentIndex);
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public void onCollectJobSuccess(ApplyJobBean applyJobBean) {

	}

	@Override
	public void onJobDetailFail(String msg) {

	}
}
