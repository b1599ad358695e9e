/*
 * Posts a city id and a latitude/longitude pair as a form to a company recommendation endpoint and
 * turns the JSON reply into an EnterpriseRecommandBean. The unpaged request uses this object as
 * its own callback, and the paged request uses an anonymous callback. Both send a parsed result to
 * the IEnterpriseRecommend set through the setter. Failures go different ways: unpaged failures go
 * to IEnterpriseRecommend.onGetEnterpriseFail, and paged failures go to the listener passed to the
 * constructor. Each callback reads these fields only when the reply arrives, so receivers should
 * be set before a request is sent.
 */
package com.ralberex.wtz.http.enterpriserecommend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.enterpriserecommend.bean.EnterpriseRecommandBean;
import com.ralberex.wtz.http.enterpriserecommend.bean.EnterpriseRecommandInput;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class EnterpriseRecommandService implements Callback<JSONObject> {

	private IEnterpriseRecommend iEnterpriseRecommend;
	private EnterpriseRecommandServiceListener enterpriseRecommandServiceListener;
    /**
     * Read from WTApp.url once, when the instance is created, so a later change to WTApp.url does
     * not affect requests from an existing instance.
     */
    String url = WTApp.url;

	/**
	 * Leaves the listener null, so a paged request made through an instance built here drops its
	 * failures silently.
	 */
	public EnterpriseRecommandService() {

	}

	public EnterpriseRecommandService(
			EnterpriseRecommandServiceListener enterpriseRecommandServiceListener) {
		this.enterpriseRecommandServiceListener = enterpriseRecommandServiceListener;
	}

	public IEnterpriseRecommend getIEnterpriseRecommend() {
		return iEnterpriseRecommend;
	}

	public void setIEnterpriseRecommend(
			IEnterpriseRecommend iEnterpriseRecommend) {
		this.iEnterpriseRecommend = iEnterpriseRecommend;
	}

	@Override
	public void success(JSONObject jsonObject, Response response) {
		try {
			// The reply is serialized back to a string and parsed into the bean. Any exception
			// from that conversion, or from the receiver's own handler, is reported as a failure
			// instead.
			EnterpriseRecommandBean enterpriseRecommandBean = JSON.parseObject(
					JSON.toJSONString(jsonObject), EnterpriseRecommandBean.class);
			if (iEnterpriseRecommend != null) {
				iEnterpriseRecommend
						.onGetEnterpriseRecommand(enterpriseRecommandBean);
			}
		} catch (Exception e) {
			if (iEnterpriseRecommend != null) {
				iEnterpriseRecommend.onGetEnterpriseFail();
			}
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		if (iEnterpriseRecommend != null) {
			iEnterpriseRecommend.onGetEnterpriseFail();
		}
	}

	public void onGetEnterpriseRecommand(
			EnterpriseRecommandInput enterpriseRecommandInput) {
		// Each call builds a fresh adapter and proxy on the url field, so nothing is cached
		// between requests.
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();
		Service service = restAdapter.create(Service.class);
		service.onHttpSend(enterpriseRecommandInput.getCityId(),
				enterpriseRecommandInput.getLatitude(),
				enterpriseRecommandInput.getLongitude(), this);
	}

	public void onGetEnterpriseRecommand(
			EnterpriseRecommandInput enterpriseRecommandInput, int page) {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();
		Service service = restAdapter.create(Service.class);
		// Hits the same path as the unpaged request, with page added as an extra form field.
		service.onHttpSendByPage(enterpriseRecommandInput.getCityId(),
				enterpriseRecommandInput.getLatitude(),
				enterpriseRecommandInput.getLongitude(), page,
				new Callback<JSONObject>() {

					@Override
					public void success(JSONObject jsonObject, Response response) {
						try {
							EnterpriseRecommandBean enterpriseRecommandBean = JSON
									.parseObject(JSON.toJSONString(jsonObject),
											EnterpriseRecommandBean.class);
							if (iEnterpriseRecommend != null) {
								iEnterpriseRecommend
										.onGetEnterpriseRecommand(enterpriseRecommandBean);
							}
						} catch (Exception e) {
							// Unlike the unpaged path, parse errors here go to the constructor's
							// listener and not to IEnterpriseRecommend.
							if (enterpriseRecommandServiceListener != null) {
								enterpriseRecommandServiceListener
										.onServiceFailed();
							}
						}
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						if (enterpriseRecommandServiceListener != null) {
							enterpriseRecommandServiceListener
									.onServiceFailed();
						}

					}
				});
	}

	/**
	 * Both methods are form-encoded POSTs that take a callback, so Retrofit runs them
	 * asynchronously and returns nothing directly.
	 */
	private interface Service {
		@FormUrlEncoded
		@POST("/api3/personal_recommend_company.php")
		void onHttpSend(@Field("city_id") Long cityId,
				@Field("latitude") Double latitude,
				@Field("longitude") Double longitude, Callback<JSONObject> cb);

		@FormUrlEncoded
		@POST("/api3/personal_recommend_company.php")
		void onHttpSendByPage(@Field("city_id") Long cityId,
				@Field("latitude") Double latitude,
				@Field("longitude") Double longitude, @Field("page") int page,
				Callback<JSONObject> cb);
	}

}
