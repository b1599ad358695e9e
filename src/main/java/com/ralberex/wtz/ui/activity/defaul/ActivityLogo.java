/*
 * Launch screen. On first install it shows a three-page image guide in a ViewPager; tapping the
 * last page stores a flag in the "wtjob" preferences and continues. enter() requests a location
 * fix. The fix is written into both the detected and the chosen geo info of the app's global data,
 * then sent with the stored session to LocationService, which reports back to this activity
 * through ILocationService. On success the detected city is stored, and hot cities with pinyin
 * sort keys, their districts and hot intentions are saved through the DAOs. Success and failure
 * both open city selection when no chosen city name is set, otherwise the launcher, and then
 * finish this activity.
 */
package com.ralberex.wtz.ui.activity.defaul;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.itentions.bean.HotIntentionBean;
import com.ralberex.wtz.db.itentions.dao.HotIntentionDao;
import com.ralberex.wtz.db.location.bean.CityDistrictBean;
import com.ralberex.wtz.db.location.bean.HotCityBean;
import com.ralberex.wtz.db.location.dao.CityDistrictDao;
import com.ralberex.wtz.db.location.dao.HotCityDao;
import com.ralberex.wtz.global.AppBaiduMap;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.location.ILocationService;
import com.ralberex.wtz.http.location.LocationService;
import com.ralberex.wtz.http.location.bean.District;
import com.ralberex.wtz.http.location.bean.HotIntention;
import com.ralberex.wtz.http.location.bean.LocCityPos;
import com.ralberex.wtz.http.location.bean.LocHotCity;
import com.ralberex.wtz.http.location.bean.LocationBean;
import com.ralberex.wtz.ui.activity.ActivityCitySelect;
import com.ralberex.wtz.ui.launcher.WTZLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ActivityLogo extends Activity implements ILocationService
{
    private LinearLayout[] mView;
    public AppBaiduMap mAppBaiduMap;

    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题栏

        // The no-title request above comes before this call because window features must be
        // requested before the content view is set.
        setContentView(R.layout.activity_logo);

        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);

        // localDataLoad returns "" for a missing key, so on first install this comparison is false
        // and the guide is shown; "1" is written only by setIsFirstInstalled.
        if (getIsFirstInstall().equals("1"))
            enter();
        else
        {

            // 向ViewPager中第的添加页面
            int[] res = { R.drawable.helper1, R.drawable.helper2, R.drawable.helper3 };

            // Final so the click listener below can capture it; with three pages, size - 1 is 2.
            final int size = res.length;
            mView = new LinearLayout[res.length];

            for (int i = 0; i < res.length; i++)
            {
                ImageView imagev = new ImageView(this);
                imagev.setBackgroundResource(res[i]);

                ViewGroup.LayoutParams parama1 = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imagev.setLayoutParams(parama1);

                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 设置宽高
                params.gravity = Gravity.CENTER;// 设置位置
                ll.setLayoutParams(params);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setGravity(Gravity.CENTER);
                ll.addView(imagev);

                // The page index is stored as the tag so the shared click listener can tell which
                // page was tapped.
                ll.setTag(i);
                // tapping the last guide page finishes the guide
                ll.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int index = (Integer) v.getTag();
                        if (index == size - 1)
                        {
                            // The flag is saved before enter(), so later launches skip the guide
                            // even if location or routing does not finish.
                            setIsFirstInstalled();
                            mPager.setVisibility(View.GONE);
                            enter();
                        }
                    }
                });

                mView[i] = ll;

            }

            // The adapter takes its page count from infos but its views from mView. infos is
            // attached before it is filled, but the adapter holds the same list reference, so the
            // count is 3 by the time the pager reads it.
            MyPagerAdapter adapter = new MyPagerAdapter();

            List<String> infos = new ArrayList<String>();
            adapter.setInfos(infos);

            for (int resid : res)
            {
                infos.add(resid + "");
            }

            mPager = (ViewPager) findViewById(R.id.pager);
            mPager.setAdapter(adapter);
            mPager.setOnPageChangeListener(new GuidePageChangeListener());
        }

    }

    public void setIsFirstInstalled()
    {
        localDataSave("isFirstInstalled", "1");
    }

    public String getIsFirstInstall()
    {
        return localDataLoad("isFirstInstalled");
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        MobclickAgent.onResume(this); // 统计时长
        MobclickAgent.onPageStart("ActivityLogo"); // 统计页面
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this); // 统计时长
        MobclickAgent.onPageEnd("ActivityLogo"); // 统计页面
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int arg0)
        {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        @Override
        public void onPageSelected(int arg0)
        {

        }

    }

    /**
     * The WTApp.GetInstance() result is not used here. The fix arrives later through
     * mOnLocationDataReceivedListener, which drives the rest of startup.
     */
    private void enter()
    {
        WTApp.GetInstance();
        mAppBaiduMap = new AppBaiduMap(this);
        mAppBaiduMap.setOnLocationDataReceivedListener(mOnLocationDataReceivedListener);
    }

    AppBaiduMap.OnLocationDataReceivedListener mOnLocationDataReceivedListener = new AppBaiduMap.OnLocationDataReceivedListener()
    {
        @Override
        public void OnLocationDataReceived(double lgi, double lti)
        {
            // Double.MIN_VALUE marks a failed fix
            if (lgi == Double.MIN_VALUE)
            {
                lgi = 0;
                lti = 0;
            }
            // The same coordinates go into both the detected location and the chosen location, so
            // the chosen location starts out equal to the detected one.
            WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_loc().setLongitude(lgi);
            WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_loc().setLatitude(lti);
            WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed().setLongitude(lgi);
            WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed().setLatitude(lti);

            LocCityPos p = new LocCityPos();
            p.setLatitude(lti);
            p.setLongitude(lgi);
            // Sends the position to the server; the reply comes back in onLocationServiceSuccess
            // or onLocationServiceFail.
            onGetLocationService(p);
        }

    };

    /**
     * Serves the prebuilt pages in mView by position.
     */
    class MyPagerAdapter extends PagerAdapter
    {
        List<String> infos;

        public List<String> getInfos()
        {
            return infos;
        }

        public void setInfos(List<String> infos)
        {
            this.infos = infos;
        }

        @Override
        public int getCount()
        {
            // Returns 0 until setInfos is called with a list.
            return infos == null ? 0 : infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object)
        {
            return super.getItemPosition(object);
        }

        /**
         * Removes the page view when the pager releases that position; instantiateItem adds it
         * back from mView when needed.
         */
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Adds the prebuilt view for this position and returns that same view as the key for
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(View container, int position)
        {
            ((ViewPager) container).addView(mView[position], 0);

            return mView[position];
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    /**
     * A new LocationService is created for each request, with this activity registered as its
     * callback. The session is the stored "mysession" value, or "" if none was saved.
     */
    public void onGetLocationService(LocCityPos locCityPos)
    {
        LocationService ls = new LocationService(this);
        ls.setiLocationService(this);
        ls.sendLocationInfo(locCityPos, getSession());

    }

    public String getSession()
    {
        return localDataLoad("mysession");
    }

    /**
     * Reads from the private "wtjob" preferences file and returns "" when the key is absent.
     */
    public String localDataLoad(String p_strKey)
    {
        SharedPreferences prfPreferences = getSharedPreferences("wtjob", Context.MODE_PRIVATE);
        return prfPreferences.getString(p_strKey, "");
    }

    /**
     * commit writes synchronously, so the value is on disk before the method returns; its boolean
     * result is ignored.
     */
    public void localDataSave(String p_strKey, String p_strValue)
    {
        SharedPreferences prfPreferences = getSharedPreferences("wtjob", Context.MODE_PRIVATE);
        SharedPreferences.Editor prfEditor = prfPreferences.edit(); // 获取编辑器
        prfEditor.putString(p_strKey, p_strValue);
        prfEditor.commit();
    }

    @Override
    public void onLocationServiceSuccess(LocationBean locationBean)
    {
        // The server's city name and id go into both the detected and the chosen geo info, which
        // matches how the coordinates were stored.
        WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_loc()
                .setCity_name(locationBean.getLocResult().getLocThisCity().getName());
        WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_loc()
                .setCity_id(locationBean.getLocResult().getLocThisCity().getId());

        WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed()
                .setCity_name(locationBean.getLocResult().getLocThisCity().getName());
        WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed()
                .setCity_id(locationBean.getLocResult().getLocThisCity().getId());

        LocHotCity[] s = locationBean.getLocResult().getLocHotCities();

        Set<String> cityArray = new HashSet<String>();

        HotCityDao cDao = new HotCityDao(this);

        // Each hot city is saved with an uppercase pinyin sort key (for example, a name whose
        // pinyin is "beijing" gets the key "BEIJING"), then its districts are saved under the
        // city's name and id.
        for (LocHotCity city : s)
        {
            HotCityBean hotCity = new HotCityBean();
            hotCity.setCityId(city.getId());
            hotCity.setName(city.getName());
            String mSort_key = getPingYin(city.getName()).toUpperCase().trim();
            hotCity.setSort_key("" + mSort_key);
            hotCity.setLatitude(city.getLatitude());
            hotCity.setLongtitude(city.getLongitude());
            cDao.addCity(hotCity);

            saveDistrict(hotCity.getName(), hotCity.getCityId(), city.getDistricts());

            cityArray.add(city.getName());
        }

        HotIntentionDao iDao = new HotIntentionDao(this);

        HotIntention[] s1 = locationBean.getLocResult().getHotIntentions();

        for (HotIntention Intention : s1)
        {
            HotIntentionBean hotIntention = new HotIntentionBean();
            hotIntention.setIntentionID(Intention.getId());
            hotIntention.setName(Intention.getName());

            iDao.addItention(hotIntention);

        }

        LocalGlobalData.MyGeoInfo geoinfo_chose = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
        Intent startIntent = null;
        // The chosen city name was set just above from the reply, so city selection opens only
        // when the server sent no city name; the "from" extra tells that screen it was opened from
        // here.
        if (geoinfo_chose.getCity_name() == null || geoinfo_chose.getCity_name().equals(""))
        {
            startIntent = new Intent(ActivityLogo.this,ActivityCitySelect.class);
            startIntent.putExtra("from", "logo");
        }
        else
        {
            startIntent = new Intent(ActivityLogo.this,WTZLauncher.class);
        }
        startActivity(startIntent);
        // This activity is finished so Back does not return to the launch screen.
        this.finish();

    }

    /**
     * Each character in the range U+4E00 to U+9FA5 is replaced by its first pinyin reading, in
     * lowercase with no tone and with ü written as v. Other characters are copied as they are. If
     * the format is rejected, the exception is printed and whatever was built so far is returned.
     */
    public String getPingYin(String src)
    {
        char[] t1 = null;
        t1 = src.trim().toCharArray();
        String t4 = "";
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);
        try
        {
            for (int i = 0; i < t1.length; i++)
            {
                if (Character.toString(t1[i]).matches("[\\u4E00-\\u9FA5]+"))
                {
                    String[] t2 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);

                    t4 += t2[0];
                }
                else
                    t4 += Character.toString(t1[i]);
            }
        }
        catch (BadHanyuPinyinOutputFormatCombination e1)
        {
            e1.printStackTrace();
        }
        return t4.trim();
    }

    /**
     * Routes the same way as onLocationServiceSuccess but saves nothing, so the choice depends on
     * whatever chosen city name the global data already holds.
     */
    @Override
    public void onLocationServiceFail(String error)
    {

        LocalGlobalData.MyGeoInfo geoinfo_chose = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
        Intent startIntent = null;
        if (geoinfo_chose.getCity_name() == null || geoinfo_chose.getCity_name().equals(""))
        {
            startIntent = new Intent(ActivityLogo.this,ActivityCitySelect.class);
            startIntent.putExtra("from", "logo");
        }
        else
        {
            startIntent = new Intent(ActivityLogo.this,WTZLauncher.class);
        }
        startActivity(startIntent);
        this.finish();
    }

    /**
     * Writes one row per district, repeating the parent city's name and id on each row; an empty
     * array writes nothing.
     */
    public void saveDistrict(String cityName, long cityId, District[] districts)
    {
        CityDistrictDao dDao = new CityDistrictDao(this);

        for (int i = 0, l = districts.length; i < l; ++i)
        {
            CityDistrictBean districtbean = new CityDistrictBean();
            districtbean.setCityName(cityName);
            districtbean.setCityId(cityId);
            districtbean.setdId(districts[i].getId());
            districtbean.setdName(districts[i].getName());

            dDao.addDistrict(districtbean);
        }

    }
}
