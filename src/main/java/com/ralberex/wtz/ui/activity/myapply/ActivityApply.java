/*
 * Shows the signed-in user's job applications in a pull-to-refresh list, one server page at a
 * time. Each request goes through a new JobListService with this activity registered as its
 * callback. Replies arrive in onGetMyJobBean, which turns each JobCommonInfo into an ApplyInfo for
 * AdapterApply. The pull handlers move presentIndex, and the callback refreshes totalNum and
 * either replaces or extends the list. A reply with no result sends the user to the login screen.
 */
package com.ralberex.wtz.ui.activity.myapply;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityApply extends ActivityBase implements IJobListService,
		IJobDetailService, View.OnClickListener, IMyJobService {
	ImageButton btnBack;
	private PullToRefreshListView lvJobListView;
	/**
	 * keyType is passed unchanged to every request, presentIndex is the 1-based page being
	 * requested, and totalNum is the page count from the last reply, which stays 0 until the first
	 * reply arrives.
	 */
	int keyType = 0;
	int presentIndex = 1;
	int totalNum = 0;

	private WTApp app;
	/**
	 * This is the same list object given to the adapter, so callbacks change it in place and then
	 * notify; assigning a new list would leave the adapter showing the old one.
	 */
	private List<ApplyInfo> infos;

	private AdapterApply adapter;

	private Button btn_stroll;
	private LinearLayout ll_nojob_applied;
	private Handler handler;

	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_job_apply);
		app = WTApp.GetInstance();
		initView();
		handler = new Handler();
		onGetJobList(presentIndex);
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    MobclickAgent.onPageStart("ActivityApply");
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	    MobclickAgent.onPageEnd("ActivityApply");
	}
	public void initView() {
		ll_nojob_applied = (LinearLayout) this
				.findViewById(R.id.ll_nojob_applied);
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		btn_stroll = (Button) findViewById(R.id.btn_stroll);
		btn_stroll.setOnClickListener(this);

		// 1.获取绑定的列表结构
		lvJobListView = (PullToRefreshListView) findViewById(R.id.lv_joblist);

		lvJobListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						onLoadingFormer();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// On the last page no request is sent, and the pull indicator is reset
						// through the handler instead.
						if (presentIndex >= totalNum)
							handler.post(my);
						else
							onLoadingNext();
					}
				});

		ListView actualListView = lvJobListView.getRefreshableView();
		registerForContextMenu(actualListView);

		initAdapter(actualListView);
	}

	// 初始化并绑定adapter
	public void initAdapter(ListView lv) {
		// Built fresh here, so any entries from earlier requests are gone before the first reply
		// fills it.
		infos = new ArrayList<ApplyInfo>();

		adapter = new AdapterApply();
		adapter.setContext(ActivityApply.this);
		adapter.setInfos(infos);
		lv.setAdapter(adapter);

		onGetJobList(presentIndex);
	}

	public void onGetJobList(int presentIndex) {
		JobListService jobListService = new JobListService();
		jobListService.setiJobListService(this);

		app.GetLocalGlobalData().getM_geoinfo_chosed();
		jobListService.setiMyJobService(this);
		jobListService.onGetMyJob(app.getSession(), keyType, presentIndex, "");
	}

	public void onLoadingFormer() {
		// The page never goes below 1, so pulling down on page 1 fetches page 1 again.
		if (presentIndex > 1)
			presentIndex = presentIndex - 1;

		onGetJobList(presentIndex);
	}

	public void onLoadingNext() {
		// Capped at totalNum: with totalNum 3 and presentIndex 3, page 3 is requested again.
		if (presentIndex < totalNum)
			presentIndex = presentIndex + 1;

		onGetJobList(presentIndex);
	}

	private void onNoJobApplied() {
		ll_nojob_applied.setVisibility(View.VISIBLE);
	}

	@Override
	public void onGetJobListSuccess(JobListBean jlb) {
		lvJobListView.onRefreshComplete();

		// Only reached through the IJobListService callback; every entry gets the label for status
		// code 1, whatever the listing holds.
		totalNum = jlb.getResult().getPageNum();

		if (presentIndex == 0)
			infos.clear();
		for (JobListInfo info : jlb.getResult().getJobListInfos()) {

			ApplyInfo applyInfo = new ApplyInfo();
			applyInfo.setCompanyName(info.getEnterpriseName());
			applyInfo.setJobName(info.getName());

			applyInfo.setStatus(getStatus(1));

			infos.add(applyInfo);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Maps status codes 0 to 3 to their display labels; any other code keeps the default label.
	 */
	public String getStatus(int status){
		String msg = "未定义";
		switch (status) {
		case 0:
			msg = "审核中";
			break;
		case 1:
			msg = "未通过";
			break;
		case 2:
			msg = "面试邀请";
			break;
		case 3:
			msg = "接收邀请";
			break;
		}
		return msg;
	}

	@Override
	public void onGetJobDetailSuccess(JobDetailBean jdb) {
	}

	@Override
	public void onCollectJobSuccess(ApplyJobBean ajb) {
	}

	@Override
	public void onApplyJobSuccess(ApplyJobBean ajb) {
	}

	@Override
	public void onJobDetailFail(String msg) {
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_stroll:
			// Sets the shared flag before finishing, so the screens underneath can tell the user
			// chose to go browsing.
			WTApp.GetInstance().GetLocalGlobalData().setLoginToHome(true);
			finish();
			break;
		}
	}
	/**
	 * 该方法处理在没有更多数据的时候仍然上拉请求更多数据的逻辑，将界面回复原来样式
	 */
	Runnable my = new Runnable() {
		@Override
		public void run() {
			lvJobListView.onRefreshComplete();
		}
	};

	@Override
	public void onGetMyJobBean(JobCommonBean jcb) {
		// Called before the result check so the pull indicator clears even when the reply is
		// rejected.
		lvJobListView.onRefreshComplete();
		if(jcb.getResult() == null){
			// A null result is taken as an expired or missing session, so the login screen opens
			// and the list stays unchanged.
			startA(ActivityLogin.class, false,true);
			return;
		}
		totalNum = jcb.getResult().getPgnum();
		// Keeps totalNum at least 1 to match the 1-based presentIndex, so an empty account still
		// counts as one page.
		if(totalNum == 0){
			totalNum = 1;
		}
		// Page 1 replaces the list, which covers the first load and a pull-down back to page 1;
		// any other page is added to the end.
		if (presentIndex == 1)
			infos.clear();
		for (JobCommonInfo info : jcb.getResult().getJobCommonInfos()) {

			ApplyInfo applyInfo = new ApplyInfo();
			applyInfo.setStatus(getStatus(info.getStatus()));
			applyInfo.setIsOffline(info.getIsOffline());
			applyInfo.setCompanyName(info.getEnterprise());
			applyInfo.setJobName(info.getName());

			infos.add(applyInfo);
		}
		adapter.notifyDataSetChanged();
		// The placeholder appears only when the list is still empty after this reply has been
		// merged.
		if(adapter.getCount() == 0){
			onNoJobApplied();
		}
	}
}
