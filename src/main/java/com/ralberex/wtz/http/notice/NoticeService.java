/*
 * Posts a notice check or a notice-center request and hands the parsed reply to a registered
 * listener. Each request is sent with a RequestCallback that wraps this object and a lambda that
 * sets serviceType to that request's kind. Success and failure then branch on serviceType. A check
 * reply becomes a NoticeCheckBean and a center reply becomes a NoticeCenterBean. The listener is
 * called only if one is registered.
 */
package com.ralberex.wtz.http.notice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.RequestCallback;
import com.ralberex.wtz.http.notice.center.NoticeCenterBean;
import com.ralberex.wtz.http.notice.check.NoticeCheckBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * One callback serves two requests. serviceType, set by each request's own callback as its reply
 * arrives, decides how the reply is parsed and which listener method fires.
 */
public class NoticeService implements retrofit.Callback<com.alibaba.fastjson.JSONObject> {

    // Which request the pending callback belongs to
    private int serviceType;
    /**
     * serviceType defaults to 0, which equals NOTICE_CHECK.
     */
    private final int NOTICE_CHECK = 0;
    private final int NOTICE_CENTER = 1;

    String url = WTApp.url;
    /**
     * Set by registerNoticeService and cleared by unregisterNoticeService; every branch checks it
     * for null before calling it.
     */
    private INoticeService iNoticeService;

    private interface Service {
        @FormUrlEncoded
        @POST("/api3/notice_check.php")
        void onNoticeCheckNotice(@Field("city_id") Long cityID, @Field("created_time") Long updateTime,
                                 @Field("notice_id") int noticeID, Callback<JSONObject> result);
        @FormUrlEncoded
        @POST("/api3/notice_center.php")
        void onEnterNoticeCenter(@Field("city_id") Long cityID, @Field("created_time") Long createdTime,Callback<JSONObject> result);
    }


    @Override
    public void success(JSONObject jsonObject, Response response) {
        Util.Log("ltf", "********jsonObject=" + JSON.toJSONString(jsonObject));
        if(serviceType==NOTICE_CHECK){
            // The raw JSONObject is written back to a string and parsed into the bean type for
            // this request kind. No status is checked here, so the listener receives the bean as
            // it is.
            NoticeCheckBean checkBean = JSON.parseObject(JSON.toJSONString(jsonObject), NoticeCheckBean.class);
            if (iNoticeService!=null){
                iNoticeService.onGetNoticeCheckSuccess(checkBean);
            }
        } else if (NOTICE_CENTER == serviceType) {
            // Same round trip as the check branch, but parsed as a NoticeCenterBean.
            NoticeCenterBean noticeCenterBean = JSON.parseObject(JSON.toJSONString(jsonObject), NoticeCenterBean.class);
            if (iNoticeService != null) {
                iNoticeService.onGetNoticeCenterSuccess(noticeCenterBean);
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Routed by serviceType, which the failing request's own callback has set.
        if (serviceType == NOTICE_CHECK) {
            if (iNoticeService != null) {
                iNoticeService.onGetNoticeCheckFailed();
            }
        } else if (NOTICE_CENTER == serviceType) {
            if (iNoticeService != null) {
                iNoticeService.onGetNoticeCenterFailed();
            }
        }
    }


    public INoticeService getINoticeService() {
        return iNoticeService;
    }

    /**
     * Replaces any earlier listener, so only one listener receives replies at a time.
     */
    public void registerNoticeService(INoticeService iNoticeService) {
        this.iNoticeService = iNoticeService;
    }

    /**
     * After this, replies that are still arriving are dropped by the null checks; a success reply
     * is still parsed before the check.
     */
    public void unregisterNoticeService() {
        this.iNoticeService = null;
    }

    public NoticeService() {
    }

    public void checkNotice(Long cityID, Long updateTime, int noticeId) {
        // Set before sending. The reply's own callback sets it again, so calling
        // enterNoticeCenterService before that reply arrives does not reroute it.
        serviceType = NOTICE_CHECK;
        // A fresh adapter is built for each request from the current value of url.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        NoticeService.Service service = restAdapter.create(NoticeService.Service.class);
        service.onNoticeCheckNotice(cityID, updateTime, noticeId, new RequestCallback<>(() -> serviceType = NOTICE_CHECK, this));
    }

    /**
     * Unlike checkNotice, this request sends no notice id, only the city and the created time.
     */
    public void enterNoticeCenterService(Long cityID, Long createdTime) {
        serviceType=NOTICE_CENTER;
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
        NoticeService.Service service = restAdapter.create(NoticeService.Service.class);
        Util.Log("ltf", "createdTime================" + createdTime);
        // The lambda passes NOTICE_CENTER, so this reply is parsed as a NoticeCenterBean and its
        // failure goes to onGetNoticeCenterFailed.
        service.onEnterNoticeCenter(cityID, createdTime,new RequestCallback<>(() -> serviceType = NOTICE_CENTER, this));
    }


}
