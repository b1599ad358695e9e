/*
 * Fetches and updates a user's education history over two form POSTs that share this object as
 * their callback. onGetEduExperience sends only the session, while onEduExperienceOperate sends
 * one entry's index, type, school, start and end dates, profession fields and toNow flag. Both
 * answers go through the same success method and are parsed into EduExperienceBean, so the
 * listener cannot tell from the callback which request answered. A status of 1 reaches
 * onEduExperienceSuccess, and other statuses pass the server's error message to
 * onEduExperienceFail.
 */
package com.ralberex.wtz.http.eduexperience;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.eduexperience.bean.EduExperienceBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class EduExperienceService implements Callback<JSONObject>{

    private IEduExperienceService iEduExperienceService;
    /**
     * Copied from WTApp.url when the service is built, and every request of this instance uses
     * that value as its endpoint.
     */
    String url = WTApp.url;


    public IEduExperienceService getiEduExperienceService() {
        return iEduExperienceService;
    }

    public void setiEduExperienceService(IEduExperienceService iEduExperienceService) {
        this.iEduExperienceService = iEduExperienceService;
    }

    private interface Service {

        @FormUrlEncoded
        @POST("/api3/get_edu.php")
        void onGetEduExperience(@Field("session") String session,Callback<JSONObject> jsonObjectCallback);

        @FormUrlEncoded
        @POST("/api3/update_edu.php")
        void onEduExperienceOperate(@Field("session") String session,
                                    @Field("index") int index,
                                    @Field("type") String type,
                                    @Field("school") String school,
                                    @Field("startDate")long startDate,
                                    @Field("endDate")long endDate,
                                    @Field("profession")String profession,
                                    @Field("profession_detail")String professionDetail,
                                    @Field("toNow") int toNow,
                                    Callback<JSONObject> jsonObjectCallback);
    }


    public void onGetEduExperience(String session){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();

        Service service = restAdapter.create(Service.class);
        Util.Log("ltf","EduExperienceService=======onGetEduExperience");
        service.onGetEduExperience(session,this);
    }

    /**
     * Each call builds a fresh RestAdapter and Service proxy, and the nine values are sent
     * unchanged as form fields, with the dates as raw long numbers.
     */
    public void onEduExperienceOperate(String session,int index,String type,String school,long startDate,long endDate,String profession,String professionDetail,int toNow){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();

        Service service = restAdapter.create(Service.class);
        service.onEduExperienceOperate(session,index,type,school,startDate,endDate,profession,professionDetail,toNow,this);
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        Util.Log("ltf","EduExperienceService=======jsonObject=====" + jsonObject);
        // Without a listener the logged response is discarded.
        if(iEduExperienceService!=null){
            // The round trip through JSON text maps the untyped JSONObject onto the bean's
            // annotated fields.
            EduExperienceBean eduExperienceBean = JSON.parseObject(JSON.toJSONString(jsonObject),EduExperienceBean.class);
            if(eduExperienceBean.getStatus()==1){
                iEduExperienceService.onEduExperienceSuccess(eduExperienceBean);
            }
            else{
                iEduExperienceService.onEduExperienceFail(eduExperienceBean.getErrorMessage());
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Transport errors are logged and forwarded to the listener as a failure.
        Util.Log("ltf","failure-------------------------------------------" + retrofitError);
        // The listener gets a fixed network-failure message, not the RetrofitError's details.
        if(iEduExperienceService!=null){
            iEduExperienceService.onEduExperienceFail("网络连接失败，请稍后再试！");
        }
    }
}
