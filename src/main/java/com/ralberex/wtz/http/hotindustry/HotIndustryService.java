/*
 * Posts a location's latitude and longitude to the hot-industry endpoint and hands the parsed
 * reply to a listener. sendLocationInfo builds a RestAdapter on the current url and creates the
 * private Service proxy. It passes this object as the callback, so the reply comes back through
 * success(). There the JSONObject is written to a string, read back as a HotIndustryBean and given
 * to the IHotIndustry listener, if one is set.
 */
package com.ralberex.wtz.http.hotindustry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.hotindustry.bean.HotIndustryBean;
import com.ralberex.wtz.http.location.bean.LocCityPos;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class HotIndustryService implements Callback<JSONObject>{

    String url= WTApp.url;

    private IHotIndustry iHotIndeustry;


    public IHotIndustry getiHotIndeustry() {
        return iHotIndeustry;
    }

    public void setiHotIndeustry(IHotIndustry iHotIndeustry) {
        this.iHotIndeustry = iHotIndeustry;
    }

    @Override
    public void success(JSONObject jsonObject, Response response) {
        HotIndustryBean bean =JSON.parseObject(JSON.toJSONString(jsonObject),HotIndustryBean.class);
        if(iHotIndeustry!=null){
            iHotIndeustry.onHotIndustryServiceSuccess(bean);
        }

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

    private interface Service {

        @FormUrlEncoded
        @POST("/api3/hot_industry.php")
        public void onHttpSend(@Field("latitude") Double latitude, @Field("longitude") Double longitude,
                               Callback<JSONObject> callback);

    }

    public void sendLocationInfo(LocCityPos locCityPos){
        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint(url).build();
        HotIndustryService.Service service=restAdapter.create(HotIndustryService.Service.class);
        // Both coordinates are read from locCityPos when this line runs; a null locCityPos throws
        // here before any request is sent.
        service.onHttpSend(locCityPos.getLatitude(),locCityPos.getLongitude(),this);
    }

}
