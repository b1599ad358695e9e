/*
 * Sends three user center requests over Retrofit: a profile fetch keyed by session with two
 * timestamps, a field update sent as a form, and a poster update sent as a multipart file. This
 * object is the callback for all three, and the type field, set just before each call, tells
 * success which bean to parse. Because type holds only the last request's kind, a reply is parsed
 * by the most recent request, so requests are meant to be issued one at a time. Status 1 routes to
 * the OK callbacks, and any other status goes to onUserCenterFail with the server's message.
 */
package com.ralberex.wtz.http.usercenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterInput;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.util.Util;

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

public class UserCenterService implements Callback<JSONObject> {
    String url = WTApp.url;
    private IUserCenterService iUserCenterService;
    /**
     * Defaults to SESSION_CHECK, so a reply arriving before any setType call is read as profile
     * data.
     */
    int type = SESSION_CHECK;
    static final int SESSION_CHECK = 1;
    static final int UPDATE_INFO = 2;
    static final int UPDATE_POSTER = 3;


    public IUserCenterService getiUserCenterService() {
        return iUserCenterService;
    }

    public void setiUserCenterService(IUserCenterService iUserCenterService) {
        this.iUserCenterService = iUserCenterService;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        iUserCenterService.onUserCenterFail("操作失败，请稍后再试！");
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        switch (getType()){
            case SESSION_CHECK:
                // In this branch a missing listener skips parsing entirely.
                if (iUserCenterService != null) {

                    UserCenterBean userCenterBean = JSON.parseObject(JSON.toJSONString(jsonObject),UserCenterBean.class);
                    if (userCenterBean.getStatus() == 1) {
                        iUserCenterService.onUserCenterOK(userCenterBean);
                    }else {
                        iUserCenterService.onUserCenterFail(userCenterBean.getErrorMsg());
                    }
                }
                break;
            case UPDATE_INFO:
                // An update reply is read into the same UserCenterBean as a profile fetch and
                // reaches the same onUserCenterOK callback.
                UserCenterBean userCenterBean = JSON.parseObject(JSON.toJSONString(jsonObject),UserCenterBean.class);
                if (userCenterBean.getStatus() == 1) {
                    iUserCenterService.onUserCenterOK(userCenterBean);
                }else {
                    iUserCenterService.onUserCenterFail(userCenterBean.getErrorMsg());
                }
                break;
            case UPDATE_POSTER:
                // A poster reply has its own bean and its own OK callback, but its failures still
                // go to onUserCenterFail.
                UserPosterBean posterBeanbean = JSON.parseObject(JSON.toJSONString(jsonObject),UserPosterBean.class);
                if (posterBeanbean.getStatus() == 1) {
                    iUserCenterService.onUserPosterOK(posterBeanbean);
                }else {
                    iUserCenterService.onUserCenterFail(posterBeanbean.getErrorMsg());
                }
                break;

        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void onSessionCheck(String session,long comment_time,long collect_time) {

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        // Set before the call is sent, because the reply comes back later through success, which
        // reads type at that point.
        setType(SESSION_CHECK);
        Service service = adapter.create(Service.class);
        service.onSessionCheck(session,comment_time,collect_time,this);
        Util.Log("ltf", "comment_time=========" + comment_time + "collect_time=====" + collect_time);
    }

    /**
     * 更新个人资料；field 为 poster 时以文件形式上传
     * @param userCenterInput
     */
    public void onUpdateInfo (UserCenterInput userCenterInput) {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        setType(UPDATE_INFO);
        Service service = adapter.create(Service.class);
        // Example: field poster sends the image file as a multipart part and switches type to
        // UPDATE_POSTER, while any other field sends value and code as form fields under
        // UPDATE_INFO. A null field throws NullPointerException here, after type is already set.
        if (userCenterInput.getField().equals("poster")) {
            setType(UPDATE_POSTER);
            service.onUpdateInfoPoster(userCenterInput.getSession(),userCenterInput.getField(),userCenterInput.getImageFile(),this);
        }else {
            service.onUpdateInfo(userCenterInput.getSession(),userCenterInput.getField(),userCenterInput.getValue(),userCenterInput.getCode(),this);
        }
    }

    /**
     * Both updates post to the same path; only the encoding differs, with form fields for text
     * values and multipart parts for the poster file.
     */
    private interface Service{
        @FormUrlEncoded
        @POST("/api3/user_info.php")
        public void onSessionCheck(@Field("session") String session,@Field("comment_time") long comment_time,
                                   @Field("collect_time") long collect_time,Callback<JSONObject> cb);

        @FormUrlEncoded
        @POST("/api3/update_info.php")
        public void onUpdateInfo(@Field("session") String session,@Field("field") String field,@Field("value") String value, @Field("code") String code,Callback<JSONObject> cb);

        @Multipart
        @POST("/api3/update_info.php")
        public void onUpdateInfoPoster(@Part("session") String session,@Part("field") String field,@Part("poster") TypedFile file, Callback<JSONObject> cb);

    }


}
