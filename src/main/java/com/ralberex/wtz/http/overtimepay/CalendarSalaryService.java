/*
 * Queries or modifies per-day salary records through the single modify_salary.php endpoint and
 * forwards the parsed reply to a registered listener. Both public request methods pass this object
 * as the Retrofit callback. Search and modify replies therefore share one success path and cannot
 * be told apart there, and the listener receives the same bean type either way. The reply is
 * converted from a JSONObject to a string and back into a result bean. Status 1 counts as success,
 * and any other value forwards the bean's error message.
 */
package com.ralberex.wtz.http.overtimepay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.overtimepay.bean.CalendarSalaryResultBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class CalendarSalaryService implements Callback<JSONObject>{

	private ICalendarSalaryService iCalendarSalaryService;
	
	String url = WTApp.url;
	
	@Override
	public void success(JSONObject jsonObject, Response response) {
		Util.Log("ltf", "CalendarSalaryService=====================jsonObject="
				+ jsonObject);
		if(iCalendarSalaryService!=null)
		{
			CalendarSalaryResultBean result = null;
			
			// If the reply does not fit the bean, the listener gets a failure with the same fixed
			// message used for network errors, instead of the exception escaping success.
			try{
				result = JSON.parseObject(JSON.toJSONString(jsonObject), CalendarSalaryResultBean.class);	
			}catch(Exception e)
			{
				iCalendarSalaryService.onGetCalendarSalaryFailed("网络连接失败，请稍后再试！");
				return;
			}				
			
			if(result.getStatus()==1)
				iCalendarSalaryService.onGetCalendarSalarySuccess(result);
			else
				iCalendarSalaryService.onGetCalendarSalaryFailed(result.getErrorMessage());
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		iCalendarSalaryService.onGetCalendarSalaryFailed("网络连接失败，请稍后再试！");
	}
	
	private interface Service{
		@POST("/api3/modify_salary.php")
		@FormUrlEncoded
		public void onSearchCalendarSalary(@Field("session") String session,
				@Field("start_time") long start_time,Callback<JSONObject> callback);
		@POST("/api3/modify_salary.php")
		@FormUrlEncoded
		public void onModifyCalendarSalary(@Field("session") String session,
				@Field("start_time") String start_time,
				@Field("overtime") String overtime, 
				@Field("recorded") int recorded,
				@Field("end_time") String end_time,
				@Field("rest") String rest,
				Callback<JSONObject> callback);
	}	
	
	public ICalendarSalaryService getiCalendarSalaryService() {
		return iCalendarSalaryService;
	}

	public void setiCalendarSalaryService(
			ICalendarSalaryService iCalendarSalaryService) {
		this.iCalendarSalaryService = iCalendarSalaryService;
	}

	public void onSearchCalendarSalary(String session, long start_time)
	{
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
		Service service = restAdapter.create(Service.class);
		service.onSearchCalendarSalary(session, start_time, this);
	}

	/**
	 * Times and amounts arrive as strings and are posted unchanged, with recorded as the only
	 * integer field. All parameters are logged before the request goes out.
	 */
	public void onModifyCalendarSalary(String session, String start_time,String overtime, int recorded ,String end_time,String rest)
	{
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
		Service service = restAdapter.create(Service.class);
		Util.Log("ltf", "session====" + session + "===start_time==="+start_time+"===overtime==="+overtime+"===recorded==="+recorded+"===end_time==="+end_time+"===rest==="+rest);
		service.onModifyCalendarSalary(session, start_time, overtime,recorded,end_time,rest, this);
	}
	

	
}
