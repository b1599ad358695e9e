/*
 * Posts interview-invitation requests as form fields and reports the results to a single
 * IReciptService listener. onGetReciptOptions sends a session and apply id, reparses the JSON
 * reply into a ReciptBean, and passes it to onGetRecipOk; onReciptAnswer sends a session and
 * receipt id and passes the reply object as-is to onReciptAnswerOk. A network failure in either
 * request calls onReciptFail with the same fixed message. Each call builds its own Retrofit
 * adapter from the base address copied at construction.
 */
package com.ralberex.wtz.http.recipt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 面试邀约
 */
public class ReciptService {
    private interface Service{
        //面试信息获取
        @FormUrlEncoded
        @POST("/api3/receipt_detail.php")
        public void onGetReciptAnswer(@Field("session") String session
                , @Field("apply_id") int applyId,Callback<JSONObject> jSONObjectCallback);
        //面试信息确认
        @FormUrlEncoded
        @POST("/api3/receipt_accept.php")
        public void onSelectRecipt(@Field("session") String session
                , @Field("receipt_id") int receiptId,Callback<JSONObject> jSONObjectCallback);
    }
    String url= WTApp.url;
    /**
     * Read when a reply arrives; if it is still null then, the reply or failure is ignored.
     */
    private IReciptService iReciptService;

    public IReciptService getiReciptService() {
        return iReciptService;
    }

    public void setiReciptService(IReciptService iReciptService) {
        this.iReciptService = iReciptService;
    }

    public void onGetReciptOptions(String session,int applyId){
        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint(url).build();
        Service service=restAdapter.create(Service.class);
        service.onGetReciptAnswer(session, applyId, new Callback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, Response response) {
                // There is no try block here, so a reply fastjson cannot bind throws out of this
                // callback instead of reaching onReciptFail.
                ReciptBean reciptBean= JSON.parseObject(JSON.toJSONString(jsonObject), ReciptBean.class);
                if(iReciptService!=null){
                    iReciptService.onGetRecipOk(reciptBean);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if(iReciptService!=null){
                    // The listener receives only this fixed text; the detail inside the
                    // RetrofitError is not passed on.
                    iReciptService.onReciptFail("网络连接失败，请稍后再试！");
                }
            }
        });
    }

    public void onReciptAnswer(String session,int receiptId){
        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint(url).build();
        Service service=restAdapter.create(Service.class);
        service.onSelectRecipt(session, receiptId, new Callback<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject, Response response) {
                if(iReciptService!=null){
                    // The raw JSONObject is handed over, leaving the listener to read the fields
                    // of the confirm reply itself.
                    iReciptService.onReciptAnswerOk(jsonObject);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if(iReciptService!=null){
                    iReciptService.onReciptFail("网络连接失败，请稍后再试！");
                }
            }
        });
    }
}
