/*
 * Fetches one month of calendar salary data for a session and delivers it to a registered
 * listener. onGetCalendarSalary posts the session, year and month as form fields, and Retrofit
 * then calls success or failure on this object. success turns the JSONObject back into a string
 * and parses it into a result bean. Status 1 is reported as success, and any other status is
 * reported with the server's error message.
 */
package com.ralberex.wtz.http.overtimepay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.overtimepay.bean.CalendarResultBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class CalendarService implements Callback<JSONObject>{
	
	private ICalendarService iCalendarService;
	
	String url = WTApp.url;
	
	@Override
	public void success(JSONObject jsonObject, Response response) {

		Util.Log("ltf", "jsonObject================="+jsonObject);
		if(iCalendarService!=null)
		{
			CalendarResultBean result;
			// A parse failure reaches the listener with its own fixed message, different from the
			// network-failure text used in failure.
			try{
				result = JSON.parseObject(JSON.toJSONString(jsonObject), CalendarResultBean.class);	
			}catch(Exception e)
			{
				iCalendarService.onGetCalendarFailed("获取信息失败！");
				return;
			}
			
			if(result.getStatus()==1)
				iCalendarService.onGetCalendarSuccess(result);
			else
				iCalendarService.onGetCalendarFailed(result.getErrorMessage());
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		iCalendarService.onGetCalendarFailed("网络连接失败，请稍后再试！");
	}
	
	private interface Service{
		@POST("/api3/calendar_salary.php")
		@FormUrlEncoded
		public void onGetCalendarSalary(@Field("session") String session,
				@Field("year") int year,@Field("month") int month,Callback<JSONObject> callback);
	}
	
	public ICalendarService getiCalendarService() {
		return iCalendarService;
	}

	public void setiCalendarService(ICalendarService iCalendarService) {
		this.iCalendarService = iCalendarService;
	}

	/**
	 * Year and month are sent as plain integers with no range check here. Each call builds a fresh
	 * RestAdapter.
	 */
	public void onGetCalendarSalary(String session, int year,int month)
	{
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
		Service service = restAdapter.create(Service.class);
		service.onGetCalendarSalary(session, year, month, this);
	}
	

}
