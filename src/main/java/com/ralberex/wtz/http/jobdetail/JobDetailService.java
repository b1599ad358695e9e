/*
 * Sends job-detail, single-apply, multi-apply and collect requests, turns each JSON reply into the
 * bean for its kind and reports it to the IJobDetailService listener. Every request method builds
 * a new RestAdapter on url, sets type to its kind and passes a callback from callbackFor that
 * carries the same kind. success() switches on type to pick the parser and the listener method, so
 * type must hold the kind of the reply being handled when success() runs. failure() serves all
 * kinds alike.
 */
package com.ralberex.wtz.http.jobdetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.RequestCallback;
import com.ralberex.wtz.http.jobdetail.bean.ApplyJobBean;
import com.ralberex.wtz.http.jobdetail.bean.JobDetailBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * One instance serves four request kinds. Each request gets its own callback that sets the type
 * field before success() runs, so success() knows which reply parser to use.
 */
public class JobDetailService implements Callback<JSONObject> {

    /**
     * These four request kinds are the values type may hold, and success() has one case for each.
     * A type matching none of them makes success() return without parsing or notifying.
     */
    public static final int GET_JOB_DETAIL =2;

    public static final int APPLY_FOR_JOB = 1;

    public static final int COLLECT_FOR_JOB = 3;

    /**
     * Applies for several jobs at once: the ids go to the same apply_job.php path as one string in
     * job_id. The reply is reported through onApplyJobSuccess, exactly like a single apply.
     */
    public static final int APPLY_FOR_JOBS = 4;

    String url = WTApp.url;

    // Kind of the last request sent; decides how success() parses the response
    int type = 2;

    private IJobDetailService iJobDetailService;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IJobDetailService getiJobDetailService() {
        return iJobDetailService;
    }

    public void setiJobDetailService(IJobDetailService iJobDetailService) {
        this.iJobDetailService = iJobDetailService;
    }

    public void getJobDetailByJobid(Double latitude,Double longitude,Long jobid,String session){
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        // Set before the call so success() parses the reply as a job detail. The request's own
        // callback sets type again when its reply arrives.
        setType(GET_JOB_DETAIL);
        Service service = restAdapter.create(Service.class);
        service.onJobDetail(latitude, longitude, jobid, session, callbackFor(GET_JOB_DETAIL));
    }

    public void onApplyForJobs(String session,Double latitude,Double longitude,String jobids){
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        setType(APPLY_FOR_JOBS);
        Service service = restAdapter.create(Service.class);
        service.onApplyJobs(session, latitude, longitude, jobids, callbackFor(APPLY_FOR_JOBS));
    }

    public void onApplyForJob(String session,Double latitude,Double longitude,Long jobid){
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        setType(APPLY_FOR_JOB);
        Service service = restAdapter.create(Service.class);
        service.onApplyJob(session, latitude, longitude, jobid, callbackFor(APPLY_FOR_JOB));
    }

    public void onCollectForJob(String session,Long jobid){
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        setType(COLLECT_FOR_JOB);
        Service service = restAdapter.create(Service.class);
        service.onCollectJob(session, jobid, callbackFor(COLLECT_FOR_JOB));
    }

    /**
     * Hands RequestCallback an action that calls setType(requestType), with this service as the
     * second argument. The lambda captures requestType by value, so each request's action keeps
     * its own kind even after later setType calls.
     */
    private Callback<JSONObject> callbackFor(final int requestType) {
        return new RequestCallback<>(() -> setType(requestType), this);
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        // Each branch writes the JSONObject to a string and reads it back as the target bean, so
        // fastjson maps the keys by that bean's own annotations.
        switch (getType()){
            case APPLY_FOR_JOB:
                ApplyJobBean beanApply = JSON.parseObject(JSON.toJSONString(jsonObject), ApplyJobBean.class);
                if(iJobDetailService!=null){
                    iJobDetailService.onApplyJobSuccess(beanApply);
                }
                break;
            case GET_JOB_DETAIL:
                JobDetailBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JobDetailBean.class);
                // Only a status above zero reaches onGetJobDetailSuccess. A reply with status 0 or
                // -1 is parsed and then dropped, with no call to any listener method.
                if(bean.getStatus()>0){
                    if(iJobDetailService!=null){
                        iJobDetailService.onGetJobDetailSuccess(bean);
                    }
                }

                break;
            case COLLECT_FOR_JOB:
                // Collect replies use ApplyJobBean like applies do, but they go to
                // onCollectJobSuccess, so the listener can tell the two apart.
                ApplyJobBean collectJob = JSON.parseObject(JSON.toJSONString(jsonObject), ApplyJobBean.class);
                if(iJobDetailService!=null){
                    iJobDetailService.onCollectJobSuccess(collectJob);
                }
                break;
            case APPLY_FOR_JOBS:
                ApplyJobBean beanApply2 = JSON.parseObject(JSON.toJSONString(jsonObject), ApplyJobBean.class);
                if(iJobDetailService!=null){
                    iJobDetailService.onApplyJobSuccess(beanApply2);
                }
                break;
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // The same fixed text is sent whatever the RetrofitError holds, and type is not read, so
        // the message does not show which request failed.
        if(iJobDetailService!=null){
            iJobDetailService.onJobDetailFail("网络连接失败，请稍后再试！");
        }
    }

    private interface Service {

        @FormUrlEncoded
        @POST("/api3/job_detail.php")
        public void onJobDetail(@Field("latitude") Double latitude, @Field("longitude") Double longitude,@Field("job_id") Long job_id,@Field("session")String session,
                                Callback<JSONObject> callback);

        @FormUrlEncoded
        @POST("/api3/collect_job.php")
        public void onCollectJob(@Field("session") String session, @Field("job_id") Long job_id, Callback<JSONObject> call);

        @FormUrlEncoded
        @POST("/api3/apply_job.php")
        public void onApplyJob(@Field("session") String session, @Field("latitude") Double latitude, @Field("longitude")Double longitude, @Field("job_id") Long job_id, Callback<JSONObject> call);

        @FormUrlEncoded
        @POST("/api3/apply_job.php")
        public void onApplyJobs(@Field("session") String session, @Field("latitude") Double latitude, @Field("longitude")Double longitude, @Field("job_id") String job_id, Callback<JSONObject> call);

    }
}
