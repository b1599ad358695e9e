/*
 * Requests salary evaluation data from one endpoint in two forms, with or without created_time,
 * and passes the parsed reply to an ISalaryEvaService listener. Each call supplies its own
 * anonymous callback, so no mode is stored and overlapping requests do not interfere. The listener
 * is read when the reply arrives, so a listener set after the call still receives it.
 */
package com.ralberex.wtz.http.salaryeva;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.salaryeva.bean.SalaryEvaBean;
import com.ralberex.wtz.http.salaryeva.bean.SalaryEvaNoticeBean;
import com.ralberex.wtz.http.salaryeva.bean.SalaryEvaScoreBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class SalaryEvaService {

	/**
	 * Both methods post to the same path and differ only by the created_time field.
	 */
	private interface Service {
		@FormUrlEncoded
		@POST("/api3/salary_evaluation.php")
		public void onGetSalaryEva(@Field("session") String session,
				@Field("type") int type, Callback<JSONObject> callback);

		@FormUrlEncoded
		@POST("/api3/salary_evaluation.php")
		public void onGetSalaryEva(@Field("session") String session,
				@Field("type") int type,
				@Field("created_time") String created_time,
				Callback<JSONObject> callback);
	}

	public ISalaryEvaService getiSalaryEvaService() {
		return iSalaryEvaService;
	}

	public void setiSalaryEvaService(ISalaryEvaService iSalaryEvaService) {
		this.iSalaryEvaService = iSalaryEvaService;
	}

	String url = WTApp.url;
	/**
	 * Not required before calling; replies are dropped while it is null.
	 */
	private ISalaryEvaService iSalaryEvaService;

	/**
	 * 首页薪查风力榜【获取分数】
	 * 
	 * @param session
	 * @param type
	 */
	public void onGetSalaryEva(String session, int type) {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();
		Service service = restAdapter.create(Service.class);
		service.onGetSalaryEva(session, type, new Callback<JSONObject>() {
			@Override
			public void success(JSONObject jsonObject, Response response) {
				// Status 0 is parsed as a notice; any other status, not only 1, is parsed as a
				// score.
				int status = jsonObject.getInteger("status");
				if (status == 0) {
					SalaryEvaNoticeBean salaryEvaNoticeBean = JSON.parseObject(
							JSON.toJSONString(jsonObject),
							SalaryEvaNoticeBean.class);
					if (iSalaryEvaService != null) {
						iSalaryEvaService
								.onGetSalaryEvaServiceNotice(salaryEvaNoticeBean);
					}
				} else {
					SalaryEvaScoreBean salaryEvaScoreBean = JSON.parseObject(
							JSON.toJSONString(jsonObject),
							SalaryEvaScoreBean.class);
					if (iSalaryEvaService != null) {
						iSalaryEvaService
								.onGetSalaryEvaScoreSuccess(salaryEvaScoreBean);
					}
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				if (iSalaryEvaService != null) {
					iSalaryEvaService.onGetSalaryEvaScoreFail();
				}
			}
		});
	}

	/**
	 *  首页薪查风力榜【获取排名】
	 * 
	 * @param session
	 * @param type
	 * @param created_time从排行榜获取
	 */
	public void onGetSalaryEva(String session, int type, String created_time) {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();
		Service service = restAdapter.create(Service.class);
		service.onGetSalaryEva(session, type, created_time,
				new Callback<JSONObject>() {
					@Override
					public void success(JSONObject jsonObject, Response response) {
						// There is no status check here: every reply is bound to SalaryEvaBean and
						// passed to the success callback.
						SalaryEvaBean salaryEvaBean = JSON.parseObject(
								JSON.toJSONString(jsonObject),
								SalaryEvaBean.class);
						if (iSalaryEvaService != null) {
							iSalaryEvaService
									.onGetSalaryEvaServiceSuccess(salaryEvaBean);
						}
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						// Shares the score failure callback with the other overload, so the
						// listener cannot tell from the call alone which request failed.
						if (iSalaryEvaService != null) {
							iSalaryEvaService.onGetSalaryEvaScoreFail();
						}
					}
				});
	}

}
