/*
 * Shows employers near a point on a Baidu map and lets the user browse them as numbered markers
 * paired with a row of swipeable cards. Each search sends the map centre, the user's position, the
 * city, the filters taken from the shared job-list option and the keyword to JobListMapService.
 * The answer arrives in onJobListMapSuccess, which rebuilds the markers and cards from scratch so
 * that marker i, card i and result i always match. Tapping a marker enters a viewing mode that
 * stops map moves from reloading, and tapping the blank map leaves it. A hand-drawn area can limit
 * results to the points inside it, and location fixes can recentre the map on the user.
 */
package com.ralberex.wtz.ui.activity.joblist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.joblistmap.IJobListMapService;
import com.ralberex.wtz.http.joblistmap.JobListMapService;
import com.ralberex.wtz.http.joblistmap.bean.JobListMapBean;
import com.ralberex.wtz.http.joblistmap.bean.JobListMapResult;
import com.ralberex.wtz.ui.activity.company.ActivityEnterpriseDetail;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.AreaScopeView;
import com.ralberex.wtz.widget.ScrollLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找工作
 */
public class ActivityJobListMap extends ActivityBase implements IJobListMapService,OnGetGeoCoderResultListener {

    private ImageButton btn_back;
    /**
     * Map controller taken from mMapView; every overlay, marker, camera move and location-dot
     * update goes through it.
     */
    BaiduMap mBaiduMap;
    MapView mMapView;
    LocationClient mLocClient;

    /**
     * Registered with mLocClient in onCreate, so it receives every fix the client delivers.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Set by the locate button so that the next fix after the first one recentres the map; the
     * listener clears it once used.
     */
    boolean isSetClick = false;

    /**
     * Accuracy sent with the heading-driven location data built in initOritationListener.
     */
    float mCurrentAccracy;
    private MyOrientationListener myOrientationListener;
    /**
     * Last heading reported by the orientation listener, truncated to whole degrees.
     */
    int mXDirection;

    private ImageView iv_area, iv_indstry, iv_salary;
    private TextView tv_area, tv_indstry, tv_salary;
    private LinearLayout ll_area, ll_indstry, ll_salary,ll_bottom;

    private ImageView view_circle, view_refresh, view_local;

    /**
     * Search centre; it starts at the chosen area and is replaced by the map target after each
     * finished pan or zoom outside viewing mode.
     */
    private double longitude;  //经度
    private double latitude;   //维度
    /**
     * The user's own position, sent with every request next to the search centre; it starts at the
     * chosen area and is replaced by the first fix and by fixes after the locate button.
     */
    private double user_longitude;  //经度
    private double user_latitude;   //维度

    /**
     * Chosen city id; it is sent with each search and compared with the located city id to decide
     * whether live location starts.
     */
    private long cityid;
    /**
     * Passed unchanged with every request; nothing here assigns it, so it carries its default of
     * 0.
     */
    private long distance;   //距离
    private String industry;   //行业id
    private String welfare; //福利id
    private String district; //地区id

    private Button btn_msg;//搜索按钮
    private WTApp app;

    private RelativeLayout rl_observe,rl_top,bar_operate;
    private ProgressBar pb_load;
    private TextView tv_noticetip;
    /**
     * keyword is set from the search box only when the search button is pressed, and it then stays
     * in effect for every later search, pans included.
     */
    private String keyword,latest; //搜索关键字

    /**
     * Filter state shared with the selection screens: they change it, onResume applies it, and
     * onDestroy resets it to defaults.
     */
    private LocalGlobalData.JobListOption jobListOption;

    /**
     * Results currently on screen; index i matches markList entry i, the card at page i and the
     * marker titled i+1.
     */
    private List<JobListMapResult> mReqJobListMap = new ArrayList<JobListMapResult>();
    /**
     * Scratch list that the area filter fills with results lying inside the drawn polygon.
     */
    private List<JobListMapResult> mReqJobListMapArea = new ArrayList<JobListMapResult>();

    /**
     * Horizontally paged card row with one card per shown result; it is visible only in viewing
     * mode.
     */
    private ScrollLayout curPage;
    private EditText et_search;

    /**
     * Reverse geocoder for the starting point; its result handlers are empty, so the answer is not
     * used.
     */
    private GeoCoder mSearch;

    /**
     * Overlay on which the user draws a search area while draw mode is on.
     */
    private AreaScopeView mapDrawView;
    /**
     * True while draw mode is on; the circle button toggles it, and finishing a drawing clears it.
     */
    private boolean isDrawScope = false;
    /**
     * True in viewing mode, which a marker tap enters; while it is set, finished map moves do not
     * reload, so the camera moves made by swiping cards keep the current list.
     */
    private boolean isObserveJob = false;

    /**
     * Builds the screen in order: binds the views, prepares the map and hides some of its built-in
     * controls, then centres on the chosen area. It registers the map, marker and location
     * listeners, starts location only in the user's own city, and issues the first search and a
     * reverse geocode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.job_list_map);
        // Must run before any search, because searchJobListMap uses pb_load; the draw listener it
        // passes in is a field initializer, so it already exists at this point.
        ininview();

        app = WTApp.GetInstance();
        jobListOption = app.GetLocalGlobalData().getJobListOption();
        mMapView = (MapView) findViewById(R.id.mapBaiduView);
        mBaiduMap = mMapView.getMap();

        //移除小图标
        mMapView.removeViewAt(1);
        // After the first removal the remaining children shift down one place, so this call
        // removes the child that was at index 3 before it.
        mMapView.removeViewAt(2);
        int childCount = mMapView.getChildCount();
        // Hides only the first ZoomControls child it finds, then stops looking.
        for (int i=0; i<childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.GONE);
                break;
            }
        }

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        //初始化及定位到当前所选区域
        LocalGlobalData.MyGeoInfo geoMe = app.GetLocalGlobalData().getM_geoinfo_chosed();
        // Centre and user position both start at the chosen area, so the first request sends the
        // same point twice until a location fix arrives.
        latitude = geoMe.getLatitude();
        longitude = geoMe.getLongitude();
        user_latitude = geoMe.getLatitude();
        user_longitude = geoMe.getLongitude();

        LatLng ll = new LatLng(latitude,
                longitude);
        // Zoom 15 is the level used for every camera move on this screen.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(ll, 15);
        mBaiduMap.animateMapStatus(u);

        // 地図位置改变监听器（地图停止无法移动后）
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                //记录地图位置坐标，不是岗位信息模式才有效
                if(!isObserveJob) {
                    // The target of the finished move becomes the new centre, and a fresh search
                    // runs; every pan or zoom end outside viewing mode reloads the list.
                    LatLng ll = status.target;
                    latitude = ll.latitude;
                    longitude = ll.longitude;
                    searchJobListMap();
                }
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Leaving viewing mode puts every marker back on the unselected icon and shows the
                // top bar, bottom bar and tools again, while it hides the notice and the cards.
                if(isObserveJob){
                    isObserveJob = false;
                    //改变labeln恢复
                    for(int i=0;i<markList.size();i++) {
                        Marker mMarker=(Marker) markList.get(i);
                        mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(mMarker.getTitle(),0)));
                    }

                    rl_top.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    bar_operate.setVisibility(View.VISIBLE);
                    rl_observe.setVisibility(View.GONE);
                    curPage.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {

                return false;
            }
        });

        //获取城市id
        cityid=app.GetLocalGlobalData().getM_geoinfo_chosed().city_id;
        // Both ids are turned into ints through their decimal text; only when the chosen city
        // equals the located city does mLocClient start below.
        int infoCityId=Integer.parseInt(String.valueOf(cityid));
        int myCityId=Integer.parseInt(String.valueOf(app.GetLocalGlobalData().getM_geoinfo_loc().getCity_id()));
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // bd09ll asks for Baidu latitude/longitude coordinates, which this map uses; a span of
        // 1000 ms makes the client keep delivering fixes about once a second after start.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

        //只有获取到城市id后，且数字相同的情况下，才开启定位功能
        if(infoCityId==myCityId)
            mLocClient.start();


        // Markers are matched by title, which is the result's 1-based position, so titles are
        // unique within one result set. The tapped marker gets the selected icon and z-index 5
        // while all others get 1, and the card row jumps to its index; for example, tapping marker
        // "3" shows page 2. Returning true consumes the tap.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                isObserveJob=true;
                int page=0;
                //改变label
                for(int i=0;i<markList.size();i++){
                    Marker mMarker=(Marker) markList.get(i);
                    if(mMarker.getTitle().equals(marker.getTitle())){
                        mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(mMarker.getTitle(),1)));
                        mMarker.setZIndex(5);
                        page=i;
                    }
                    else {
                        mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(mMarker.getTitle(),0)));
                        mMarker.setZIndex(1);
                    }
                }

                rl_top.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                bar_operate.setVisibility(View.GONE);
                rl_observe.setVisibility(View.VISIBLE);
                // The notice bar reuses rl_observe, which draw mode also uses for its own prompt.
                tv_noticetip.setText("您现在处于查看模式\n点击地图空白处以退出查看模式");

                curPage.setToScreen(page);
                curPage.setVisibility(View.VISIBLE);

                return true;
            }
        });

        //获取岗位列表
        searchJobListMap();
        //通过经纬度描述位置
        mSearch=GeoCoder.newInstance();
        // The reverse geocode is asked for the starting point ll; both result callbacks in this
        // class are empty.
        mSearch.setOnGetGeoCodeResultListener(this);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    /**
     * Binds the views and routes their clicks to onClick; each filter's container, icon and label
     * all open the same selection screen.
     */
    private void ininview() {
        rl_top=(RelativeLayout)findViewById(R.id.rl_top);
        rl_observe=(RelativeLayout)findViewById(R.id.rl_observe);
        // An alpha of 100 out of 255 makes the notice bar's background translucent.
        rl_observe.getBackground().setAlpha(100);
        tv_noticetip=(TextView)findViewById(R.id.tv_noticetip);

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        btn_msg  =  (Button)findViewById(R.id.btn_msg);
        btn_msg.setOnClickListener(this);
        pb_load = (ProgressBar) findViewById(R.id.pb_load);

        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        iv_area = (ImageView) findViewById(R.id.iv_area);
        tv_area = (TextView) findViewById(R.id.tv_area);
        ll_area.setOnClickListener(this);
        iv_area.setOnClickListener(this);
        tv_area.setOnClickListener(this);

        ll_indstry = (LinearLayout) findViewById(R.id.ll_indstry);
        iv_indstry = (ImageView) findViewById(R.id.iv_indstry);
        tv_indstry = (TextView) findViewById(R.id.tv_indstry);
        ll_indstry.setOnClickListener(this);
        iv_indstry.setOnClickListener(this);
        tv_indstry.setOnClickListener(this);


        ll_salary = (LinearLayout) findViewById(R.id.ll_salary);
        iv_salary = (ImageView) findViewById(R.id.iv_salary);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        ll_salary.setOnClickListener(this);
        iv_salary.setOnClickListener(this);
        tv_salary.setOnClickListener(this);

        bar_operate=(RelativeLayout)findViewById(R.id.bar_operate);
        mapDrawView =(AreaScopeView)findViewById(R.id.mapDrawView);
        mapDrawView.setOnDrawScopeListener(mOnDrawScopeListener);

        view_circle = (ImageView) findViewById(R.id.view_circle);
        view_circle.setOnClickListener(this);
        view_refresh = (ImageView) findViewById(R.id.view_refresh);
        view_refresh.setOnClickListener(this);
        view_local = (ImageView) findViewById(R.id.view_local);
        view_local.setOnClickListener(this);

        ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);
        curPage=(ScrollLayout)findViewById(R.id.worklist);

    }

    /***
     * 请求数据
     */
    private void searchJobListMap(){
        // Shows the spinner, then sends the current centre, city, filters, keyword and user
        // position through a new service with this activity as callback. The answer comes back in
        // onJobListMapSuccess or onJobListMapFail, and both hide the spinner.
        pb_load.setVisibility(View.VISIBLE);
        JobListMapService service=new JobListMapService();
        service.setiJobListMapService(this);
        service.onGetJobMap(cityid, latitude, longitude, distance, industry, district, welfare, keyword, latest,user_latitude,user_longitude);
    }

    /**
     * Rebuilds everything from the answer: it clears the old overlays and lists, filters by the
     * drawn area if there is one, adds one numbered marker per result, rebuilds the cards and
     * rebinds the page listener.
     */
    @Override
    public void onJobListMapSuccess(JobListMapBean bean) {
        pb_load.setVisibility(View.GONE);
        // Clearing the map also removes the drawn polygon, which is why it is added back below
        // when one exists.
        mBaiduMap.clear();
        mReqJobListMap.clear();
        mReqJobListMapArea.clear();
        // Cleared together with the map, so the marker list never holds markers that are no longer
        // drawn and its indices start again at 0.
        markList.clear();
        mReqJobListMap=bean.getResult();

        // With an area drawn, only results whose point lies inside pts are kept; for example, 10
        // results with 4 inside produce markers 1 to 4 and four cards.
        if(ooPolygon!=null){
            mBaiduMap.addOverlay(ooPolygon);
            for(int i=0;i<mReqJobListMap.size();i++) {
                double latitude = mReqJobListMap.get(i).getLatitude();
                double longitude = mReqJobListMap.get(i).getLongitude();

                LatLng latlng = new LatLng(latitude, longitude);
                if(SpatialRelationUtil.isPolygonContainsPoint(pts, latlng))
                    mReqJobListMapArea.add(mReqJobListMap.get(i));

            }
            // From here both list fields refer to the same list, so the clears at the start of the
            // next success empty it once through each name before the new result replaces it.
            mReqJobListMap=mReqJobListMapArea;
        }

        for(int i=0;i<mReqJobListMap.size();i++) {
            double latitude = mReqJobListMap.get(i).getLatitude();
            double longitude = mReqJobListMap.get(i).getLongitude();

            LatLng latlng = new LatLng(latitude, longitude);
            // The title i+1 is both the text drawn on the marker and the key that marker taps
            // match on.
            OverlayOptions jobover = new MarkerOptions().title(String.valueOf(i + 1))
                    .icon(BitmapDescriptorFactory.fromBitmap(getBitMap(String.valueOf(i + 1), 0)))
                    .position(latlng);
            Marker mMarker = (Marker) (mBaiduMap.addOverlay(jobover));
            markList.add(mMarker);
        }

        setGrid();

        // Replaced on every success so that it reads the current lists; when a page is reached,
        // the matching marker is highlighted and the camera moves to that employer. Cards show
        // only in viewing mode, so those camera moves do not start a search.
        curPage.setPageListener(new ScrollLayout.PageListener()
        {
            @Override
            public void page(int page)
            {
                for(int i=0;i<markList.size();i++){
                    Marker mMarker=(Marker) markList.get(i);
                    if(page==i){
                        mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(mMarker.getTitle(),1)));
                        mMarker.setZIndex(5);
                    }
                    else {
                        mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getBitMap(mMarker.getTitle(),0)));
                        mMarker.setZIndex(1);
                    }

                }

                JobListMapResult  jobListMapResult=mReqJobListMap.get(page);
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLngZoom(new LatLng(jobListMapResult.getLatitude(),jobListMapResult.getLongitude()), 15);
                mBaiduMap.animateMapStatus(u);
            }
        });
    }

    @Override
    public void onJobListMapFail(String msg) {
        Util.Tip(this, "获取信息失败，请稍后再试！");
        pb_load.setVisibility(View.GONE);
    }


    /**
     * Rebuilds one card per shown result in list order, so card index equals marker index. The row
     * height is 120 dp turned into pixels with rounding; at a density of 2.0 that is 240.5, cast
     * to 240.
     */
    private void setGrid(){
        curPage.removeAllViews();
        float scale = this.getResources().getDisplayMetrics().density;
        curPage.getLayoutParams().height = (int) (120 * scale + 0.5f);
        for(int i=0;i<mReqJobListMap.size();i++){
            LayoutInflater inflater = LayoutInflater.from(this);
            View convertView = inflater.inflate(R.layout.item_job_list_map, null);

            final JobListMapResult jobListMapResult=mReqJobListMap.get(i);

            TextView tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            TextView tv_distance = (TextView)convertView.findViewById(R.id.tv_distance);
            TextView tv_address = (TextView)convertView.findViewById(R.id.tv_address);
            TextView tv_detail = (TextView)convertView.findViewById(R.id.tv_detail);
            TextView tv_jobs = (TextView)convertView.findViewById(R.id.tv_jobs);
            TextView tv_signature = (TextView)convertView.findViewById(R.id.tv_signature);


            tv_name.setText(jobListMapResult.getName());
            tv_distance.setText(jobListMapResult.getDistance());
            tv_address.setText(jobListMapResult.getDistrict());

            // Joins the non-null, non-empty job titles with "|", leaving out the missing ones; for
            // example, "A", "" and "C" give "A|C".
            String jobs="";
            if(jobListMapResult.getJobs1()!=null&&!jobListMapResult.getJobs1().equals(""))
                jobs=jobListMapResult.getJobs1();
            if(jobListMapResult.getJobs2()!=null&&!jobListMapResult.getJobs2().equals("")){
                if(jobs.equals(""))
                    jobs+=jobListMapResult.getJobs2();
                else
                     jobs+="|"+jobListMapResult.getJobs2();
            }
            if(jobListMapResult.getJobs3()!=null&&!jobListMapResult.getJobs3().equals("")){
                if(jobs.equals(""))
                    jobs+=jobListMapResult.getJobs3();
                else
                    jobs+="|"+jobListMapResult.getJobs3();
            }

            tv_jobs.setText(jobs);
            // A separate tag is shown only when the signature is exactly "中介".
            if(jobListMapResult.getSignature().equals("中介"))
                tv_signature.setVisibility(View.VISIBLE);
            else
                tv_signature.setVisibility(View.GONE);

            // Tapping a card stores the employer id on the app instance before opening the detail
            // screen.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WTApp.GetInstance().setEnterpriseId(jobListMapResult.getId());

                    startA(ActivityEnterpriseDetail.class, false, true);
                }
            });
            curPage.addView(convertView);
        }
    }

    /***
     * 获取岗位label描述
     * @param type 是否选中状态
     */
    public Bitmap getBitMap(String text,int type) {
        Bitmap bmp;
        if(type==0)
            bmp  = BitmapFactory.decodeResource(getResources(), R.drawable.map_pop_unselect).copy(Bitmap.Config.ARGB_8888, true);
        else
            bmp  = BitmapFactory.decodeResource(getResources(), R.drawable.map_pop_select).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);   // 设置字体
        textPaint.setAntiAlias(true);   //取消锯齿
        textPaint.setColor(Color.WHITE);  //设置color
        // The size is in pixels and is not scaled by screen density.
        textPaint.setTextSize(15);  // 设置字体大小
        textPaint.setFakeBoldText(true);    // true为粗体，false为非粗体

        float xPos = (bmp.getWidth()) / 2-(textPaint.measureText(text))/2;   // 获取X坐标
        float yPos = (bmp.getHeight()) / 2;   // 获取Y坐标
        canvas.drawText(text,xPos,yPos, textPaint);
        return bmp;
    }

    /**
     * Forward geocoding is never requested, so this handler stays empty.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * The reverse geocode result from onCreate is ignored.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Each fix updates the location dot with a fixed direction of 100. Only the first fix, and
         * the first fix after the locate button, also store the user position and animate the
         * camera there. That camera move ends in onMapStatusChangeFinish, which reloads the list
         * for the new centre when not in viewing mode. A failure stops the client, and only the
         * locate button starts it again.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 无定位结果或map view 已销毁时提示定位失败并停止定位
            if (location == null || mMapView == null) {
                Util.Tip(ActivityJobListMap.this, "定位失败");
                mLocClient.stop();
                return;
            }

            //定位失败
            if (location.getLatitude()==Double.MIN_VALUE) {

                Util.Tip(ActivityJobListMap.this, "定位失败");
                mLocClient.stop();
            }
            //定位成功
            else {
                // Accuracy comes from the fix radius.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();

                mBaiduMap.setMyLocationData(locData);

                // Later fixes fall through both branches and only move the dot, so the map does
                // not chase the user while the client keeps reporting every second.
                if (isFirstLoc) {
                    isFirstLoc = false;

                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    user_latitude=ll.latitude;
                    user_longitude=ll.longitude;
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLngZoom(ll, 15);
                    mBaiduMap.animateMapStatus(u);


                }else if(isSetClick){
                    isSetClick=false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    user_latitude=ll.latitude;
                    user_longitude=ll.longitude;
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLngZoom(ll, 15);
                    mBaiduMap.animateMapStatus(u);
                }
            }
        }

        // 定位SDK监听函数
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * 初始化方向传感器
     */
    private void initOritationListener() {
        // Starts the heading sensor. On each change it resends the stored user position with the
        // new heading and installs a NORMAL-mode location marker built from a fixed drawable,
        // creating that configuration again on every update.
        myOrientationListener = new MyOrientationListener(
                getApplicationContext());
        myOrientationListener.start();
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        mXDirection = (int) x;

                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(mCurrentAccracy)
                                        // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(mXDirection).latitude(user_latitude)
                                .longitude(user_longitude).build();
                        // 设置定位数据
                        mBaiduMap.setMyLocationData(locData);
                        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                                .fromResource(R.drawable.bnavi_icon_location_fixed);
                        MyLocationConfiguration config = new MyLocationConfiguration(
                                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
                        mBaiduMap.setMyLocationConfigeration(config);
                    }
                });
    }

    /**
     * Filter buttons open selection screens, whose choices come back through jobListOption in
     * onResume. The search, circle, refresh and locate buttons act on this screen directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_salary:
            case R.id.ll_salary:
            case R.id.iv_salary:
                startA(ActivityWelfareSelect.class, false, true);
                break;
            case R.id.btn_msg:
                // The trimmed text is kept for all later searches; an empty box sends an empty
                // keyword.
                keyword=et_search.getText().toString().trim();
                searchJobListMap();
                break;
            case R.id.view_circle:
                // Turning draw mode off without drawing reloads with no polygon, because turning
                // it on discarded the old one. Turning it on clears the map and the drawing view
                // and drops the old polygon and points, so no search filters by area until a new
                // shape is finished.
                if(isDrawScope){
                    isDrawScope=false;
                    view_circle.setBackgroundResource(R.drawable.map_circle);
                    searchJobListMap();

                    //off
                    mapDrawView.setVisibility(View.GONE);
                    rl_observe.setVisibility(View.GONE);
                }
                else{
                    isDrawScope=true;
                    mBaiduMap.clear();
                    mapDrawView.clear();
                    ooPolygon = null;
                    pts.clear();

                    //on
                    mapDrawView.setVisibility(View.VISIBLE);
                    rl_observe.setVisibility(View.VISIBLE);
                    tv_noticetip.setText("请圈出想要查询的区域");
                    view_circle.setBackgroundResource(R.drawable.map_circle_select);
                }
                break;
            // Drops any drawn area and reloads the unfiltered list for the current centre.
            case R.id.view_refresh:
                ooPolygon = null;
                pts.clear();
                searchJobListMap();
                break;
            case R.id.view_local:
                // Restarting the client also covers the case where onCreate never started it
                // because the cities differed, or where a failure stopped it.
                isSetClick=true;
                mLocClient.start();
                break;
            case R.id.ll_area:
            case R.id.iv_area:
            case R.id.tv_area:
                startA(ActivityDistrictSelect.class, false, true);
                break;
            case R.id.ll_indstry:
            case R.id.iv_indstry:
            case R.id.tv_indstry:
                startA(ActivityIndustrySelect.class, false, true);
                break;
        }
    }

    /**
     * The analytics pause and page-end calls pair with the start calls in onResume.
     */
    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityJobListMap");
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityJobListMap");

        if (jobListOption == null) {
            jobListOption = WTApp.GetInstance().GetLocalGlobalData().getJobListOption();
        }

        // If all three ids are "0", the filters and labels are reset, the flag is cleared and a
        // search runs. Otherwise the flag stays set, so every later resume repeats this search
        // until onDestroy clears it.
        if (jobListOption.getIsOptionChanged()) {
            if (jobListOption.getIndustryId().equals("0")
                    && jobListOption.getDistrictId().equals("0")
                    && jobListOption.getWelfareId().equals("0")) {
                jobListOption.setIsOptionChanged(false);
                industry = jobListOption.getIndustryId();
                welfare = jobListOption.getWelfareId();
                district = jobListOption.getDistrictId();
                tv_area.setText("全部地区");
                tv_indstry.setText("全部行业");
                tv_salary.setText("全部福利");
                searchJobListMap();
            } else {
                industry = jobListOption.getIndustryId();
                welfare = jobListOption.getWelfareId();
                // industry, welfare and district stay null in requests until a changed option is applied here.
                district = String.valueOf(jobListOption.getDistrictId());

                if (jobListOption.getDistrictName().equals("")) {
                    tv_area.setText("全部地区");
                } else {
                    tv_area.setText(jobListOption.getDistrictName());
                }

                if (jobListOption.getIndustrStr().equals("")) {
                    tv_indstry.setText("全部行业");
                } else {
                    tv_indstry.setText(jobListOption.getIndustrStr());
                }
                if (jobListOption.getWelfareName().equals("")) {
                    tv_salary.setText("全部福利");
                } else {
                    tv_salary.setText(jobListOption.getWelfareName());
                }
                // 刷新岗位列表
                searchJobListMap();
            }
        }
        super.onResume();
    }

    /**
     * Stops location, the heading sensor, the geocoder and the map, then resets the shared option
     * so the next time this screen opens it begins unfiltered with the flag cleared. Setting
     * mMapView to null makes the location listener's null check return early for any fix that
     * still arrives.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // The heading sensor runs only once initOritationListener has started it.
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        mSearch.destroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        mMapView.onDestroy();
        mMapView = null;
        jobListOption.setIsOptionChanged(false);
        jobListOption.setDafalutWelfare();
        jobListOption.setDefalutDistrict();
        jobListOption.setIndustrDefalut();
        super.onDestroy();

    }

    //圈定区域的相关参数
    private OverlayOptions ooPolygon;
    /**
     * One marker per shown result, in the same order as mReqJobListMap and the cards.
     */
    private List<Marker> markList = new ArrayList<Marker>();
    /**
     * Vertices of the drawn area in map coordinates; the area filter tests results against them,
     * and each finished drawing replaces them with a new list.
     */
    List<LatLng> pts = new ArrayList<LatLng>();

    /***
     * 圈定区域的监听事件
     */
    public AreaScopeView.OnDrawScopeListener mOnDrawScopeListener=new AreaScopeView.OnDrawScopeListener() {
        // The start of a drawing needs no action; everything happens when it ends.
        @Override
        public void onDrawScopeStart(Point ptCenter) {

        }

        // Converts each screen point to map coordinates with the projection at the moment the
        // drawing ends, so the area matches what was on screen then. It builds a green polygon
        // with a 15-wide stroke and a fill of alpha 100, leaves draw mode and searches. The
        // success handler then adds the polygon again after clearing the map and keeps only
        // results inside it.
        @Override
        public void onDrawScopeEnd(List<Point> pointList) {
            pts = new ArrayList<LatLng>();
            for(int i=0;i<pointList.size();i++){
                   LatLng lt=mBaiduMap.getProjection().fromScreenLocation(pointList.get(i));
                   pts.add(lt);
            }

            ooPolygon = new PolygonOptions()
                    .points(pts).stroke(new Stroke(15, Color.rgb(109, 166, 20))).fillColor(Color.argb(100, 109, 166, 20));

            //off
            mapDrawView.setVisibility(View.GONE);
            rl_top.setVisibility(View.VISIBLE);
            mBaiduMap.addOverlay(ooPolygon);
            isDrawScope=false;
            view_circle.setBackgroundResource(R.drawable.map_circle);
            searchJobListMap();

            mapDrawView.setVisibility(View.GONE);
            rl_observe.setVisibility(View.GONE);
        }

    };
}
