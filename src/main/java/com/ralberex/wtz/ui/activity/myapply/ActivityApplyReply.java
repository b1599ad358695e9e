/*
 * A fragment that lists the user's job applications with a reply, requested page by page through
 * the same JobListService flow as ActivityApply but with "2" as the final argument. A pull on the
 * list loads the next page until totalNum is reached. onGetMyJobBean fills the list it shares with
 * AdapterApply, keeping job id, industry, welfare and salary, so a tapped row can set the global
 * job id and open the detail screen. When there are no results, the list is hidden and a
 * placeholder with a prompt and a button to the job list is shown.
 */
package com.ralberex.wtz.ui.activity.myapply;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;
import com.ralberex.wtz.ui.fragment.BaseWTZFragment;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityApplyReply extends BaseWTZFragment implements
		IJobListService, IJobDetailService, View.OnClickListener, IMyJobService,
		AdapterView.OnItemClickListener {
	ImageButton btnBack;
	private PullToRefreshListView lvJobListView;
	int keyType = 0;
	int presentIndex = 1;
	int totalNum = 0;

	private WTApp app;
	private List<ApplyInfo> infos;

	private AdapterApply adapter;

	private Button btn_stroll;
	private LinearLayout ll_nojob_applied;
	private Handler handler;
	/**
	 * Belongs to this fragment instance; it holds only the most recently inflated
	 * view.
	 */
	private View view;
	private TextView tv_nojob_applied;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the view is re-created, the cached view is removed from its old parent and dropped
		// before a new one is inflated, so one view is never attached to two containers.
		if (view != null) {  
			ViewGroup parent = (ViewGroup) view.getParent();  
			if (parent != null) {
				parent.removeView(view);  
				view = null;  
			}
		}  
		// Any exception thrown during inflation or setup makes the fragment return no view instead
		// of a half-built one.
		try {  
			view = inflater.inflate(R.layout.activity_job_apply, container, false);  
			// app must be set before initView, because initView ends in initAdapter, which calls
			// onGetJobList right away and needs app for the session.
			app = WTApp.GetInstance();
			initView(view);
			handler = new Handler();
		} catch (Exception e) {  
			return null;
		}  
		return view;
	}

	public void initView(View view) {
		ll_nojob_applied = (LinearLayout) view
				.findViewById(R.id.ll_nojob_applied);
		tv_nojob_applied = (TextView) view.findViewById(R.id.tv_nojob_applied);
		btnBack = (ImageButton) view.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		btn_stroll = (Button) view.findViewById(R.id.btn_stroll);
		btn_stroll.setOnClickListener(this);

		// 1.获取绑定的列表结构
		lvJobListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_joblist);

		// Only the label for the pull-up end changes; the single listener below treats every
		// completed pull as a request for the next page.
		lvJobListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		lvJobListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Once presentIndex reaches totalNum, a tip is shown and the indicator is
						// reset through the handler, and no request is sent.
						if (presentIndex >= totalNum){
							Util.Tip(getActivity(),"已加载至最后一页，无更多数据！");
							handler.post(my);
						}
						else
							onLoadingNext();
					}
				});

		ListView actualListView = lvJobListView.getRefreshableView();
		actualListView.setOnItemClickListener(this);
		registerForContextMenu(actualListView);

		initAdapter(actualListView);
	}

	// 初始化并绑定adapter
	public void initAdapter(ListView lv) {
		infos = new ArrayList<ApplyInfo>();

		adapter = new AdapterApply();
		adapter.setContext(getActivity());
		adapter.setInfos(infos);
		lv.setAdapter(adapter);

		onGetJobList(presentIndex);
	}

	public void onGetJobList(int presentIndex) {
		JobListService jobListService = new JobListService();
		jobListService.setiJobListService(this);

		app.GetLocalGlobalData().getM_geoinfo_chosed();
		jobListService.setiMyJobService(this);
		// Passes "2" where ActivityApply passes an empty string; the reply is handled by the same
		// callback either way.
		jobListService.onGetMyJob(app.getSession(), keyType, presentIndex, "2");
	}

	public void onLoadingFormer() {
		if (presentIndex > 1)
			presentIndex = presentIndex - 1;

		onGetJobList(presentIndex);
	}

	public void onLoadingNext() {
		if (presentIndex < totalNum)
			presentIndex = presentIndex + 1;

		onGetJobList(presentIndex);
	}

	/**
	 * Sets the prompt text each time because the layout is shared with ActivityApply.
	 */
	private void onNoJobApplied() {
		tv_nojob_applied.setText("暂无任何回应职位，赶紧去逛一逛吧");
		ll_nojob_applied.setVisibility(View.VISIBLE);
		// Hidden so that only the placeholder shows; onGetMyJobBean makes the list visible again
		// at the start of every reply.
		lvJobListView.setVisibility(View.GONE);
	}

	@Override
	public void onGetJobListSuccess(JobListBean jlb) {
	}

	public String getStatus(int status) {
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			getActivity().finish();
			break;
		case R.id.btn_stroll:
			// Opens the job list instead of finishing, so the user can keep browsing from here.
			startA(ActivityJobList.class, false, true);
			break;
		}
	}

	@Override
	public void onCollectJobSuccess(ApplyJobBean ajb) {
	}

	@Override
	public void onApplyJobSuccess(ApplyJobBean ajb) {
	}

	@Override
	public void onGetJobDetailSuccess(JobDetailBean jdb) {
	}

	@Override
	public void onJobDetailFail(String msg) {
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
		// Made visible first so that a reply arriving after an empty page can show the list again.
		lvJobListView.setVisibility(View.VISIBLE);
		lvJobListView.onRefreshComplete();
		// A missing bean or result simply ends here, whereas ActivityApply opens the login screen
		// in that case.
		if (jcb == null || jcb.getResult() == null) {
			return;
		}
		totalNum = jcb.getResult().getPgnum();
		if (totalNum == 0) {
			totalNum = 1;
		}
		// As in ActivityApply, page 1 replaces the list and later pages are added to it.
		if (presentIndex == 1)
			infos.clear();
		for (JobCommonInfo info : jcb.getResult().getJobCommonInfos()) {

			ApplyInfo applyInfo = new ApplyInfo();
			// The job id is kept so onItemClick can open this job's detail screen.
			applyInfo.setJobId(info.getJobId());
			// The status is stored as the raw number in text form rather than through getStatus,
			// so status 2 is stored as "2" instead of a label.
			applyInfo.setStatus(String.valueOf(info.getStatus()));
			applyInfo.setIsOffline(info.getIsOffline());
			applyInfo.setCompanyName(info.getEnterprise());
			applyInfo.setJobName(info.getName());
			applyInfo.setIndustry(info.getIndustry_id());
			applyInfo.setWelfare(info.getWelfare());
			applyInfo.setSalary(info.getSalary());
			infos.add(applyInfo);
		}
		adapter.notifyDataSetChanged();
		if (adapter.getCount() == 0) {
			onNoJobApplied();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting one maps the list row to its index in infos, so position 1 reads
		// infos.get(0); the id is stored globally before ActivityJobDetail2 starts.
		WTApp.GetInstance().setJobId(infos.get(position - 1).getJobId());
		startA(ActivityJobDetail2.class, false, true);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(getActivity());
	    MobclickAgent.onPageStart("ActivityApplyReply");
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(getActivity());
	    MobclickAgent.onPageEnd("ActivityApplyReply");
	}
}
