/*
 * Loads the forum listing page by page and posts replies with up to three image files, both
 * through one Callback implementation. Each request sets TYPE and is sent with the callback built
 * by callbackFor, a RequestCallback given a lambda that sets TYPE and this object. success picks
 * the bean type from TYPE and parses the JSON into it. On status 1 it calls the matching
 * ILegalService success method, otherwise onLegalFail with the server's error message. failure
 * reports a fixed network error message.
 */
package com.ralberex.wtz.http.legal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.RequestCallback;
import com.ralberex.wtz.http.legal.bean.LegalOperateBean;
import com.ralberex.wtz.http.legal.bean.LegalResultBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * One instance serves both the forum listing and replies. Each request's callback records its own
 * type in TYPE before success runs, so success knows which bean type to parse.
 */
public class LegalService implements Callback<JSONObject>{
    String url = WTApp.url;
    private ILegalService iLegalService;
    /**
     * Tells success which bean type to parse; only SEARCH_LEGAL and OPERATE_LEGAL are checked, so
     * any other value makes success do nothing.
     */
    private int TYPE;
    private int SEARCH_LEGAL = 1;
    private int OPERATE_LEGAL = 2;

    public ILegalService getiLegalService() {
        return iLegalService;
    }

    public void setiLegalService(ILegalService iLegalService) {
        this.iLegalService = iLegalService;
    }

    /**
     * page is sent as a form field of the listing request.
     */
    public void onGetLegalMessage(int page){
        TYPE = SEARCH_LEGAL;
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service = adapter.create(Service.class);
        service.onGetLegalMessage(page, callbackFor(SEARCH_LEGAL));
    }

    /**
     * Sent as multipart: session, subject and content are text parts, first, fid and tid are
     * integer parts, and images1 to images3 are file parts.
     */
    public void onReply(String session,String subject,String content,int first,int fid,int tid,TypedFile images1,TypedFile images2,TypedFile images3){
        TYPE = OPERATE_LEGAL;
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service = adapter.create(Service.class);
        service.onReply(session, subject, content, first, fid, tid, images1, images2, images3, callbackFor(OPERATE_LEGAL));
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        // Without a listener, the response is dropped unparsed.
        if(iLegalService != null){
            // TYPE is set by the callback of the request that produced this response.
            if(TYPE == OPERATE_LEGAL){
                LegalOperateBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), LegalOperateBean.class);
                if(bean.getStatus() == 1){
                    iLegalService.onLegalOperateSuccess(bean);
                }else{
                    iLegalService.onLegalFail(bean.getErrorMessage());
                }
            }else if(TYPE == SEARCH_LEGAL){
                LegalResultBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), LegalResultBean.class);
                if(bean.getStatus() == 1){
                    iLegalService.onLegalSuccess(bean);
                }else{
                    iLegalService.onLegalFail(bean.getErrorMessage());
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if(iLegalService != null){
            iLegalService.onLegalFail("网络连接失败，请稍后再试!");
        }
    }
    /**
     * The lambda captures this request's type, so running it writes that value, and not whatever
     * TYPE holds by then, into TYPE.
     */
    private Callback<JSONObject> callbackFor(final int type) {
        return new RequestCallback<>(() -> TYPE = type, this);
    }

    private interface Service{
        @FormUrlEncoded
        @POST("/api3/forum.php")
        void onGetLegalMessage(@Field("page") int page, Callback<JSONObject> callback);

        @Multipart
        @POST("/api3/reply.php")
        void onReply(@Part("session") String session, @Part("subject") String subject, @Part("content") String content, @Part("first") int first,@Part("fid") int fid,
                     @Part("tid") int tid,@Part("images1") TypedFile images1,@Part("images2") TypedFile images2,@Part("images3") TypedFile images3,Callback<JSONObject> callback);
    }
}
