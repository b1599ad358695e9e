/*
 * Posts a session, type and page number to the my-center endpoint and reports the answer to a
 * registered IDynamicService listener. onGetDynamicMessage builds a Retrofit adapter, sends the
 * form asynchronously and passes this object as the callback, so success or failure later runs on
 * this same instance. success converts the JSONObject into a DynamicResultBean and calls
 * onDynamicSuccess only when status is 1. Any other status, and any transport error, goes to
 * onDynamicFail, and without a listener the answer is dropped.
 */
package com.ralberex.wtz.http.dynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.dynamic.bean.DynamicResultBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class DynamicService implements Callback<JSONObject>{

    private IDynamicService iDynamicService;
    /**
     * Read from WTApp.url once, when the service is created, so later changes to WTApp.url do not
     * reach this instance.
     */
    String url = WTApp.url;


    public IDynamicService getiDynamicService() {
        return iDynamicService;
    }

    public void setiDynamicService(IDynamicService iDynamicService) {
        this.iDynamicService = iDynamicService;
    }


    private interface Service {

        @FormUrlEncoded
        @POST("/api3/mycenter.php")
        void onGetDynamicMessage(@Field("session") String session,@Field("type")int type,@Field("page") int page, Callback<JSONObject> jsonObjectCallback);

    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        Util.Log("ltf","jsonObject==========" + jsonObject);
        if(iDynamicService!=null){
            DynamicResultBean dynamicResultBean = JSON.parseObject(JSON.toJSONString(jsonObject),DynamicResultBean.class);
            if(dynamicResultBean.getStatus()==1){
                iDynamicService.onDynamicSuccess(dynamicResultBean);
            }
            else{
                iDynamicService.onDynamicFail(dynamicResultBean.getErrorMessage());
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if(iDynamicService!=null){
            iDynamicService.onDynamicFail("网络连接失败，请稍后再试");
        }
    }

    public void onGetDynamicMessage(String session,int type,int page){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();
        Service service = restAdapter.create(Service.class);
        service.onGetDynamicMessage(session,type,page,this);
        Util.Log("ltf","type=======" + type + "page=======" + page);
    }
}
