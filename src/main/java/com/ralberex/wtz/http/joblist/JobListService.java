/*
 * Fetches paged job lists from the job-list, my-job and collection endpoints and hands the parsed
 * beans to listeners. Each request method builds a RestAdapter on the current url, creates the
 * private Service proxy and sends an asynchronous form POST. Plain paged lists reply through this
 * class's own success(). Filtered, keyword and collection lists use anonymous callbacks that parse
 * the same JobListBean for the same IJobListService listener. The my-job request instead parses a
 * JobCommonBean for the separate IMyJobService listener. url is read when a request is built and
 * each listener when its reply arrives, so both must be set by then.
 */
package com.ralberex.wtz.http.joblist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.joblist.bean.JobCommonBean;
import com.ralberex.wtz.http.joblist.bean.JobListBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class JobListService implements Callback<JSONObject> {

    /**
     * Starts as WTApp.url; setUrl affects only requests built after it is called.
     */
    String url= WTApp.url;

    private IJobListService iJobListService;

    private IMyJobService iMyJobService;

    public IMyJobService getiMyJobService() {
        return iMyJobService;
    }

    public void setiMyJobService(IMyJobService iMyJobService) {
        this.iMyJobService = iMyJobService;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public IJobListService getiJobListService() {
        return iJobListService;
    }

    public void setiJobListService(IJobListService iJobListService) {
        this.iJobListService = iJobListService;
    }

    /**
     * Sends pgnum+1 as the page, so a caller passing 0 asks for page 1. The other request methods
     * send their page value unchanged, so the same number means a page one lower there. Longitude
     * comes before latitude, matching onGetJobList.
     */
    public void onGetJobListByPage(Double longitude,Double latitude ,int pgnum){
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service =restAdapter.create(Service.class);
        service.onGetJobList(longitude, latitude, pgnum+1, this);
    }

    /**
     * The three filters are sent as strings in industry_id, welfare and district_id. Before the
     * request, they are passed to Util.Log together with the coordinates and the page.
     */
    public void onGetJobListWithOptionsByPage(Double longitude, Double latitude, String industry, String welfare, String district, int pgnum){
        Util.Log("ltf", "onGetJobListWithOptionsByPage======industry====" + industry
                + "longitude=====" + longitude
                + "latitude===" + latitude
                + "welfare===" + welfare
                + "district===" + district
                + "pgnum===" + pgnum);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service =restAdapter.create(Service.class);
        // The callback reads iJobListService only when the reply arrives, so a listener set or
        // cleared after sending still takes effect.
        service.onGetJobListWithOption(longitude, latitude, industry, welfare, district, pgnum, new Callback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, Response response) {
                Util.Log("ltf", "onGetJobListWithOptionsByPage======jsonObject====" + jsonObject);
                JobListBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JobListBean.class);
                if(iJobListService!=null){
                    iJobListService.onGetJobListSuccess(bean);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    public void onGetJobListWithKeywordByPage(String keyword,Double longitude ,Double latitude,int pgnum){
        Util.Log("ltf", "onGetJobListWithKeywordByPage======pgnum===="+pgnum);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service =restAdapter.create(Service.class);
        service.onGetJobListWithKeyword(longitude, latitude, keyword, pgnum, new Callback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, Response response) {
                Util.Log("ltf", "onGetJobListWithKeywordByPage======jsonObject===="+jsonObject);
                JobListBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JobListBean.class);
                if(iJobListService!=null){
                    iJobListService.onGetJobListSuccess(bean);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Collected jobs are parsed as JobListBean and go to iJobListService, so its listener receives
     * them the same way as searched lists.
     */
    public void onGetCollectionJob(String session, int pgnum){
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service =restAdapter.create(Service.class);
        service.onGetCollectionJobList(session,pgnum,new Callback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, Response response) {
                JobListBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JobListBean.class);
                if(iJobListService!=null){
                    iJobListService.onGetJobListSuccess(bean);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });

    }

    /**
     * type, page and status are forwarded as the my_job.php fields of the same names. This is the
     * only request whose reply goes to iMyJobService, parsed as a JobCommonBean.
     */
    public void onGetMyJob(String session,int type,int page,String status){
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service = restAdapter.create(Service.class);
        service.onGetMyJob(session, type, page, status, new Callback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, Response response) {
                Util.Log("ltf", "jsonObject=================" + jsonObject);
                JobCommonBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JobCommonBean.class);
                if (iMyJobService != null) {
                    iMyJobService.onGetMyJobBean(bean);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Util.Log("ltf", "retrofitError=================" + retrofitError);
            }

        });
    }

    /**
     * Handles replies to onGetJobListByPage only, since that is the only request that passes this
     * as its callback.
     */
    @Override
    public void success(JSONObject jsonObject, Response response) {
        JobListBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JobListBean.class);
        if(iJobListService!=null){
            iJobListService.onGetJobListSuccess(bean);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

    /**
     * Retrofit proxy for the form-encoded POSTs. The first three methods share job_list.php and
     * differ only in which optional fields they add to longitude, latitude and page.
     */
    private interface Service {

        @FormUrlEncoded
        @POST("/api3/job_list.php")
        public void onGetJobList(@Field("longitude") Double longitude, @Field("latitude") Double latitude, @Field("page") int page,
                                 Callback<JSONObject> callback);

        @FormUrlEncoded
        @POST("/api3/job_list.php")
        public void onGetJobListWithOption(@Field("longitude") Double longitude, @Field("latitude") Double latitude, @Field("industry_id") String industry_id,
                                           @Field("welfare") String welfare, @Field("district_id") String district_id, @Field("page") int page, Callback<JSONObject> call);

        @FormUrlEncoded
        @POST("/api3/job_list.php")
        public void onGetJobListWithKeyword(@Field("longitude") Double longitude, @Field("latitude") Double latitude, @Field("keyword") String keyword, @Field("page") int page, Callback<JSONObject> call);

        @FormUrlEncoded
        @POST("/api3/my_job.php")
        public void onGetMyJob(@Field("session") String session, @Field("type") int type,@Field("page") int page,@Field("status") String status,Callback<JSONObject> call);

        @FormUrlEncoded
        @POST("/api3/my_collection.php")
        public void onGetCollectionJobList(@Field("session") String session,@Field("page") int page,Callback<JSONObject> call);

    }

}
