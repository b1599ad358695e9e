/*
 * Requests two kinds of paged listings over Retrofit, a circle list filtered by type and the talks
 * of one circle chosen by fid, and routes both replies through one success method. TYPE is shared
 * state that tells success which bean to parse. Each request method sets it before sending and
 * wraps this object in a per-request callback that restores the matching kind. A reply whose
 * status is 1 goes to the matching success callback. Any other status, and any network failure,
 * goes to onTribalCircleFail.
 */
package com.ralberex.wtz.http.tribalcircle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.RequestCallback;
import com.ralberex.wtz.http.tribalcircle.bean.CircleTalkResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleResultBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class TribalCircleService implements Callback<JSONObject> {
    private ITribalCircleService iTribalCircleService;
    String url = WTApp.url;
    /**
     * Holds the kind of the reply being handled and decides how success parses it.
     * Each request's own callback sets it just before handing its reply to success.
     */
    private int TYPE;
    /**
     * Tags compared against TYPE: 1 selects TribalCircleResultBean parsing and 2 selects
     * CircleTalkResultBean parsing.
     */
    private int TRIBAL_CIRCLE = 1;
    private int CIRCLE_TALK = 2;

    public ITribalCircleService getiTribalCircleService() {
        return iTribalCircleService;
    }

    public void setiTribalCircleService(ITribalCircleService iTribalCircleService) {
        this.iTribalCircleService = iTribalCircleService;
    }


    @Override
    public void success(JSONObject jsonObject, Response response) {
        // Without a listener the reply is not parsed at all, and a TYPE that matches neither tag
        // drops it too.
        if (iTribalCircleService != null) {
            if (TYPE == TRIBAL_CIRCLE) {
                TribalCircleResultBean tribalCircleResultBean = JSON.parseObject(JSON.toJSONString(jsonObject),TribalCircleResultBean.class);
                // Example: a listing reply with status 0 is not shown; its error message goes to
                // onTribalCircleFail instead.
                if (tribalCircleResultBean.getStatus() == 1) {
                    iTribalCircleService.onTribalCircleSuccess(tribalCircleResultBean);
                }else {
                    iTribalCircleService.onTribalCircleFail(tribalCircleResultBean.getErrorMessage());
                }
            }else if (TYPE == CIRCLE_TALK) {
                CircleTalkResultBean circleTalkResultBean = JSON.parseObject(JSON.toJSONString(jsonObject),CircleTalkResultBean.class);
                if (circleTalkResultBean.getStatus() == 1) {
                    iTribalCircleService.onCircleTalkSuccess(circleTalkResultBean);
                }else {
                    iTribalCircleService.onTribalCircleFail(circleTalkResultBean.getErrorMessage());
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        iTribalCircleService.onTribalCircleFail("网络连接失败，请稍后再试!");
    }

    public void onGetTribalCircleMessage(int page, int type){
        TYPE = TRIBAL_CIRCLE;
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service = adapter.create(Service.class);
        service.onGetTribalCircleMessage(page,type,callbackFor(TRIBAL_CIRCLE));
    }

    public void onGetCircleTalkMessage(int page, int fid){
        TYPE = CIRCLE_TALK;
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service = adapter.create(Service.class);
        service.onGetCircleTalkMessage(page,fid,callbackFor(CIRCLE_TALK));
    }

    /**
     * The type is captured per request, so a reply is parsed by the kind of request that produced
     * it, even if a later request has since changed TYPE.
     */
    private Callback<JSONObject> callbackFor(final int type) {
        return new RequestCallback<>(() -> TYPE = type, this);
    }

    private interface Service {
        @FormUrlEncoded
        @POST("/api3/horde.php")
        public void onGetTribalCircleMessage(@Field("page") int page, @Field("type") int type, Callback<JSONObject> cb);

        @FormUrlEncoded
        @POST("/api3/horde_content.php")
        public void onGetCircleTalkMessage(@Field("page") int page, @Field("fid") int fid, Callback<JSONObject> cb);
    }
}
