/*
 * Shows the signed-in user's job applications in a pull-to-refresh list, one server page at a
 * time, and opens the login screen when the server reply has no result. onCreateView inflates the
 * layout, initView wires the buttons and the list, and initAdapter hands a list of ApplyInfo rows
 * to AdapterApply and requests page 1. Each reply arrives in onGetMyJobBean, which stores the page
 * count, replaces the rows on page 1 or appends them on later pages, and shows a placeholder when
 * there are no rows. Pulling up the list loads the next page until presentIndex reaches totalNum.
 * The login result either reloads from page 1 or closes the host activity.
 */
package com.ralberex.wtz.ui.activity.myapply;

import android.content.Intent;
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
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.ui.fragment.BaseWTZFragment;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityApplyWait extends BaseWTZFragment implements IJobListService,
		IJobDetailService, View.OnClickListener, IMyJobService, AdapterView.OnItemClickListener {
	private TextView tv_nojob_applied;
	ImageButton btnBack;
	private PullToRefreshListView lvJobListView;
	private AdapterApply adapter;
	private Button btn_stroll;
	/**
	 * keyType is passed unchanged to every request, presentIndex is the 1-based page last
	 * requested, and totalNum is the page count from the latest reply (0 until the first reply
	 * arrives).
	 */
	int keyType = 0;
	int presentIndex = 1;
	int totalNum = 0;
	/**
	 * The inflated view of this instance. It is detached from its previous
	 * parent before a new one is inflated.
	 */
	private View view;
	private WTApp app;
	private List<ApplyInfo> infos;
	private Handler handler;
	private LinearLayout ll_nojob_applied;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detach the cached view from its old parent before re-inflating
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
				view = null;
			}
		}
		// If inflating or wiring the views throws, the method returns null and the fragment has no
		// view.
		try {
			view = inflater.inflate(R.layout.activity_job_apply, container,
					false);
			app = WTApp.GetInstance();
			initView(view);
			// The handler is used only when the user pulls the list, which cannot happen before
			// this assignment.
			handler = new Handler();
		} catch (Exception e) {
			return null;
		}
		return view;
	}

	public void initView(View view) {
		ll_nojob_applied = (LinearLayout) view.findViewById(R.id.ll_nojob_applied);
		tv_nojob_applied = (TextView) view.findViewById(R.id.tv_nojob_applied);
		btnBack = (ImageButton) view.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btn_stroll = (Button) view.findViewById(R.id.btn_stroll);
		btn_stroll.setOnClickListener(this);
		lvJobListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_joblist);
		// The (false, true) arguments change only the loading layout at the end of the list, which
		// is where pulling loads the next page.
		lvJobListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开加载更多");
		lvJobListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// With totalNum 3 and presentIndex 3, no request is sent, so the posted
						// `my` runnable is what stops the refresh indicator.
						if (presentIndex < totalNum) {
							onLoadingNext();
						} else {
							Util.Tip(getActivity(), "已加载至最后一页，无更多数据！");
							handler.post(my);
						}
					}

				});
		ListView actualListView = lvJobListView.getRefreshableView();
		actualListView.setOnItemClickListener(this);
		registerForContextMenu(actualListView);
		initAdapter(actualListView);
	}

	public void initAdapter(ListView lv) {
		// This list object is shared with the adapter, so rows added here appear after
		// notifyDataSetChanged without being passed again.
		infos = new ArrayList<ApplyInfo>();
		adapter = new AdapterApply();
		adapter.setContext(getActivity());
		adapter.setInfos(infos);
		lv.setAdapter(adapter);
		onGetJobList(presentIndex);
	}

	/**
	 * Each call creates a new service that is registered for both callbacks, and the reply comes
	 * back through onGetMyJobBean; the final "1" is the same on every call.
	 */
	public void onGetJobList(int pageNum) {
		JobListService service = new JobListService();
		service.setiJobListService(this);
		app.GetLocalGlobalData().getM_geoinfo_chosed();
		service.setiMyJobService(this);
		service.onGetMyJob(app.getSession(), keyType, pageNum, "1");

	}

	/**
	 * Steps back one page but never below 1, so on page 1 this reloads page 1.
	 */
	public void onLoadingFormer() {
		if (presentIndex > 1) {
			presentIndex--;
		}
		onGetJobList(presentIndex);
	}

	/**
	 * Moves forward only while below totalNum. For example, page 2 of 3 requests page 3, and page
	 * 3 of 3 requests page 3 again.
	 */
	public void onLoadingNext() {
		if (presentIndex < totalNum) {
			presentIndex++;
		}
		onGetJobList(presentIndex);
	}
	private void onNoJobApplied() {
		tv_nojob_applied.setText("暂无任何申请职位，赶紧去逛一逛吧");
		ll_nojob_applied.setVisibility(View.VISIBLE);
		lvJobListView.setVisibility(View.GONE);
	}
	@Override
	public void onGetMyJobBean(JobCommonBean bean) {
		// The refresh is ended before the result is checked, so the indicator stops on both the
		// data path and the login path.
		lvJobListView.setVisibility(View.VISIBLE);
		// Call onRefreshComplete when the list has been refreshed.
		lvJobListView.onRefreshComplete();

		// A reply without a result starts the login screen with request code 1, which
		// onActivityResult handles.
		if (bean.getResult() == null) {
			lvJobListView.setVisibility(View.GONE);
			Intent intent = new Intent();
			intent.setClass(getActivity(), ActivityLogin.class);
			startActivityForResult(intent, 1);
		} else {
			// A page count of 0 becomes 1, so presentIndex 1 < totalNum is false and pulling the
			// list loads nothing more.
			totalNum = bean.getResult().getPgnum();
			if (totalNum == 0) {
				totalNum = 1;
			}
			// Only page 1 replaces the rows; page 2 rows are added after the page 1 rows.
			if (presentIndex == 1) {
				infos.clear();
			}
			for (JobCommonInfo info : bean
					.getResult().getJobCommonInfos()) {
				ApplyInfo applyInfo = new ApplyInfo();
				applyInfo.setJobId(info.getJobId());
				// The status is stored as text because AdapterApply compares it with "0" to "5".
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
			if(adapter.getCount()==0){
				onNoJobApplied();
			}
		}
	}

	@Override
	public void onGetJobListSuccess(JobListBean bean) {

	}

	/**
	 * Maps codes 0 to 3 to their labels and any other code to a fallback label; for example, 2
	 * gives the interview-invitation label.
	 */
	public String getStatus(int status) {
		String result = null;
		switch (status) {
		case 0:
			result = "审核中";
			break;
		case 1:
			result = "未通过";
			break;
		case 2:
			result = "面试邀请";
			break;
		case 3:
			result = "接收邀请";
			break;

		default:
			result = "未定义";
			break;
		}
		return result;
	}

	/**
	 * Ends the refresh indicator when there is no further page to request.
	 */
	Runnable my = new Runnable() {

		@Override
		public void run() {
			lvJobListView.onRefreshComplete();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			getActivity().finish();
			break;
		case R.id.btn_stroll:
			startA(ActivityJobList.class, false, true);
			break;
		default:
			break;
		}

	}

	@Override
	public void onGetJobDetailSuccess(JobDetailBean bean) {
	}

	@Override
	public void onApplyJobSuccess(ApplyJobBean bean) {
	}

	@Override
	public void onCollectJobSuccess(ApplyJobBean bean) {
	}

	@Override
	public void onJobDetailFail(String msg) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
		// The pull-to-refresh list has a header row, so positions are shifted by one
		WTApp.GetInstance().setJobId(infos.get(position - 1).getJobId());
		startA(ActivityJobDetail2.class, false, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A login screen that returns the "login" extra restarts paging from page 1; a missing
			// extra or null data closes the host activity.
			if (data != null && data.hasExtra("login")) {
				presentIndex = 1;
				onGetJobList(presentIndex);
			} else {
				getActivity().finish();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each page start and end is reported to the analytics library in step with the fragment's
		// resume and pause.
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("ActivityApplyWait");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd("ActivityApplyWait");
	}

}
