/*
 * Posts a job search for the map view, with coordinates, a distance, filters and the user's own
 * coordinates, and reports back through an IJobListMapService listener. Each call builds a new
 * adapter on url and uses this object as the Retrofit callback. A status of 1 leads to
 * onJobListMapSuccess. Any other status leads to onJobListMapFail with an empty reason, and a
 * Retrofit error leads to onJobListMapFail with the error's text.
 */
package com.ralberex.wtz.http.joblistmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.joblistmap.bean.JobListMapBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class JobListMapService implements Callback<JSONObject>{
    String url = WTApp.url;
    private IJobListMapService iJobListMapService;

    public IJobListMapService getiJobListMapService() {
        return iJobListMapService;
    }

    public void setiJobListMapService(IJobListMapService iJobListMapService) {
        this.iJobListMapService = iJobListMapService;
    }

    /**
     * latitude, longitude and distance are sent under their own names, while userlatitude and
     * userlongitude go as user_latitude and user_longitude. The String filters are passed through
     * unchanged.
     */
    public void onGetJobMap(long city_id, double latitude, double longitude, long distance, String industry,String district, String welfare, String keyword, String latest, double userlatitude, double userlongitude){
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        Service service = adapter.create(Service.class);
        service.onGetJobMap(city_id, latitude, longitude, distance, industry, district, welfare, keyword, latest, userlatitude, userlongitude, this);
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        // With no listener set, the response is not parsed at all.
        if(iJobListMapService != null){
            JobListMapBean bean = JSON.parseObject(JSON.toJSONString(jsonObject), JobListMapBean.class);
            if(bean.getStatus() == 1){
                iJobListMapService.onJobListMapSuccess(bean);
            }else{
                iJobListMapService.onJobListMapFail("");
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if(iJobListMapService != null){
            iJobListMapService.onJobListMapFail(retrofitError.toString());
        }
    }

    private interface Service{
        @FormUrlEncoded
        @POST("/api3/job_list_map.php")
        void onGetJobMap(@Field("city_id") long city_id,@Field("latitude") double latitude,@Field("longitude") double longitude,@Field("distance") long distance,@Field("industry_id") String industry,@Field("district_id") String district,
                         @Field("welfare") String welfare,@Field("keyword") String keyword,@Field("latest") String latest,@Field("user_latitude") double userlatitude,@Field("user_longitude") double userlongitude,Callback<JSONObject> callback);
    }
}
