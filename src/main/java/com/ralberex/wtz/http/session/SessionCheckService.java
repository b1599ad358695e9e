/*
 * Posts a session string to the session check endpoint through Retrofit and serves as its own
 * callback. Retrofit answers later with success or failure. Success rebinds the reply as a
 * SessionCheckBean, and failure sends a fixed network message. A listener has to be set before the
 * reply arrives, or the result is dropped.
 */
package com.ralberex.wtz.http.session;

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
 * session验证service
 */
public class SessionCheckService implements Callback<JSONObject> {
    private ISessionService iSessionService;
    /**
     * Read once when the object is created, so a later change to WTApp.url does not affect this
     * instance.
     */
    private String url = WTApp.url;

    public ISessionService getiSessionService() {
        return iSessionService;
    }

    public void setiSessionService(ISessionService iSessionService) {
        this.iSessionService = iSessionService;
    }

    public void onSessionCheck(String session) {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service = adapter.create(Service.class);
        service.onSessionCheck(session,this);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (iSessionService != null) {
            iSessionService.onSessionCheckFail("网络连接失败，请稍后再试");
        }
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        // The bean is passed on whatever status it carries; no status check is made here.
        SessionCheckBean sessionCheckBean = JSON.parseObject(JSON.toJSONString(jsonObject),SessionCheckBean.class);
        if (iSessionService != null) {
            iSessionService.onSessionCheck(sessionCheckBean);
        }
    }



    private interface Service {
        @FormUrlEncoded
        @POST("/api3/session_check.php")
        public void onSessionCheck(@Field("session") String session, Callback<JSONObject> cb);
    }
}
