/*
 * Sends a form-encoded POST to the salary calculation endpoint and reports the outcome to a
 * registered listener. A caller sets the listener, then calls onGetCalculateSalary. Retrofit
 * builds a proxy for the private Service interface and, when the reply arrives, calls success or
 * failure on this same object. success turns the JSONObject back into a JSON string and parses it
 * into a result bean. It passes the bean on when status is 1, and otherwise passes the bean's
 * error message.
 */
package com.ralberex.wtz.http.overtimepay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.overtimepay.bean.CalculateResultBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class CalculateService implements Callback<JSONObject>{

	private ICalculateService iCalculateService;
	
	String url = WTApp.url;
	
	@Override
	public void success(JSONObject jsonObject, Response response) {
		
		Util.Log("ltf", "CalculateService=====================jsonObject="
				+ jsonObject);
		// With no listener set, the reply is only logged and then discarded.
		if(iCalculateService!=null)
		{
			CalculateResultBean result = 
					JSON.parseObject(JSON.toJSONString(jsonObject), CalculateResultBean.class);
			if(result.getStatus()==1)
				iCalculateService.onGetCalculateSuccess(result);
			else
				iCalculateService.onGetCalculateFailed(result.getErrorMessage());
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		iCalculateService.onGetCalculateFailed("网络连接失败，请稍后再试！");
	}
	
	private interface Service{
		@POST("/api3/calculate_salary.php")
		@FormUrlEncoded
		public void onGetCalculateSalary(@Field("session") String session,
				@Field("flag") long flag,@Field("start_time") long start_time,Callback<JSONObject> callback);
	}
	
	public ICalculateService getiCalculateService() {
		return iCalculateService;
	}

	public void setiCalculateService(ICalculateService iCalculateService) {
		this.iCalculateService = iCalculateService;
	}

	public void onGetCalculateSalary(String session, long flag,long start_time)
	{
		// Each call builds a new adapter and proxy, using the endpoint copied from WTApp.url when
		// this object was constructed.
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
		Service service = restAdapter.create(Service.class);
		service.onGetCalculateSalary(session, flag,start_time, this);
	}
	
}
