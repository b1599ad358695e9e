/*
 * Shows a paged job list that loads more rows on pull-up, and lets the user either open one job or
 * tick several jobs and apply to them in one request. The query is built from the JobListOption
 * held by WTApp's LocalGlobalData, which holds a keyword, district, industry and welfare ids, and
 * a change flag; ActivityJobSearch also writes that keyword. When the change flag is set, onResume
 * re-queries from page 1, and onDestroy resets the filters. Requests go through JobListService and
 * JobDetailService with this activity as callback, and replies come back to onGetJobListSuccess or
 * onApplyJobSuccess. presentIndex, totalNum and isResearch together decide whether a reply
 * replaces the rows or extends them.
 */
package com.ralberex.wtz.ui.activity.joblist;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.jobdetail.IJobDetailService;
import com.ralberex.wtz.http.jobdetail.JobDetailService;
import com.ralberex.wtz.http.jobdetail.bean.ApplyJobBean;
import com.ralberex.wtz.http.jobdetail.bean.JobDetailBean;
import com.ralberex.wtz.http.joblist.IJobListService;
import com.ralberex.wtz.http.joblist.JobListService;
import com.ralberex.wtz.http.joblist.bean.JobListBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityJobList extends ActivityBase implements IJobListService,
        AdapterView.OnItemClickListener, IJobDetailService
{
    private PullToRefreshListView lvJobListView;
    /**
     * Used only to post myRunnar, which ends the loading spinner.
     */
    private Handler handler = new Handler();
    private AdapterJobList adapterJobList;
    Button btnDistrict, btnIndustry, btnWelfare;
    private Button btnApply;
    /**
     * Re-read from WTApp at the start of each request method.
     */
    private LocalGlobalData.JobListOption option;
    /**
     * Row models shown by adapterJobList; initView hands this list to the adapter, and
     * onGetJobListSuccess clears and fills it.
     */
    List<JobListInfo> jobListDatas = null;
    private LinkedList<String> mListItems;
    private TextView tvSelect;
    private int mode = CHECK_JOB_MODE; // 列表默认查看模式；1 批量选择模式
    static final int SELECT_JOB_MODE = 1;
    static final int CHECK_JOB_MODE = 2;

    private int presentIndex = 1; // 当前页
    private int totalNum = 1; // 总页数

    private WTApp app;

    /**
     * Besides the three filter ids this option carries the keyword and the change flag read by
     * onResume and the paging methods.
     */
    private LocalGlobalData.JobListOption jobListOption;

    /**
     * Page 1 is requested here without checking the change flag; onResume runs next and sends a
     * second page-1 request if the flag is set.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joblist);
        app = WTApp.GetInstance();
        jobListOption = app.GetLocalGlobalData().getJobListOption();
        initView();
        onGetJobList(presentIndex);
        initData();
    }

    /**
     * Puts the screen in view mode: the apply button stays disabled and drawn at half opacity
     * until the 选择 label switches to select mode.
     */
    public void initData()
    {
        mode = CHECK_JOB_MODE;
        btnApply.setEnabled(false);
        btnApply.setAlpha((float) 0.5);
        btnApply.setText("一键全部申请");
    }

    private List<Integer> checkedItems = new ArrayList<Integer>();

    /**
     * True makes the next list reply replace all rows. A pull-up sets it false so replies append,
     * and only onResume with a changed option sets it back to true.
     */
    private boolean isResearch = true;

    @Override protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityJobList"); // 统计页面

        if (jobListOption == null)
        {
            jobListOption = WTApp.GetInstance().GetLocalGlobalData().getJobListOption();
        }

        // A value of "0" for all three ids means no filter is chosen. In that case the flag is
        // cleared and the plain list is queried; otherwise the filter query is sent. Either way
        // the list restarts at page 1 and the next reply replaces the rows.
        if (jobListOption.getIsOptionChanged())
        {
            presentIndex = 1;
            isResearch = true;
            if (jobListOption.getIndustryId().equals("0")
                    && jobListOption.getDistrictId().equals("0")
                    && jobListOption.getWelfareId().equals("0"))
            {
                jobListOption.setIsOptionChanged(false);
                onGetJobList(1);
            }
            else
            {
                onGetJobListWithOption(1);
            }
            // The button labels are refreshed in both branches so they show the filters now in
            // effect.
            updateOptions(jobListOption);
        }
    }

    @Override protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityJobList");

    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        listClear();

        // The option is held by WTApp's LocalGlobalData rather than this activity, so the flag and
        // filters are reset here to keep this screen's choices from carrying into the next opening
        // of the list.
        jobListOption.setIsOptionChanged(false);

        jobListOption.setDafalutWelfare();

        jobListOption.setDefalutDistrict();

        jobListOption.setIndustrDefalut();
    }

    public void updateOptions(LocalGlobalData.JobListOption option)
    {
        // An empty name shows the matching "all" label; otherwise the name goes through Formater
        // with the argument 4 before it is shown.
        if (option.getDistrictName().equals(""))
        {
            btnDistrict.setText("全部地区");
        }
        else
        {
            btnDistrict.setText(Formater(4, option.getDistrictName()));
        }

        if (option.getIndustrStr().equals(""))
        {
            btnIndustry.setText("全部行业");
        }
        else
        {
            btnIndustry.setText(Formater(4, option.getIndustrStr()));
        }

        if (option.getWelfareName().equals(""))
        {
            btnWelfare.setText("全部福利");
        }
        else
        {
            btnWelfare.setText(Formater(4, option.getWelfareName()));
        }
    }

    public void initView()
    {
        btnDistrict = (Button) findViewById(R.id.btn_district);
        btnIndustry = (Button) findViewById(R.id.btn_industry);
        btnWelfare = (Button) findViewById(R.id.btn_welfare);
        tvSelect = (TextView) findViewById(R.id.tv_select);
        btnApply = (Button) findViewById(R.id.btn_applyfor);
        // The buttons and the 选择 label all route to onClick in this class.
        btnDistrict.setOnClickListener(this);
        btnIndustry.setOnClickListener(this);
        btnWelfare.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        tvSelect.setOnClickListener(this);

        lvJobListView = (PullToRefreshListView) findViewById(R.id.lv_joblist);
        jobListDatas = new ArrayList<JobListInfo>();
        adapterJobList = new AdapterJobList();
        adapterJobList.setContext(this);
        adapterJobList.setDatas(jobListDatas);
        lvJobListView.setAdapter(adapterJobList);


        // The (false, true) arguments select only the end-of-list loading layout, so the new
        // release label applies to pull-up loading and not to the top.
        lvJobListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        lvJobListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Cleared so the next reply is appended below the rows already shown instead of
                // replacing them.
                isResearch = false;
                // Paging stops once the current page reaches or passes the reported page count,
                // so a report of 0 pages also stops at page 1.
                if (presentIndex >= totalNum)
                {
                    Util.Tip(ActivityJobList.this, "已加载到最后一页，无更多数据！");
                    // Posted through the handler so the spinner ends after this callback returns.
                    // With totalNum 3, pulls at pages 1 and 2 load pages 2 and 3, and a pull at
                    // page 3 only shows the tip.
                    handler.post(myRunnar);
                }
                else
                {
                    onLoadingNext();
                }
            }
        });

        lvJobListView.setOnItemClickListener(this);
    }

    // 结束下拉刷新状态
    Runnable myRunnar = new Runnable()
    {
        public void run()
        {
            lvJobListView.onRefreshComplete();
        }
    };

    // 往刷新列表初始化适配器
    public void initAdapter(ListView lv)
    {
        // Builds a new row list and a new adapter, so rows from earlier replies no longer show on
        // lv; jobListDatas then points at the new list.
        jobListDatas = new ArrayList<JobListInfo>();
        adapterJobList = new AdapterJobList();
        adapterJobList.setContext(this);
        adapterJobList.setDatas(jobListDatas);
        lv.setAdapter(adapterJobList);
    }

    /**
     * With an empty keyword the filter query is sent with the chosen location and the three ids.
     * With a keyword set, only the keyword and the location are sent, so the filters are ignored.
     */
    public void onGetJobList(int pageNum)
    {
        JobListService jobListService = new JobListService();
        jobListService.setiJobListService(this);
        LocalGlobalData.MyGeoInfo myGeoInfo = app.GetLocalGlobalData().getM_geoinfo_chosed();
        option = app.GetLocalGlobalData().getJobListOption();
        if (option.getKeyword().equals(""))
        {
            jobListService.onGetJobListWithOptionsByPage(myGeoInfo.getLongitude(),
                    myGeoInfo.getLatitude(),
                    option.getIndustryId(),
                    option.getWelfareId(),
                    option.getDistrictId(),
                    pageNum);
        }
        else
        {
            jobListService.onGetJobListWithKeywordByPage(option.getKeyword(),
                    myGeoInfo.getLongitude(),
                    myGeoInfo.getLatitude(),
                    pageNum);
        }
    }

    /**
     * Always sends the filter query, even when a keyword is set, and first resets the apply
     * button's counter text through emptyData.
     */
    public void onGetJobListWithOption(int pageNum)
    {
        emptyData();
        option = app.GetLocalGlobalData().getJobListOption();
        JobListService jobListService = new JobListService();
        jobListService.setiJobListService(this);
        jobListService.onGetJobListWithOptionsByPage(
                app.GetLocalGlobalData().getM_geoinfo_chosed().getLongitude(),
                app.GetLocalGlobalData().getM_geoinfo_chosed().getLatitude(),
                option.getIndustryId(),
                option.getWelfareId(),
                option.getDistrictId(),
                pageNum);
    }

    /**
     * Steps one page back and re-requests it, choosing the query the same way onLoadingNext does.
     * At page 1 it only shows a tip and ends the spinner.
     */
    public void onLoadingFormer()
    {
        if (presentIndex > 1)
        {
            presentIndex--;

            if (app.GetLocalGlobalData().getJobListOption().getIsOptionChanged())
            {
                onGetJobListWithOption(presentIndex);
            }
            else
            {
                onGetJobList(presentIndex);
            }
        }
        else
        {
            Util.Tip(this, "当前已无更多数据");
            lvJobListView.onRefreshComplete();
        }
    }

    /**
     * The page counter is advanced before the request. The change flag stays true after onResume
     * only when a non-zero filter is chosen, and it keeps later pages on the filter query.
     */
    public void onLoadingNext()
    {
        presentIndex++;
        if (app.GetLocalGlobalData().getJobListOption().getIsOptionChanged())
        {
            onGetJobListWithOption(presentIndex);
        }
        else
        {
            onGetJobList(presentIndex);
        }
    }

    // 刷新适配器的内容
    public void updateAdapter()
    {
        // Unticks every row and shows or hides each checkbox for the current mode, so every mode
        // switch starts with no selection.
        List<JobListInfo> tmpList = adapterJobList.getDatas();
        for (JobListInfo info : tmpList)
        {
            info.setIsCheckVisible(mode == SELECT_JOB_MODE ? true : false);
            info.setIsChecked(false);

        }
        adapterJobList.notifyDataSetChanged();
    }

    // 更新全选按钮上的职位个数
    public void updateTotalNum(int i)
    {
        // Toggles the row at data index i - 1, then recounts all ticked rows for the button label.
        // For example, tapping list position 3 flips row 2, and with two rows ticked the label
        // reads 一键全部申请(2). A position of 0, or one past the last row, flips nothing.
        List<JobListInfo> tmpList = adapterJobList.getDatas();
        for (int j = 0; j < tmpList.size(); j++)
        {
            if (j == i - 1)
            {
                Boolean checkStatus = tmpList.get(j).getIsChecked();
                tmpList.get(j).setIsChecked(!checkStatus);
            }
        }
        adapterJobList.notifyDataSetChanged();

        int checkNum = 0;
        for (int j = 0; j < tmpList.size(); j++)
        {
            if (tmpList.get(j).getIsChecked() == true)
            {
                checkNum++;
            }
        }
        btnApply.setText("一键全部申请(" + checkNum + ")");
    }

    @Override public void onGetJobListSuccess(JobListBean bean)
    {
        // Ends the spinner for both the first load and a pull-up reply.
        lvJobListView.onRefreshComplete();

        // The page count from the reply, which the pull handler compares against presentIndex.
        totalNum = bean.getResult().getPageNum();

        if(isResearch){
            jobListDatas.clear();
        }

        // Each server item becomes an unticked row whose checkbox visibility follows the current
        // mode, so rows loaded in select mode can be ticked at once.
        for (com.ralberex.wtz.http.joblist.bean.JobListInfo info : bean.getResult().getJobListInfos())
        {
            JobListInfo jobinfo = new JobListInfo();
            jobinfo.setInfo(info);
            jobinfo.setIsChecked(false);
            jobinfo.setIsCheckVisible(mode == SELECT_JOB_MODE ? true : false);
            jobListDatas.add(jobinfo);
        }

        adapterJobList.appendData(jobListDatas);
        adapterJobList.notifyDataSetChanged();
    }

    @Override
    @TargetApi(11) public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_applyfor:
                applyJob();
                break;
            case R.id.tv_select:
                // Each tap flips between view mode and select mode, and the updateAdapter call
                // below clears every tick.
                mode = mode == CHECK_JOB_MODE ? SELECT_JOB_MODE : CHECK_JOB_MODE;
                if (mode == CHECK_JOB_MODE)
                {
                    tvSelect.setText("选择");
                    btnApply.setText("一键全部申请");
                    btnApply.setEnabled(false);
                    btnApply.setAlpha((float) 0.5);
                    listClear();
                }
                if (mode == SELECT_JOB_MODE)
                {
                    tvSelect.setText("查看");
                    btnApply.setText("一键全部申请(0)");
                    btnApply.setEnabled(true);
                    btnApply.setAlpha((float) 1);
                }
                updateAdapter();
                break;
            case R.id.btn_district:
                // Each filter opens its own selection screen; on return, onResume re-queries if
                // the option's change flag is set by then.
                startA(ActivityDistrictSelect.class, false, true);
                break;
            case R.id.btn_industry:
                startA(ActivityIndustrySelect.class, false, true);
                break;
            case R.id.btn_welfare:
                startA(ActivityWelfareSelect.class, false, true);
                break;
        }
    }

    public void applyJob()
    {
        // Only select mode sends anything. The ids of ticked rows are joined with commas, so
        // ticked rows with ids 12 and 40 give "12,40".
        if (mode != CHECK_JOB_MODE)
        {
            List<JobListInfo> tmpList = adapterJobList.getDatas();
            String appJob = "";
            for (int j = 0; j < tmpList.size(); j++)
            {
                if (tmpList.get(j).getIsChecked() == true)
                {
                    if (appJob.equals(""))
                    {
                        appJob += tmpList.get(j).getInfo().getId();
                    }
                    else
                    {
                        appJob += "," + tmpList.get(j).getInfo().getId();
                    }
                }
            }
            if (appJob.length() == 0)
            {
                Util.Tip(this, "当前未选择任何职位");
            }
            else
            {
                // The session string from WTApp is sent with the chosen location and the id list;
                // the reply arrives in onApplyJobSuccess or onJobDetailFail.
                String secret = app.getSession();
                LocalGlobalData.MyGeoInfo myGeoInfo =
                        app.GetLocalGlobalData().getM_geoinfo_chosed();
                JobDetailService jobDetailService = new JobDetailService();
                jobDetailService.setiJobDetailService(this);
                jobDetailService.onApplyForJobs(secret,
                        myGeoInfo.getLatitude(),
                        myGeoInfo.getLongitude(),
                        appJob);
            }
        }
    }

    /**
     * The 查看 label is shown only in select mode, so it chooses between the counter form and the
     * plain form of the button text.
     */
    public void emptyData()
    {
        if (tvSelect.getText().equals("查看"))
        {
            btnApply.setText("一键全部申请(0)");
        }
        else
        {
            btnApply.setText("一键全部申请");
        }
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // The job id is read from the tag of holder.tag, so each row view must carry a ViewHolder
        // whose tag view holds an integer string; any other text makes parseInt throw.
        AdapterJobList.ViewHolder holder = (AdapterJobList.ViewHolder) view.getTag();
        View v = holder.tag;
        int jobId = Integer.parseInt(v.getTag().toString());
        switch (mode)
        {
            case CHECK_JOB_MODE:
                // In view mode the id is stored on WTApp and the detail screen is opened; in
                // select mode the tap toggles the row.
                app.setJobId(jobId);
                startA(ActivityJobDetail2.class, false, true);
                break;
            case SELECT_JOB_MODE:
                updateTotalNum(i);
                break;
        }
    }

    @Override public void onGetJobDetailSuccess(JobDetailBean bean)
    {
    }

    @Override public void onCollectJobSuccess(ApplyJobBean bean)
    {
        Util.Tip(this, "收藏成功");
    }

    @Override public void onApplyJobSuccess(ApplyJobBean bean)
    {
        // Status 1 counts as success; any other status shows the server's message.
        Util.Tip(this, bean.getStatus() == 1 ? "一键申请成功" : bean.getMsg());
    }

    @Override public void onJobDetailFail(String msg)
    {
        Util.Tip(this, msg);
    }

    private void listClear()
    {
        checkedItems.clear();
    }
}
