package com.ralberex.wtz.http.joblistfunnel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.joblistfunnel.bean.JoblistFunnelBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Fetches the job list funnel. The same instance is passed to Retrofit as its own callback.
 */
public class JoblistFunnelService implements Callback<JSONObject>{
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
     * A new adapter is built on every call, so a url changed through setUrl applies to the next
     * request.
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
        // Re-serializes the JSONObject so fastjson can bind it to the bean class.
        JoblistFunnelBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JoblistFunnelBean.class);
        // A status other than 1 never reaches the listener.
        if(bean.getStatus() == 1){
            if(iJoblistFunnelService != null){
                iJoblistFunnelService.onGetJoblistFunnelSuccess(bean);
            }
        }
    }

    private interface Service{
        @FormUrlEncoded
        @POST("/api3/job_list_funnel.php")
        void onGetJobListFunnel(@Field("created_time") String createdTime, Callback<JSONObject> callback);
    }
}
