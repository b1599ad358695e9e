/*
 * Requests an enterprise's details or a page of its comments, or posts a rating for it, and
 * reports each answer to one IEnterpriseDetailService listener. Each public method stores its
 * request constant in type, builds a new Retrofit adapter and sends a form POST whose callback
 * comes from callbackFor. success then branches on type: 1 parses an EnterpriseDetailBean, 2 an
 * EnterpriseCommentBean and 3 a CommentRankBean, and each bean with status 1 reaches its own
 * listener method. Non-1 statuses and transport errors all end in onEnterpriseFail.
 */
package com.ralberex.wtz.http.enterprise;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.RequestCallback;
import com.ralberex.wtz.http.enterprise.bean.CommentRankBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseCommentBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseDetailBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Serves three enterprise requests through one callback. The type field records the request whose
 * answer is being delivered and picks the bean that success parses into.
 */
public class EnterpriseDetailService implements Callback<JSONObject>{

    private IEnterpriseDetailService iEnterpriseDetailService;
    String url = WTApp.url;

    /**
     * These request codes are compared against type in success, and they are plain instance
     * fields, so changing one changes how that instance parses answers.
     */
    int GET_DETAIL = 1;
    int GET_COMMENT = 2;
    int COMMENT_RANK = 3;

    // Which request is being answered; decides how the response is parsed
    int type = GET_DETAIL;

    public IEnterpriseDetailService getiEnterpriseDetailService() {
        return iEnterpriseDetailService;
    }

    public void setiEnterpriseDetailService(IEnterpriseDetailService iEnterpriseDetailService) {
        this.iEnterpriseDetailService = iEnterpriseDetailService;
    }

    private interface Service {

        @FormUrlEncoded
        @POST("/api3/enterprise.php")
        void onEnterpriseDetail(@Field("latitude") Double latitude,
                                @Field("longitude") Double longitude,
                                @Field("enterprise_id") int enterprise_id,
                                Callback<JSONObject> jsonObjectCallback);


        @FormUrlEncoded
        @POST("/api3/get_rank.php")
        void onEnterpriseComment(@Field("enterprise_id") int enterprise_id,
                                 @Field("page") int pageindex,
                                 Callback<JSONObject> jsonObjectCallback);

        @FormUrlEncoded
        @POST("/api3/set_rank.php")
        void onCommentRank(@Field("session") String session,
                           @Field("enterprise_id") int enterprise_id,
                           @Field("rank") int rank,
                           @Field("evaluation") String evaluation,
                           Callback<JSONObject> jsonObjectCallback);
    }

    /**
     * Sends the coordinates and enterprise id to the enterprise endpoint, and the answer is
     * handled as request type 1.
     */
    public void getJobDetailByJobid(Double latitude, Double longitude, int enterprise_id) {

        // Set again when the answer arrives, so success parses it as a detail bean.
        type = GET_DETAIL;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();
        Service service = restAdapter.create(Service.class);
        service.onEnterpriseDetail(latitude, longitude, enterprise_id, callbackFor(GET_DETAIL));
    }
    /**
     * Asks for one page of an enterprise's comments, posting pageIndex as the page field, and the
     * answer is parsed as type 2.
     */
    public void onEnterpriseComment(int enterpriseId,int pageIndex){
        type = GET_COMMENT;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();
        Service service = restAdapter.create(Service.class);
        service.onEnterpriseComment(enterpriseId, pageIndex, callbackFor(GET_COMMENT));
    }

    /**
     * Posts a rating level and comment text for an enterprise under the user's session, and the
     * reply is parsed as type 3 and, on status 1, delivered through onCommentRankSuccess.
     */
    public void onCommentRank(String session,int enterpriseId,int ranklevel,String rankComment){
        type = COMMENT_RANK;
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();
        Service service = restAdapter.create(Service.class);
        service.onCommentRank(session, enterpriseId, ranklevel, rankComment, callbackFor(COMMENT_RANK));
    }

    /**
     * Wraps this service in a RequestCallback together with a lambda that, when run, writes
     * requestType back into type; callbackFor(GET_COMMENT), for example, carries the value 2.
     */
    private Callback<JSONObject> callbackFor(final int requestType) {
        return new RequestCallback<>(() -> type = requestType, this);
    }

    /**
     * Branches on whatever type holds when the answer is handled: after onCommentRank it is 3, so
     * the JSON is read as a CommentRankBean. A type outside 1 to 3 delivers nothing, and a null
     * listener drops the answer after logging.
     */
    @Override
    public void success(JSONObject jsonObject, Response response) {
        Util.Log("ltf", "jsonObject==================" + jsonObject);
        if (iEnterpriseDetailService != null) {
            if(type==GET_DETAIL){
                EnterpriseDetailBean enterpriseDetailBean = JSON.parseObject(JSON.toJSONString(jsonObject), EnterpriseDetailBean.class);
                if (enterpriseDetailBean.getStatus() == 1) {
                    iEnterpriseDetailService.onGetEnterpriseDetail(enterpriseDetailBean);
                } else {
                    // Server-side rejections here use the bean's msg field rather than an
                    // errorMessage field.
                    iEnterpriseDetailService.onEnterpriseFail(enterpriseDetailBean.getMsg());
                }
            }
            else if(type==GET_COMMENT){
                EnterpriseCommentBean enterpriseCommentBean = JSON.parseObject(JSON.toJSONString(jsonObject), EnterpriseCommentBean.class);
                if (enterpriseCommentBean.getStatus() == 1) {
                    iEnterpriseDetailService.onGetEnterpriseComment(enterpriseCommentBean);
                } else {
                    iEnterpriseDetailService.onEnterpriseFail(enterpriseCommentBean.getMsg());
                }
            }
            else if(type==COMMENT_RANK){
                CommentRankBean commentRankBean = JSON.parseObject(JSON.toJSONString(jsonObject), CommentRankBean.class);
                if (commentRankBean.getStatus() == 1) {
                    iEnterpriseDetailService.onCommentRankSuccess(commentRankBean);
                } else {
                    iEnterpriseDetailService.onEnterpriseFail(commentRankBean.getMsg());
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (iEnterpriseDetailService != null) {
            // Transport errors carry no request type, so every request shares this one fixed
            // message.
            iEnterpriseDetailService.onEnterpriseFail("网络连接失败！");
        }
    }
}
