/*
 * Sends work-experience requests with Retrofit and reports each outcome to a registered
 * IWorkExperienceService listener. Both request methods build a new RestAdapter on url and pass
 * this object as the callback, so replies from either endpoint go through the same success and
 * failure handling. If no listener is set when a reply arrives, the reply is dropped. A successful
 * HTTP reply is parsed into WorkExperienceBean, and its status decides which listener method runs.
 */
package com.ralberex.wtz.http.workexperience;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.workexperience.bean.WorkExperienceBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class WorkExperienceService implements Callback<JSONObject> {
	/**
	 * Copied from WTApp.url when this object is created; later changes to WTApp.url do not reach
	 * requests made by this instance.
	 */
	String url = WTApp.url;
	private IWorkExperienceService iWorkExperienceService;

	public IWorkExperienceService getiWorkExperienceService() {
		return iWorkExperienceService;
	}

	public void setiWorkExperienceService(
			IWorkExperienceService iWorkExperienceService) {
		this.iWorkExperienceService = iWorkExperienceService;
	}

	/**
	 * Posts only the session form field; the result comes back later through success or failure.
	 */
	public void onGetWorkExperience(String session) {

		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();

		Service service = restAdapter.create(Service.class);
		service.onGetWorkExperience(session, this);
	}

	/**
	 * Each argument becomes a form field of the same name. The fields are declared in the same
	 * order in the Service interface.
	 */
	public void onWorkExperienceOperate(String session, int index, String type,
			String company, long startDate, long endDate, String position,
			String industry_id, String salary_id, String reason, int toNow) {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();

		Service service = restAdapter.create(Service.class);
		service.onWorkExperienceOperate(session, index, type, company,
				startDate, endDate, position, industry_id, salary_id, reason,
				toNow, this);
	}

	@Override
	public void success(JSONObject jsonObject, Response response) {
		Util.Log("ltf", "jsonObject==============" + jsonObject);
		if (this.iWorkExperienceService != null) {
			// Serialising the generic JSONObject to text and parsing it again produces the typed
			// bean the listener expects.
			WorkExperienceBean workExperienceBean = JSON.parseObject(
					JSON.toJSONString(jsonObject), WorkExperienceBean.class);
			// A status of exactly 1 counts as success; any other value sends the bean's error
			// message to the failure callback.
			if (workExperienceBean.getStatus() == 1) {
				this.iWorkExperienceService
						.onWorkExperienceSuccess(workExperienceBean);
			} else {
				this.iWorkExperienceService
						.onWorkExperienceFail(workExperienceBean
								.getErrorMessage());
			}
		}

	}

	@Override
	public void failure(RetrofitError retrofitError) {
		if (this.iWorkExperienceService != null) {
			// Transport and HTTP errors all report one fixed message; the RetrofitError details
			// are not passed on.
			this.iWorkExperienceService.onWorkExperienceFail("网络连接失败，请稍后再试！");
		}

	}

	/**
	 * Retrofit generates the implementation. Because each method returns void and takes a Callback
	 * as its last argument, the calls run asynchronously.
	 */
	private interface Service {

		@FormUrlEncoded
		@POST("/api3/get_exp.php")
		void onGetWorkExperience(@Field("session") String session,
				Callback<JSONObject> callback);

		@FormUrlEncoded
		@POST("/api3/update_exp.php")
		void onWorkExperienceOperate(@Field("session") String session,
				@Field("index") int index, @Field("type") String type,
				@Field("company") String company,
				@Field("startDate") long startDate,
				@Field("endDate") long endDate,
				@Field("position") String position,
				@Field("industry_id") String industry_id,
				@Field("salary_id") String salary_id,
				@Field("reason") String reason, @Field("toNow") int toNow,
				Callback<JSONObject> callback);
	}

}
