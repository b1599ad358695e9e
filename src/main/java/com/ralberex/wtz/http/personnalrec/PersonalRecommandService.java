/*
 * Sends a personal job-recommendation request with the caller's latitude and longitude, optionally
 * with a page number, and delivers the parsed reply through callbacks. Each call builds a fresh
 * Retrofit adapter against the base address and posts form fields to the same endpoint. On success
 * the JSON reply is serialized back to text and reparsed by fastjson into a JobRecommandBean,
 * which is handed to the IJobRecommend set through the setter. Failures of the unpaged request go
 * to IJobRecommend.onGetPersonalFail, while failures of the paged request go to the
 * PersonalRecommandServiceListener given to the constructor, so callers of the paged form need
 * both set.
 */
package com.ralberex.wtz.http.personnalrec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.personnalrec.bean.JobRecommandBean;
import com.ralberex.wtz.http.personnalrec.bean.PersonalRecommandInput;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 个人推荐服务
 */
public class PersonalRecommandService implements Callback<JSONObject> {
    /**
     * Copied from WTApp.url when the object is created, so a later change to that static value
     * does not reach requests from this instance.
     */
    String url= WTApp.url;
    private PersonalRecommandServiceListener serviceListener;
    /**
     * Read when a reply arrives rather than when the request is sent, so it can still be set after
     * onGetJobRecommand is called; if it is null then, results and failures are discarded.
     */
    private IJobRecommend iJobRecommend;
    private interface Service{
        @FormUrlEncoded
        @POST("/api3/personal_recommend.php")
        public void onHttpSend(@Field("latitude") Double latitude
                , @Field("longitude") Double longitude, Callback<JSONObject> jSONObjectCallback);
        @FormUrlEncoded
        @POST("/api3/personal_recommend.php")
        public void onHttpSendByPage(@Field("latitude") Double latitude
                , @Field("longitude") Double longitude, @Field("page") int page, Callback<JSONObject> jSONObjectCallback);
    }
    public PersonalRecommandService() {}
    public PersonalRecommandService(PersonalRecommandServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    public IJobRecommend getiJobRecommend() {
        return iJobRecommend;
    }

    public void setiJobRecommend(IJobRecommend iJobRecommend) {
        this.iJobRecommend = iJobRecommend;
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        try{
            // The reply is turned back into text and parsed again so fastjson can bind it to the
            // bean's annotated fields; an exception from parsing, or from the listener's own
            // handler, lands in the catch below.
            JobRecommandBean bean= JSON.parseObject(JSON.toJSONString(jsonObject), JobRecommandBean.class);

            if(iJobRecommend!=null){
                iJobRecommend.onGetPersonalRecommand(bean);
            }
        }catch (Exception e){
            if(iJobRecommend!=null){
                iJobRecommend.onGetPersonalFail();
            }
        }

    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if(iJobRecommend!=null){
            iJobRecommend.onGetPersonalFail();
        }

    }

    /**
     * A null input throws before any request is sent, because its getters are called first.
     */
    public void onGetJobRecommand(PersonalRecommandInput jobRecommandInput){
        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint(url).build();
        Service service=restAdapter.create(Service.class);
        service.onHttpSend(jobRecommandInput.getLatitude(),jobRecommandInput.getLongitude(),this);
    }
    public void onGetJobRecommand(PersonalRecommandInput jobRecommandInput,int page){
        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint(url).build();
        serviceListener =serviceListener;
        Service service=restAdapter.create(Service.class);

        // Follows the same flow as the unpaged success handler, but parse errors and network
        // failures report to serviceListener instead of iJobRecommend; with no listener set they
        // are dropped silently.
        service.onHttpSendByPage(jobRecommandInput.getLatitude(), jobRecommandInput.getLongitude(), page, new Callback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, Response response) {
                try{
                    JobRecommandBean bean= JSON.parseObject(JSON.toJSONString(jsonObject), JobRecommandBean.class);

                    if(iJobRecommend!=null){
                        iJobRecommend.onGetPersonalRecommand(bean);
                    }
                }catch (Exception e){
                    if(serviceListener !=null){
                        serviceListener.onServiceFailed();
                    }
                }
            }
            @Override
            public void failure(RetrofitError retrofitError) {
                if(serviceListener !=null){
                    serviceListener.onServiceFailed();
                }
            }

        });

    }
}
