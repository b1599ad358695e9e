/*
 * Sends location-related form posts to one server path and hands each reply to a listener. Both
 * requests pass this object as their Retrofit callback. On success the JSON is parsed into a
 * LocationBean; on failure the error text is passed on. If no listener is set, replies are
 * dropped. The listener is read only when a reply arrives, so it must be set by then.
 */
package com.ralberex.wtz.http.location;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.location.bean.LocCityPos;
import com.ralberex.wtz.http.location.bean.LocationBean;
import com.ralberex.wtz.util.OkHttpUtils;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class LocationService implements Callback<JSONObject>{

	public ILocationService iLocationService;
	private Context context;
	/**
	 * Copied from WTApp.url once, when the object is built; a later change to WTApp.url does not
	 * reach this instance.
	 */
	private String url=WTApp.url;
	
	/**
	 * Both methods post to the same path and differ only in the form fields they send.
	 */
	private interface Service{
		@FormUrlEncoded
		@POST("/api3/location.php")
		void onHttpSend(@Field("latitude")Double ltf,@Field("longitude")Double lgt,@Field("session")String session,Callback<JSONObject> result);
		
		@FormUrlEncoded
		@POST("/api3/location.php")
		void onGetLoction(@Field("session") String session,@Field("comment_time") long comment_time,@Field("collect_time") long collect_time,Callback<JSONObject> result);
	};
	
	public ILocationService getiLocationService() {
		return iLocationService;
	}

	public void setiLocationService(ILocationService iLocationService) {
		this.iLocationService = iLocationService;
	}

	/**
	 * The context is used only to obtain the OkHttp client in onGetLocationInfo.
	 */
	public LocationService(Context mcontext){
		this.context=mcontext;
	}
	
	public void sendLocationInfo(LocCityPos cityPos,String session){
		// A new adapter is built for every call, using Retrofit's default client rather than the
		// OkHttpUtils client that onGetLocationInfo uses.
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
		Service service = restAdapter.create(Service.class);
		service.onHttpSend(cityPos.getLatitude(), cityPos.getLongitude(),session,this);
	}
	
	public void onGetLocationInfo(String session,long comment_time,long collect_time){
		// Each call builds a fresh adapter, but the HTTP client comes from OkHttpUtils.getInstance
		// with the stored context.
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).setClient(new OkClient(OkHttpUtils.getInstance(context))).build();
		Service service = restAdapter.create(Service.class);
		Util.Log("ltf","comment_time======"+comment_time+"===collect_time==="+collect_time);
		service.onGetLoction(session,comment_time,collect_time, this);
	}
	
	@Override
	public void success(JSONObject jsonObject, Response response) {
		 Util.Log("ltf","LocationService=========jsonObject=============="+jsonObject);
		 // The status field is not checked here, so a reply that reports an error still reaches
		 // onLocationServiceSuccess; the listener has to read getStatus and getErrorMsg.
		 LocationBean mlocationBean=JSON.parseObject(jsonObject.toString(), LocationBean.class);//解析json字符串到对象
		 if(iLocationService!=null){
			 iLocationService.onLocationServiceSuccess(mlocationBean);
		 }
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		if(iLocationService!=null){
			// Only the error's text form reaches the listener; the response body and status code
			// are not passed on.
			iLocationService.onLocationServiceFail(retrofitError.toString());
		}
	}
	
	
}
