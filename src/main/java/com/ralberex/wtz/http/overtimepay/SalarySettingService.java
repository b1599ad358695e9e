/*
 * Reads and updates a user's salary settings through the settings_salary.php endpoint and passes
 * the parsed reply to a registered listener. onGetSalarySetting posts only the session.
 * onModifySalarySetting posts the session along with base salary, salary day, start and end times,
 * rest and enterprise, all as strings. Both requests use this object as the callback, so a read
 * and a write end in the same success method. That method parses the reply into one bean type and
 * treats status 1 as success.
 */
package com.ralberex.wtz.http.overtimepay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.overtimepay.bean.SalarySettingResultBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class SalarySettingService implements Callback<JSONObject> {

	private int serviceType;
	private ISalarySettingService iSalarySettingService;

	String url = WTApp.url;

	public ISalarySettingService getiSalarySettingService() {
		return iSalarySettingService;
	}

	public void setiSalarySettingService(
			ISalarySettingService iSalarySettingService) {
		this.iSalarySettingService = iSalarySettingService;
	}

	@Override
	public void success(JSONObject jsonObject, Response response) {
		// With no listener set, the reply is dropped without being parsed.
		if (iSalarySettingService != null) {
			SalarySettingResultBean result = JSON.parseObject(
					JSON.toJSONString(jsonObject),
					SalarySettingResultBean.class);
			// Any status other than 1 is treated as a failure, and the listener receives the
			// bean's error message instead of the bean.
			if (result.getStatus() == 1)
				iSalarySettingService.onSalarySettingSuccess(result);
			else
				iSalarySettingService.onSalarySettingFailed(result
						.getErrorMessage());

		}

	}

	@Override
	public void failure(RetrofitError retrofitError) {
		iSalarySettingService.onSalarySettingFailed("网络连接失败，请稍后再试！");
	}

	private interface Service {

		@POST("/api3/settings_salary.php")
		@FormUrlEncoded
		public void onGetSalarySetting(@Field("session") String session,
				Callback<JSONObject> callback);

		@POST("/api3/settings_salary.php")
		@FormUrlEncoded
		public void onModifySalarySetting(@Field("session") String session,
				@Field("base_salary") String base_salary,
				@Field("salary_day") String salary_day,
				@Field("start_time") String start_time,
				@Field("end_time") String end_time, @Field("rest") String rest,
				@Field("enterprise") String enterprise,
				Callback<JSONObject> callback);

	}

	public void onGetSalarySetting(String session) {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();
		Service service = restAdapter.create(Service.class);
		service.onGetSalarySetting(session, this);
	}

	/**
	 * Every value is forwarded as a String exactly as given, and a new RestAdapter and proxy are
	 * built for each call.
	 */
	public void onModifySalarySetting(String session, String base_salary,
			String salary_day, String start_time, String end_time,
			String rest, String enterprise) {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();
		Service service = restAdapter.create(Service.class);
		service.onModifySalarySetting(session, base_salary, salary_day,
				start_time, end_time, rest, enterprise, this);
	}

}
