/*
 * Drives the app's home screen: it shows the chosen city, up to eight hot-industry tiles, a paged
 * list of recommended enterprises inside a pull-to-refresh scroll view, and the first returned
 * notice in a dialog. Each request builds a fresh service object and registers this fragment as
 * its listener, so results come back through the overridden callbacks, which then update the
 * views. Paging state lives in presentIndex and totalNum and the list rows live in datas; the
 * request methods and onGetEnterpriseRecommand share all three. Views must be inflated in
 * onCreateView before any callback arrives, because the callbacks reach pSV, btnMsg and layoutView
 * directly. City name, id and position come from the chosen geo info in the app's global data.
 */
package com.ralberex.wtz.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jauker.widget.BadgeView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterEnterpriseRecommand;
import com.ralberex.wtz.barcode.CaptureActivity;
import com.ralberex.wtz.db.location.bean.CityDistrictBean;
import com.ralberex.wtz.db.location.bean.HotCityBean;
import com.ralberex.wtz.db.location.dao.CityDistrictDao;
import com.ralberex.wtz.db.location.dao.HotCityDao;
import com.ralberex.wtz.db.notice.NoticeBean;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.enterpriserecommend.EnterpriseRecommandService;
import com.ralberex.wtz.http.enterpriserecommend.EnterpriseRecommandServiceListener;
import com.ralberex.wtz.http.enterpriserecommend.IEnterpriseRecommend;
import com.ralberex.wtz.http.enterpriserecommend.bean.EnterpriseList;
import com.ralberex.wtz.http.enterpriserecommend.bean.EnterpriseRecommandBean;
import com.ralberex.wtz.http.enterpriserecommend.bean.EnterpriseRecommandInput;
import com.ralberex.wtz.http.hotindustry.HotIndustryService;
import com.ralberex.wtz.http.hotindustry.IHotIndustry;
import com.ralberex.wtz.http.hotindustry.bean.HotIndustry;
import com.ralberex.wtz.http.hotindustry.bean.HotIndustryBean;
import com.ralberex.wtz.http.location.ILocationService;
import com.ralberex.wtz.http.location.LocationService;
import com.ralberex.wtz.http.location.bean.District;
import com.ralberex.wtz.http.location.bean.LocCityPos;
import com.ralberex.wtz.http.location.bean.LocationBean;
import com.ralberex.wtz.http.notice.INoticeService;
import com.ralberex.wtz.http.notice.NoticeService;
import com.ralberex.wtz.http.notice.center.NoticeCenterBean;
import com.ralberex.wtz.http.notice.center.NoticeResult;
import com.ralberex.wtz.http.notice.check.NoticeCheckBean;
import com.ralberex.wtz.ui.activity.ActivityCitySelect;
import com.ralberex.wtz.ui.activity.company.ActivityEnterpriseDetail;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobListMap;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobSearch;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobType;
import com.ralberex.wtz.ui.activity.users.ActivityMessageCenter;
import com.ralberex.wtz.ui.activity.users.ActivityMessageDetail;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.lazyloader.cache.ImageLoader;
import com.ralberex.wtz.widget.ListViewForScrollView;
import com.ralberex.wtz.widget.dialog.NoticeDialog;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FragmentIndex2 extends BaseWTZFragment implements View.OnClickListener,AdapterView.OnItemClickListener,ILocationService,IHotIndustry, IEnterpriseRecommend,INoticeService{
    private Button btnJobSearch, btnBarCode, btnSearch, btnMsg;
    private TextView tv_search;
    private ListViewForScrollView lvEnterpriseRecommed;
    private AdapterEnterpriseRecommand mAdpt;
    Bitmap mBmpIndustryDefault;
    ImageLoader mImageLoader;
    /**
     * Row data for the recommendation list, created in initListView and given to the adapter, then
     * cleared on page 1 and appended to by onGetEnterpriseRecommand before notifyDataSetChanged.
     */
    ArrayList<AdapterEnterpriseRecommand.ItemData> datas = null;
    private LocCityPos locCityPos;
    private LocationService locationService;
    /**
     * Job-list option object taken from global data; a tile click writes its keyword here before
     * opening the job list.
     */
    private LocalGlobalData.JobListOption option;
    /**
     * hotIndustryViews looks up the eight tiles through this view, so it must be set before any
     * hot-industry result arrives.
     */
    private View layoutView; // 当前layout 的view
    private int presentIndex = 1 ;//当前页码
    /**
     * Stays 0 until the first successful recommendation response, so a pull-up before then only
     * stops the indicator; after that it holds the page count from the server.
     */
    private int totalNum = 0 ; //总页数
    private PullToRefreshScrollView pSV;
    private TextView tvCity;
    private View topBarBadge;
    private BadgeView bvMsgCenterBar;
    private Handler handler = new Handler();
    /**
     * Application singleton captured when the fragment is constructed; the city lookups read the
     * chosen city name through it.
     */
    private WTApp app = WTApp.GetInstance();
    Runnable myRunnar = new Runnable() {
        @Override
        public void run() {
            lvEnterpriseRecommed.onRefreshComplete();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The hint dialog is kept in a field so it can be dismissed here before the view goes
        // away; it is null if showHintDiaLog never ran.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentIndex");
        //判断数据降是否发生改变，如果发生改变，重新刷新数据
        WTApp wtApp = WTApp.GetInstance();
        // The flag is cleared before reloading, so a later resume without a new city change skips
        // this block.
        if(wtApp.getIsDisChanged()){
            wtApp.setIsDisChanged(false);
            String cityName = wtApp.GetLocalGlobalData().getM_geoinfo_chosed().getCity_name();
            tvCity.setText(cityName);
            HotCityDao cityDao = new HotCityDao(getContext());
            HotCityBean bean = cityDao.queryCityBean(cityName);
            // Coordinates of the newly chosen city are copied from the hot-city table into the
            // chosen geo info, which startLocationService and the recommendation request then
            // read.
            wtApp.GetLocalGlobalData().getM_geoinfo_chosed().setLatitude(bean.getLatitude());
            wtApp.GetLocalGlobalData().getM_geoinfo_chosed().setLongitude(bean.getLongtitude());
            LocalGlobalData.MyGeoInfo geoInfo = wtApp.GetLocalGlobalData().getM_geoinfo_chosed();
            startLocationService();
            // Back to page 1 so onGetEnterpriseRecommand clears the old city's rows before adding
            // the new ones.
            presentIndex = 1 ;
            onGetEnterpriseRecomandJobByPage(presentIndex);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentIndex");
    }
    private Dialog dialog;
    /**
     * 获取推荐列表
     */
    public void onGetEnterpriseRecomandJobByPage(int pageNo){
        //1.获取服务实例
        HotCityDao cityDao = new HotCityDao(getContext());
        // Only when the chosen city is found in the hot-city table are its hot industries
        // requested; otherwise the fallback coordinates just fill cityPos and no hot-industry
        // request is sent. The recommendation request below uses the city id and coordinates of
        // the chosen geo info, not cityPos.
        HotCityBean bean = cityDao.queryCityBean(app.GetLocalGlobalData().getM_geoinfo_chosed().getCity_name());
        LocCityPos cityPos = new LocCityPos();
        if(bean !=null){
            cityPos.setLatitude(bean.getLatitude());
            cityPos.setLongitude(bean.getLongtitude());
            startHotIndustryService(cityPos);
        }
        else{
            //默认是苏州
            cityPos.setLatitude(31.295537);
            cityPos.setLongitude(120.670792);
        }
        // A connection failure lands in this listener, which stops the pull indicator and shows a
        // tip; a normal reply arrives in onGetEnterpriseRecommand or onGetEnterpriseFail.
        EnterpriseRecommandService service = new EnterpriseRecommandService(new EnterpriseRecommandServiceListener() {
            @Override
            public void onServiceFailed() {
                pSV.onRefreshComplete();
                Util.Tip(getContext(), "连接失败，请重连网络");
            }
        });
        service.setIEnterpriseRecommend(this);
        //封装参数
        EnterpriseRecommandInput input = new EnterpriseRecommandInput();
        LocalGlobalData.MyGeoInfo geoInfo = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
        input.setCityId(geoInfo.getCity_id());
        input.setLatitude(geoInfo.getLatitude());
        input.setLongitude(geoInfo.getLongitude());
        //2.调用接口
        service.onGetEnterpriseRecommand(input,pageNo);
    }
    /**
     * 重置页码后重新加载
     */
    public void onGetEnterpriseRecomandUp(){
        // Any page of 1 or more becomes 0, so page 0 is requested; because
        // onGetEnterpriseRecommand clears rows only when presentIndex is 1, the rows from that
        // reply are added to the current list.
        if(presentIndex >= 1){
            presentIndex = 0 ;
        }
        onGetEnterpriseRecomandJobByPage(presentIndex);
    }
    /**
     * 加载下一页
     */
    public void onGetEnterpriseRecommanDown(){
        // Steps to the next page; if that passes the known count it is pulled back to one below
        // it, e.g. totalNum 3 and presentIndex 3 gives 4, then 2. The pull-up listener calls this
        // only while presentIndex is below totalNum.
        presentIndex++;
        if(presentIndex > totalNum ){
            presentIndex = totalNum - 1 ;
        }
        onGetEnterpriseRecomandJobByPage(presentIndex);
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Stops any running pull indicator when the fragment is left.
        pSV.onRefreshComplete();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
            // initView must run before the requests below, because their callbacks touch pSV,
            // btnMsg and the tiles found through layoutView.
            View v = inflater.inflate(R.layout.fragment_index, container, false);
            layoutView = v;
            initView(v);
            LocCityPos cityPos  = new LocCityPos();
            HotCityDao cityDao = new HotCityDao(getContext());
            HotCityBean cityBean  = cityDao.queryCityBean(app.GetLocalGlobalData().getM_geoinfo_chosed().getCity_name());
           
            // Only a city found in the hot-city table triggers a hot-industry request here, and
            // onGetEnterpriseRecomandJobByPage below repeats the lookup and sends another one; the
            // fallback coordinates are not sent anywhere.
            if(cityBean !=null){
                cityPos.setLatitude(cityBean.getLatitude());
                cityPos.setLongitude(cityBean.getLongtitude());
                startHotIndustryService(cityPos);
            }
            else{
                //默认为苏州
                cityPos.setLatitude(31.295537);
                cityPos.setLongitude(120.670792);
            }
            // presentIndex is still 1 at this point, so the first reply replaces the list.
            onGetEnterpriseRecomandJobByPage(presentIndex);
            //检查公告
            startNoticeCheckService();
            // The hint dialog appears only while the app's home-hint state is true; its button
            // sets that state to false.
            if(WTApp.GetInstance().getHomeHintState()){
            	showHintDiaLog();
            }
            return v;
    }

    public void initView(View v) {
        tv_search=(TextView) v.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        btnSearch = (Button) v.findViewById(R.id.fragment_index_btn_search);
        btnSearch.setOnClickListener(this);
        btnBarCode = (Button) v.findViewById(R.id.btn_s1s);
        btnBarCode.setOnClickListener(this);
        btnJobSearch = (Button) v.findViewById(R.id.btn_jobsearch);
        btnJobSearch.setOnClickListener(this);
        tvCity = (TextView) v.findViewById(R.id.tv_city);
        tvCity.setText(app.GetLocalGlobalData().getM_geoinfo_chosed().getCity_name());
        tvCity.setOnClickListener(this);

        pSV = (PullToRefreshScrollView) v.findViewById(R.id.sv1);
        // Sets the label shown when releasing a pull from the bottom end.
        pSV.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        // OnRefreshListener2 gives separate pull-down and pull-up callbacks; pull-down does
        // nothing here and pull-up loads the next page.
        pSV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Once the last reported page has loaded (or before any page count is known), no
                // request is made. Only the indicator is stopped and a tip shown.
                if (presentIndex >= totalNum) {
                    pSV.onRefreshComplete();
                    Util.Tip(getActivity(), "已加载至最后一页");
                } else {
                    onGetEnterpriseRecommanDown();
                }
            }
        });
        //消息按钮
        btnMsg = (Button)v.findViewById(R.id.btn_msg);
        btnMsg.setOnClickListener(this);
        //消息通知图标
        topBarBadge = (RelativeLayout)v.findViewById(R.id.top_bar);
        bvMsgCenterBar = new BadgeView(getActivity());
        initListView(v);
    }

    public void initListView(View v) {
        datas = new ArrayList<AdapterEnterpriseRecommand.ItemData>();
        mAdpt = new AdapterEnterpriseRecommand(this.getContext());
        mAdpt.setOptions(options);
        mAdpt.setContext(this.getContext());
        // The adapter is given the same list that the response handler fills.
        mAdpt.setDatas(datas);
        lvEnterpriseRecommed = (ListViewForScrollView) v.findViewById(R.id.lv_job_recommend);
        lvEnterpriseRecommed.setAdapter(mAdpt);
        ////////////////////////////////////////////////////////////////////////////////////////
        // == 重要 如果listview里面有button、checkbox等控件，则需要这个设置来使能点击listview 项目
        lvEnterpriseRecommed.setItemsCanFocus(false);
        // == 企业列表中，选择item项目，查看详情
        lvEnterpriseRecommed.setOnItemClickListener(this);

        // No load listener is set on the list; paging is driven by the pull-up listener on pSV.
        lvEnterpriseRecommed
            .setonLoadListener(null);
    }

    @Override
    public void onClick(View v) {
        // Re-read on each click so the keyword goes onto whatever option object the global data
        // currently holds.
        option = WTApp.GetInstance().GetLocalGlobalData().getJobListOption();
        // Only views with a tag take this branch; in this code those are the hot-industry tiles,
        // tagged with an industry name in onHotIndustryServiceSuccess. Their ids are not among the
        // switch cases below, so a tile click opens just one activity.
        if (v.getTag()!=null)
            {

                //获取岗位列表
                option = WTApp.GetInstance().GetLocalGlobalData().getJobListOption();
                // A tile named "更多" opens the job-type list; any other name becomes the search
                // keyword for the job list.
                if(v.getTag().toString().equals("更多")){
                    startA(ActivityJobType.class, false, true);
                }
                else{
                    option.setKeyword(v.getTag().toString());
                    startA(ActivityJobList.class, false, true);
                }
            }
        switch (v.getId()) {
            case R.id.tv_search:
            case R.id.fragment_index_btn_search: // 搜索
                startA(ActivityJobSearch.class, false, true);
                break;
            case R.id.tv_city: //切换城市
               startA(ActivityCitySelect.class, false, true);
                break;
            case R.id.btn_msg: //消息中心
               startA(ActivityMessageCenter.class, false, true);
                // Opening the message center puts the message button back to its plain background,
                // undoing showNoticeRemark.
                resetNoticeRemark();
                break;
            case R.id.btn_s1s: // scan
                startA(CaptureActivity.class, false, true);
                break;
            case R.id.btn_jobsearch: {
                Class clas = ActivityJobListMap.class;
                Bundle bundle = new Bundle();
                // Unlike the other cases, the map screen is started with an empty bundle and
                // different startA flags.
                startA(clas, bundle, false, false);
            }
            break;
        }
    }

    public void startLocationService() {
        //1.获取服务实例
        LocalGlobalData.MyGeoInfo geoInfo = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
        // A new LocationService is built per call with this fragment as listener; success leads to
        // onLocationServiceSuccess, which requests hot industries and recommendations again.
        locationService = new LocationService(getActivity());
        locationService.setiLocationService(this);
        //封装参数，调用接口
        locCityPos = new LocCityPos();
        locCityPos.setLatitude(geoInfo.getLatitude());
        locCityPos.setLongitude(geoInfo.getLongitude());
        // Sends the chosen geo info's coordinates together with the app session.
        locationService.sendLocationInfo(locCityPos, WTApp.GetInstance().getSession());
    }

    public void startHotIndustryService(LocCityPos cityPos) {
        // A fresh service per request; its result comes back to onHotIndustryServiceSuccess.
        HotIndustryService service = new HotIndustryService();
        service.setiHotIndeustry(this);
        LocCityPos pos = cityPos;
        service.sendLocationInfo(pos);
    }
    
    public void startNoticeCheckService(){
    	WTApp wtApp = WTApp.GetInstance();
    	LocalGlobalData.MyGeoInfo geoInfo = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
    	NoticeService noticeService = new NoticeService();
        noticeService.registerNoticeService(this);
        // The city id is sent with the last notice creation time and id; onGetNoticeCheckSuccess
        // updates both after showing a notice, so the next check passes the newest values.
        noticeService.checkNotice(geoInfo.getCity_id(), wtApp.getLatestNoticeCheckCreatedTime(),wtApp.getLatestNoticeId());
    }
    
    public void startNoticeCenterService(){
    	WTApp wtApp = WTApp.GetInstance();
    	LocalGlobalData.MyGeoInfo geoInfo = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
    	NoticeService noticeService = new NoticeService();
        noticeService.registerNoticeService(this);
        // Sends the city id and the last notice-center creation time; the success and failure
        // callbacks for this request below do nothing.
        noticeService.enterNoticeCenterService(geoInfo.getCity_id(), wtApp.getLatestNotieCenterCreatedTime());
        
    }
    @Override
    public void onHotIndustryServiceSuccess(HotIndustryBean hotIndustryBean) {
        WTApp wtApp = WTApp.GetInstance();
        LocalGlobalData.MyGeoInfo geoInfo = wtApp.GetLocalGlobalData().getM_geoinfo_chosed();
        // 还原主页岗位分类 控件状态.
        hot_industry_visible(false);
        ViewGroup[] hotIndustryVs = hotIndustryViews();

        HotIndustry[] mHotIndustries = hotIndustryBean.getHotIndustryResult().getHotIndustries();

        // Fills only as many tiles as there are industries: with 5 industries, tiles 0 to 4 get
        // name, tag, click handler and poster and become visible, while tiles 5 to 7 stay
        // invisible; industries past the eighth are ignored.
        for (int i = 0; i < hotIndustryVs.length; i++) {
            if (i < mHotIndustries.length) {
                hotIndustryVs[i].setTag(mHotIndustries[i].getName());

                hotIndustryVs[i].setOnClickListener(this);
                hotIndustryVs[i].setVisibility(View.VISIBLE);
                TextView tv_text = (TextView) hotIndustryVs[i].findViewById(R.id.tv_text);
                tv_text.setText(mHotIndustries[i].getName());
                ImageView imgv_top =(ImageView) hotIndustryVs[i].findViewById(R.id.imgv_top);
                // Posters load through the Universal Image Loader singleton, not the mImageLoader
                // field.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(mHotIndustries[i].getPoster(), imgv_top);
            }
        }

    }
    ViewGroup[] hotIndustryViews() {
        // The tiles are looked up from layoutView on each call; the order of these ids decides
        // which industry goes into which tile.
        int [] hotIndustryV_ID = {
            R.id.btn_hot_industry0, R.id.btn_hot_industry1, R.id.btn_hot_industry2,
            R.id.btn_hot_industry3, R.id.btn_hot_industry4, R.id.btn_hot_industry5,
            R.id.btn_hot_industry6, R.id.btn_hot_industry7
        };
        ViewGroup[] vs = new ViewGroup[hotIndustryV_ID.length];
        for (int i = 0; i < hotIndustryV_ID.length; ++i)
            vs[i] = (ViewGroup) layoutView.findViewById(hotIndustryV_ID[i]);
        return vs;
    }
    // 主页 的 行业控件 可见性
    private void hot_industry_visible(boolean shown) {
        // INVISIBLE keeps each tile's space in the layout, unlike GONE.
        ViewGroup vgs[] = hotIndustryViews();
        for (ViewGroup vg : vgs) {
            if (shown) {
                vg.setVisibility(View.VISIBLE);
            }
            else {
                vg.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onGetEnterpriseRecommand(EnterpriseRecommandBean bean) {
        // The pull indicator is stopped first, whatever the status.
        pSV.onRefreshComplete();
        int mStatus = bean.getStatus();
        // Status 1 carries data and status 0 hides the list; any other status leaves the list as
        // it was.
        if(1 == mStatus){
            totalNum = bean.getEnterpriseRecommandResult().getPgNum();
            lvEnterpriseRecommed.setVisibility(View.VISIBLE);
            // Rows are cleared only for page 1, so later pages are added below what is shown.
            if(presentIndex == 1){
                datas.clear(); //先清空，再加数据
            }
            EnterpriseList[] temEnterpriseList = bean.getEnterpriseRecommandResult().getEnterpriseList();
            for (EnterpriseList erResult : temEnterpriseList) {
                AdapterEnterpriseRecommand.ItemData itemData = new AdapterEnterpriseRecommand.ItemData();
                itemData.setId(erResult.getId());
                itemData.setEnterprise(erResult.getEnterpriseName());
                itemData.setDistance(erResult.getDistance());
                itemData.setAddress(erResult.getAddress());
                // Joins up to three job names with " | ", stopping at the first empty one from
                // jobs2 on: jobs1 "A", jobs2 "B", jobs3 "" gives "A | B", and an empty jobs2 gives
                // just "A" whatever jobs3 holds.
                if(erResult.getJobs2().isEmpty()){
                    itemData.setJobs(erResult.getJobs1());
                }else if(erResult.getJobs3().isEmpty()){
                    itemData.setJobs(erResult.getJobs1()+" | "+erResult.getJobs2());
                }else{
                    itemData.setJobs(erResult.getJobs1()+" | "+erResult.getJobs2()+" | "+erResult.getJobs3());
                }
                itemData.setSignature(erResult.getSignature());
                itemData.setColor(erResult.getColor());
                datas.add(itemData);
            }
            mAdpt.notifyDataSetChanged();
        }else if(mStatus ==0){
            lvEnterpriseRecommed.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onGetEnterpriseFail() {
        // Only the indicator is stopped; the list keeps its rows.
        pSV.onRefreshComplete();
    }
    @Override
    public void onLocationServiceSuccess(LocationBean locationBean) {
        LocCityPos cityPos = new LocCityPos();
        HotCityDao cityDao = new HotCityDao(getContext());
        // Hot industries are requested for the chosen city.
        HotCityBean cityBean  = cityDao.queryCityBean(app.GetLocalGlobalData().getM_geoinfo_chosed().getCity_name());
        cityPos.setLatitude(cityBean.getLatitude());
        cityPos.setLongitude(cityBean.getLongtitude());
        // Requests hot industries and then recommendations for the current page, so each location
        // success repeats both requests.
        startHotIndustryService(cityPos);
        //获取推荐岗位
        onGetEnterpriseRecomandJobByPage(presentIndex);
    }

    @Override
    public void onLocationServiceFail(String msg) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is shifted down by one before the adapter lookup, so position 1
        // maps to adapter item 0; the id is stored on the app singleton before the detail activity
        // starts.
        WTApp.GetInstance().setEnterpriseId((int)mAdpt.getItemId(position - 1));
        startA(ActivityEnterpriseDetail.class, false, true);
    }

    /**
     * Writes one district row per entry of disArry under the given city name and id; an empty
     * array writes nothing.
     */
    public void saveDistrict(String cityName , long cityId , District[] disArry) {
        CityDistrictDao disDao = new CityDistrictDao(this.getContext());
        CityDistrictBean disBean = null;
        for (int i=0; i<disArry.length; i++) {
            disBean = new CityDistrictBean();
            disBean.setCityName(cityName);
            disBean.setCityId(cityId);
            disBean.setdId(disArry[i].getId());
            disBean.setdName(disArry[i].getName());
            disDao.addDistrict(disBean);
        }
    }

    private int checkMessage()
    {   
         return 0;
    }

    private void refreshMessagBar()
    {   
            int alertNum = checkMessage();
    }

    @Override
    public void onGetNoticeCheckSuccess(NoticeCheckBean bean) {
       // 拉取公告数目用于判断是否弹出icon
   	if(bean.getResult().getNoticeNum()!=0){
   		// A non-zero notice count turns the message button red; clicking that button resets it.
   		showNoticeRemark();
   	}	
   	// Only the first notice result is shown and recorded; its creation time and id become the
   	// values startNoticeCheckService sends on the next check.
   	if(bean.getResult().getNoticeResult()!=null 
   			&& bean.getResult().getNoticeResult().length!=0 ){
        long createtime = bean.getResult().getNoticeResult()[0].getCreated_time();
        int noticeId = bean.getResult().getNoticeResult()[0].getId();
   		showNoticeBar(bean.getResult().getNoticeResult()[0]);
        //更新检查公告时间和Id
        WTApp.GetInstance().updateLatestNoticeCheckCreatedTime(createtime);
        WTApp.GetInstance().updateLatestNoticeCheckId(noticeId);
   	}

    }

    @Override
    public void onGetNoticeCheckFailed() {

    }

    @Override
    public void onGetNoticeCenterSuccess(NoticeCenterBean bean) {

    }

    @Override
    public void onGetNoticeCenterFailed() {

    }
    
    
    private void showNoticeRemark(){
    	btnMsg.setBackgroundResource(R.drawable.img_msg_red);
    }
    private void resetNoticeRemark(){
    	btnMsg.setBackgroundResource(R.drawable.img_msg);
    }
    private void showNoticeBar(final NoticeResult noticeResult){
    	//获取屏幕大小
    	DisplayMetrics dm = new DisplayMetrics();
    	// Screen size in pixels is read from the activity's default display and passed to
    	// NoticeDialog.
    	getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int width = dm.widthPixels;
    	int height = dm.heightPixels;
    	
    	NoticeBean noticeBean = new NoticeBean();
    	// Copies each field of the server result into a NoticeBean for the dialog.
    	noticeBean.setId(noticeResult.getId());
    	noticeBean.setContent(noticeResult.getContent());
    	noticeBean.setType(noticeResult.getType());
    	noticeBean.setTitle(noticeResult.getTitle());
    	noticeBean.setPoster(noticeResult.getPoster());
    	noticeBean.setCreated_time(noticeResult.getCreated_time());
    	noticeBean.setNotice_url(noticeResult.getNotice_url());
    	noticeBean.setNotice_type(noticeResult.getNotice_type());
    	
    	final NoticeDialog noticeDialog = new NoticeDialog(getActivity(),width,height,noticeBean);
    	noticeDialog.setiDialogEditCommon(new IDialogEditCommon() {
			
			@Override
			public void onEditSuccess(String msg) {
				//页面跳转
				if(noticeResult.getType()==2){
					// Only notices of type 2 open the detail screen, with their URL passed under
					// the key "notice_url"; for other types this callback does nothing.
					Bundle bundle = new Bundle();
					bundle.putString("notice_url", noticeResult.getNotice_url());
					startA(ActivityMessageDetail.class, bundle, false, true);
				}
			}
			
			@Override
			public void onEditFailed(String msg) {
				
				
			}
		});
    	
    	Window window = noticeDialog.getWindow();
    	// 设置位置
    	window.setGravity(Gravity.CENTER_VERTICAL);
    	// 设置显示动画
    	window.setWindowAnimations(R.style.dialogstyle);
        // Cancelable, so the back key can close the notice dialog.
        noticeDialog.setCancelable(true);
        noticeDialog.show();
    }

    public void showHintDiaLog(){
    	LayoutInflater inflater = LayoutInflater.from(getActivity());
		//获取Dialog布局
		View hintdialogView = inflater.inflate(R.layout.index_hint_dialog, null);
		// The custom font is loaded from the app assets on each call.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/myhinttext.ttf");
		//提示信息控件
		TextView tv_hint = (TextView)hintdialogView.findViewById(R.id.tv_hint);
		tv_hint.setTypeface(tf);
		//提示按钮控件
		Button btn_sure = (Button)hintdialogView.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// dialog is the field, which by click time holds the dialog built below.
				dialog.dismiss();
				// Stored as false so onCreateView no longer shows the hint.
				WTApp.GetInstance().updateHomeHintState(false);
			}
		});
		
		//定义Dialog布局和参数
		dialog = new Dialog(getActivity(), R.style.hintDialog);
		// Kept in the field so onDestroyView can dismiss it.
		dialog.setContentView(hintdialogView);
		
		//获得dialog的window窗口
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getActivity().getWindowManager();
		//获得屏幕尺寸
		Display d = m.getDefaultDisplay();
		//获得对话框当前的参数值
		WindowManager.LayoutParams p = dialogWindow.getAttributes();  
		// Width and height are set to the full display size so the hint covers the screen.
		p.width = d.getWidth();
		p.height = d.getHeight();
		//设置为屏幕大小
		dialogWindow.setAttributes(p);
		
        dialog.show();
    }
}
