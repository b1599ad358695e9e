/*
 * Posts a city id and a keyword to the search endpoint and reports the outcome to an
 * IJobHotService listener. onGetHotJob builds a RestAdapter on url for each call and passes this
 * as the callback. success() parses the reply into a JobHotBean and routes it by its status.
 * failure() forwards the RetrofitError's message.
 */
package com.ralberex.wtz.http.jobhot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.jobhot.bean.JobHotBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class JobHotService implements Callback<JSONObject> {

    String url = WTApp.url;

    private IJobHotService iJobHotService;

    public IJobHotService getiJobHotService() {
        return iJobHotService;
    }

    public void setiJobHotService(IJobHotService iJobHotService) {
        this.iJobHotService = iJobHotService;
    }

    public void onGetHotJob(long city_id,String keyword){
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service = adapter.create(Service.class);
        service.onGetHotJob(city_id, keyword, this);
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        // With no listener set, the reply is not parsed at all.
        if(iJobHotService!=null){
            JobHotBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JobHotBean.class);
            // Only status 1 counts as success. Any other value, such as 0 or 2, goes to
            // onJobHotFail with the error message read from the bean.
            if(bean.getStatus()==1){
                iJobHotService.onJobHotSuccess(bean);
            }else{
                iJobHotService.onJobHotFail(bean.getErrorMessage());
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if(iJobHotService!=null){
            iJobHotService.onJobHotFail(retrofitError.getMessage());
        }
    }

    private interface Service {

        @FormUrlEncoded
        @POST("/api3/search.php")
        public void onGetHotJob(@Field("city_id") long city_id, @Field("keyword")String keyword, Callback<JSONObject> call);


    }
}
