/*
 * Fetches the job filter funnel data from the server and, through syncFilterTables, writes it into
 * the local welfare, industry and district tables. A request builds a Retrofit adapter on the url
 * field, posts created_time to the funnel endpoint and passes this object as the callback. success
 * turns the JSON into a JoblistFunnelBean and hands it to the registered listener only when its
 * status is 1. syncFilterTables registers a listener that does the database writes and then stores
 * the answer's created_time for the next request.
 */
package com.ralberex.wtz.http.joblistfunnel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.db.industry.IndustryBean;
import com.ralberex.wtz.db.industry.IndustryDao;
import com.ralberex.wtz.db.industry.IndustryDetailBean;
import com.ralberex.wtz.db.industry.IndustryDetailDao;
import com.ralberex.wtz.db.location.bean.CityDistrictBean;
import com.ralberex.wtz.db.location.dao.CityDistrictDao;
import com.ralberex.wtz.db.welfare.WelfareBean;
import com.ralberex.wtz.db.welfare.WelfareDao;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.joblistfunnel.bean.CommonWelfare;
import com.ralberex.wtz.http.joblistfunnel.bean.FunnelDistrictList;
import com.ralberex.wtz.http.joblistfunnel.bean.FunnelIndustry;
import com.ralberex.wtz.http.joblistfunnel.bean.FunnelIndustryList;
import com.ralberex.wtz.http.joblistfunnel.bean.JoblistFunnelBean;
import com.ralberex.wtz.http.joblistfunnel.bean.JoblistFunnelResult;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class JoblistFunnelService implements Callback<JSONObject>{
    /**
     * Defaults to WTApp.url and is read each time a request is built, so setUrl affects only calls
     * made after it.
     */
    String url = WTApp.url;
    private IJoblistFunnelService iJoblistFunnelService;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public IJoblistFunnelService getiJoblistFunnelService() {
        return iJoblistFunnelService;
    }

    public void setiJoblistFunnelService(IJoblistFunnelService iJoblistFunnelService) {
        this.iJoblistFunnelService = iJoblistFunnelService;
    }

    /**
     * Builds a fresh adapter on every call. The answer arrives asynchronously in success or
     * failure of this instance, so the listener must be set before calling.
     */
    public void onGetJobListFunnel(String createdTime){
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service = restAdapter.create(Service.class);
        service.onGetJobListFunnel(createdTime,this);
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        // Round-trips through a JSON string so fastjson can bind the generic JSONObject to the
        // typed bean.
        JoblistFunnelBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JoblistFunnelBean.class);
        // Only status 1 reaches the listener; any other status, or a missing listener, ends here
        // with no callback.
        if(bean.getStatus() == 1){
            if(iJoblistFunnelService != null){
                iJoblistFunnelService.onGetJoblistFunnelSuccess(bean);
            }
        }
    }

    /**
     * The session start's sync of the filter tables (welfare, industries with their children,
     * districts) that the job filters and the category screen read. Only what changed since the
     * last answer's created_time is asked for; rows already stored are updated in place.
     */
    public static void syncFilterTables(final Context context) {
        // The app instance is captured so the listener can save the new created_time after the
        // writes.
        final WTApp app = WTApp.GetInstance();
        JoblistFunnelService service = new JoblistFunnelService();
        service.setiJoblistFunnelService(new IJoblistFunnelService() {
            @Override
            public void onGetJoblistFunnelSuccess(JoblistFunnelBean bean) {
                JoblistFunnelResult result = bean.getResult();
                WelfareDao welfareDao = new WelfareDao(context);
                // Welfare rows are added without an existence check, unlike the industries below,
                // so how repeats are handled is up to addWelfare.
                for (CommonWelfare welfare : result.getWelfares()) {
                    WelfareBean welfareBean = new WelfareBean();
                    welfareBean.setWelfareId(welfare.getId());
                    welfareBean.setName(welfare.getName());
                    welfareDao.addWelfare(welfareBean);
                }
                IndustryDao industryDao = new IndustryDao(context);
                IndustryDetailDao detailDao = new IndustryDetailDao(context);
                // Each parent industry is written before its children, which copy its id as a
                // string; for example, a fatherId of 12 is stored as "12".
                for (FunnelIndustryList father : result.getIndustryLists()) {
                    IndustryBean industryBean = new IndustryBean();
                    industryBean.setFatherId(String.valueOf(father.getFatherId()));
                    industryBean.setFatherName(father.getFatherName());
                    // Upsert keyed on the parent id: update when a row with this id exists, insert
                    // otherwise.
                    if (industryDao.queryIfIndustryExit(industryBean.getFatherId())) {
                        industryDao.update(industryBean);
                    } else {
                        industryDao.addIndustry(industryBean);
                    }
                    for (FunnelIndustry child : father.getIndustries()) {
                        IndustryDetailBean detailBean = new IndustryDetailBean();
                        detailBean.setChildId(String.valueOf(child.getId()));
                        detailBean.setChildName(child.getName());
                        detailBean.setFatherId(industryBean.getFatherId());
                        detailBean.setFatherName(father.getFatherName());
                        // Existence is checked by childId alone, and the bean passed to update
                        // carries the current parent's id and name.
                        if (detailDao.queryIfExist(detailBean.getChildId())) {
                            detailDao.update(detailBean);
                        } else {
                            detailDao.addIndustryDetail(detailBean);
                        }
                    }
                }
                CityDistrictDao districtDao = new CityDistrictDao(context);
                // Districts are added as sent, with no existence check.
                for (FunnelDistrictList district : result.getDistrictLists()) {
                    CityDistrictBean districtBean = new CityDistrictBean();
                    districtBean.setCityId(district.getCityId());
                    districtBean.setCityName(district.getCityName());
                    districtBean.setdId(district.getId());
                    districtBean.setdName(district.getName());
                    districtDao.addDistrict(districtBean);
                }
                // Saved last, after every table write above, so if a write throws, the stored time
                // stays at its old value and the next sync asks again from the earlier point.
                app.localDataSave("funnel_created_time", result.getCreatedTime());
            }
        });
        // Sends the created_time saved by the previous sync; what is sent on the first run depends
        // on what localDataLoad returns for a key that was never saved.
        service.onGetJobListFunnel(app.localDataLoad("funnel_created_time"));
    }

    /**
     * Retrofit form post; created_time goes as a form field and the answer is delivered to the
     * given callback.
     */
    private interface Service{
        @FormUrlEncoded
        @POST("/api3/job_list_funnel.php")
        void onGetJobListFunnel(@Field("created_time") String createdTime, Callback<JSONObject> callback);
    }
}
