/*
 * Lists the user's interview receipts page by page in a pull-to-refresh list and sends each row to
 * a detail screen. onCreate builds the views and requests page 1. JobListService calls back
 * onGetMyJobBean, which stores the page count in totalNum and then rebuilds or extends infos, the
 * list shared with AdapterRecipt. Pulling up advances presentIndex through onLoadingNext until it
 * reaches totalNum. A null result sends the user to login, and results from the login and
 * select-detail screens come back through onActivityResult, which either reloads from page 1 or
 * closes the screen.
 */
package com.ralberex.wtz.ui.activity.myrecipt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.recipt.DialogReciptAddressSelect;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecipt extends ActivityBase implements IJobListService, IJobDetailService, View.OnClickListener, AdapterView.OnItemClickListener,IMyJobService{
    private AdapterRecipt adapter;
    private PullToRefreshListView lvJobListView;
    private WTApp app;
    private Button btn_stroll;
    private LinearLayout llnojobrecipt;
    /**
     * Backing rows handed to the adapter in initAdapter; never reassigned afterwards, so rows
     * change only by clear and add followed by notifyDataSetChanged.
     */
    private List<ReciptInfo> infos;
    /**
     * presentIndex is the 1-based page last requested and totalNum the page count from the latest
     * response; keyType is passed unchanged as the query type to onGetMyJob.
     */
    int keyType=1,presentIndex = 1,totalNum = 0;
    ImageButton btnBack;
    Handler myHandler = new Handler();
    private String jobName;
    private String companyName;
    /**
     * Ends the pull-up animation; it is posted through myHandler when there is nothing more to
     * load, so it runs on a later message loop turn rather than inside the refresh callback.
     */
    Runnable myRunnar = new Runnable() {
        public void run() {
            lvJobListView.onRefreshComplete();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_job_recipt);
        app = WTApp.GetInstance();
        initView();
        onGetJobList(presentIndex);
    }
    @Override
	protected void onResume(){
		super.onResume();		                       
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityRecipt");
	}
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityRecipt");
	}
    public void initView(){
    	llnojobrecipt = (LinearLayout) findViewById(R.id.ll_nojob_recipt);
    	btnBack = (ImageButton) findViewById(R.id.btn_back);
    	btnBack.setOnClickListener(this);
    	btn_stroll = (Button)findViewById(R.id.btn_stroll);
    	btn_stroll.setOnClickListener(this);
        lvJobListView = (PullToRefreshListView) findViewById(R.id.lv_joblist);
        // Only the pull-up (end) loading layout gets this release label; the start layout keeps
        // its default text.
        lvJobListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        lvJobListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With presentIndex 3 and totalNum 3 the tip shows and the animation is stopped;
                // with presentIndex 1 of 3, onLoadingNext requests page 2.
                if (presentIndex >= totalNum) {
                    Util.Tip(ActivityRecipt.this, "已加载至最后一页，无更多数据！");
                    myHandler.post(myRunnar);
                }
                else {
                    onLoadingNext();
                }
            }
        });
        // Item clicks and the context menu are attached to the inner ListView returned by
        // getRefreshableView, not to the pull-to-refresh wrapper.
        ListView actualListView = lvJobListView.getRefreshableView();
        actualListView.setOnItemClickListener(this);
        registerForContextMenu(actualListView);
        initAdapter(actualListView);
    }
    public void initAdapter(ListView lv){
        infos = new ArrayList<ReciptInfo>();
        adapter = new AdapterRecipt();
        adapter.setContext(ActivityRecipt.this);
        adapter.setInfos(infos);
        lv.setAdapter(adapter);
    }
    /**
     * 按页获取我的职位记录
     */
    public void onGetJobList(int pageNum) {
        JobListService service = new JobListService();
        service.setiJobListService(this);
        app.GetLocalGlobalData().getM_geoinfo_chosed();
        service.setiMyJobService(this);
        // Whether this page replaces or extends the rows is decided in onGetMyJobBean from
        // presentIndex, so callers set presentIndex before calling.
        service.onGetMyJob(app.getSession() , keyType , pageNum , "");
    }
	/**
	 * Opens DialogReciptAddressSelect at the bottom of the screen, sized to the display's pixel
	 * width and height, for one row; the position is shifted down by one, as in onItemClick.
	 */
	public void getName(int position){
        position=position-1;
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int dpWidth = dm.widthPixels;
        int dpHeight = dm.heightPixels;
       	DialogReciptAddressSelect dialogAddressSelect = new DialogReciptAddressSelect(this, dpWidth, dpHeight, "1212", jobName, companyName);
        Window win = dialogAddressSelect.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogstyle);
        
        dialogAddressSelect.setSession(WTApp.GetInstance().getSession());
        dialogAddressSelect.setApplyID(infos.get(position).getApplyID());
        dialogAddressSelect.setContactPhone(infos.get(position).getContatPhone());
        dialogAddressSelect.setContacter(infos.get(position).getContater());
        dialogAddressSelect.setCancelable(true);
        dialogAddressSelect.show();
        
    }

    /**
     * Steps back one page, never below 1, and requests that page.
     */
    public void onLoadingFormer() {
        if (presentIndex > 1) {
            presentIndex--;
        }
        onGetJobList(presentIndex);
    }

    /**
     * Advances one page, capped at totalNum, and requests it; with presentIndex 2 of 3 this
     * fetches page 3, which onGetMyJobBean appends.
     */
    public void onLoadingNext() {
        if (presentIndex < totalNum) {
            presentIndex++;
        }
        onGetJobList(presentIndex);
    }
    
    /**
     * Replaces the list with the empty-state panel, whose stroll button opens ActivityJobList.
     */
    private void onNoJobRecipt(){
    	llnojobrecipt.setVisibility(View.VISIBLE);
    	lvJobListView.setVisibility(View.GONE);
    }

    /**
     * Handles each page response. The refresh animation stops first, so it ends on every response,
     * including the login redirect.
     */
    @Override
    public void onGetMyJobBean(JobCommonBean bean) {
        lvJobListView.setVisibility(View.VISIBLE);
        lvJobListView.onRefreshComplete();
        // A null result starts login; the trailing 2 matches requestCode 2 handled in
        // onActivityResult.
        if(bean.getResult()==null){
        	startA(ActivityLogin.class , false , true , 2);
        }
        else{
        totalNum = bean.getResult().getPgnum();
        // An empty result reports zero pages. Forcing 1 means the next pull-up shows the last-page
        // tip (presentIndex 1 >= totalNum 1) instead of requesting again.
        if (totalNum == 0) totalNum = 1;
        // Page 1 replaces the rows; any later page is appended after the rows already shown.
        if (presentIndex == 1) {
            infos.clear();
        }
        for (JobCommonInfo info : bean.getResult().getJobCommonInfos()) {
            ReciptInfo resume = new ReciptInfo();
            // String concatenation turns a null enterprise into the text "null" instead of passing
            // null to the row.
            resume.setCompanyName(info.getEnterprise()+"");
            resume.setJobName(info.getName());
            resume.setAddress(info.getAddress());
            resume.setTime(info.getResponseTime());
            // Status is kept as its decimal string; onItemClick compares it with "3" to choose the
            // detail screen.
            resume.setStatus(String.valueOf(info.getStatus()));
            resume.setApplyID(info.getApplyId());
            resume.setContater(info.getAttention());
            resume.setContatPhone(info.getPhone());
            resume.setIndustry_id(info.getIndustry_id());
            resume.setJob_id(String.valueOf(info.getJobId()));
            infos.add(resume);
        }
        adapter.notifyDataSetChanged();
        // When the response leaves no rows at all, the empty panel replaces the list.
        if(adapter.getCount()==0){
        	onNoJobRecipt();
        }
        }
    }

    /**
     * Other JobListService callback: maps job listings into rows with a fixed status label and no
     * apply id, then refreshes the adapter.
     */
    @Override
    public void onGetJobListSuccess(JobListBean bean) {
        lvJobListView.onRefreshComplete();
        totalNum = bean.getResult().getPageNum();
        if (presentIndex == 0) {
            infos.clear();
        }
        for (JobListInfo info : bean.getResult().getJobListInfos()) {
            ReciptInfo resume = new ReciptInfo();
            resume.setCompanyName(info.getEnterpriseName());
            resume.setJobName(info.getName());
            resume.setTime(info.getPublishTime());
            resume.setStatus("面试邀请");
            resume.setAddress(info.getAddress());
            infos.add(resume);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The job-detail callbacks have no work on this screen.
     */
    @Override
    public void onGetJobDetailSuccess(JobDetailBean bean) {}

    @Override
    public void onApplyJobSuccess(ApplyJobBean bean) {}

    @Override
    public void onCollectJobSuccess(ApplyJobBean bean) {}

    @Override
    public void onJobDetailFail(String msg) {}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        	case R.id.btn_back:
        		finish();
        		break;
        	case R.id.btn_stroll:
        		startA(ActivityJobList.class,false,true);
        		break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Bundle bundle = new Bundle();
        // Positions from the refreshable list are one ahead of infos indexes, so position 1 maps
        // to infos[0].
        bundle.putString("industry", infos.get(position-1).getIndustry_id());
        bundle.putString("jobname", infos.get(position-1).getJobName());
        bundle.putString("companyname", infos.get(position-1).getCompanyName());
        bundle.putString("applyid", String.valueOf(infos.get(position-1).getApplyID()));
        bundle.putString("job_id",String.valueOf(infos.get(position-1).getJob_id()));
        // Status "3" opens the read-only view of the chosen plan; any other status opens the
        // selection screen with request code 1, so a sent answer can trigger a reload.
        if(infos.get(position-1).getStatus().equals("3")){
        	 startA(ActivityReciptDetail.class,bundle,false,true);
        }
        else{
	       	// 可选方案
	       	startA(ActivityReciptSelectDetail.class,bundle,false,true,1);
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
			super.onActivityResult(requestCode, resultCode, data);

			// ActivityReciptSelectDetail sets the recipt extra only after an answer succeeds; the
			// list then reloads from page 1 so changed statuses show.
			if (requestCode == 1) {
				if(data != null){
					if(data.hasExtra("recipt")){
						presentIndex=1;
						onGetJobList(presentIndex);
					}
				}
			}
			else if(requestCode == 2){
				// With the login extra the first page is fetched again; otherwise, including a
				// login closed with no data, this screen finishes.
				if(data != null && data.hasExtra("login")){
					//加载历史申请纪录
					presentIndex=1;
					onGetJobList(presentIndex);
				}
				else{
					finish();
				}
			}
		}
}
