/*
 * Sends a feedback form with session, phone, content, app, system and mobile fields to a contact
 * endpoint and reports the outcome to the IFeedBackService set through the setter. onFeedback
 * builds the adapter and passes this object as the callback. success then decides the outcome from
 * the status field of the reply, while a transport failure yields a fixed message. If no receiver
 * is set when the reply arrives, the reply is not parsed at all.
 */
package com.ralberex.wtz.http.feedback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.feedback.bean.FeedBackResultBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class FeedBackService implements Callback<JSONObject> {

	private IFeedBackService iFeedBackService;
    String url = WTApp.url;

	public IFeedBackService getiFeedBackService() {
		return iFeedBackService;
	}

	public void setiFeedBackService(IFeedBackService iFeedBackService) {
		this.iFeedBackService = iFeedBackService;
	}

	@Override
	public void success(JSONObject jsonObject, Response response) {
		if (iFeedBackService != null) {
			FeedBackResultBean feedBackResultBean = JSON.parseObject(JSON.toJSONString(jsonObject), FeedBackResultBean.class);
			// Only a status of 1 counts as success. Any other status passes the server's own error
			// message to onFeedBackFail.
			if (feedBackResultBean.getStatus() == 1) {
				iFeedBackService.onFeedBackSuccess(feedBackResultBean);
			} else {
				iFeedBackService.onFeedBackFail(feedBackResultBean.getErrorMessage());
			}
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		if (iFeedBackService != null) {
			// Every transport error shares one fixed user-facing message saying the network
			// connection failed and asking the user to try again later.
			iFeedBackService.onFeedBackFail("网络连接失败，请稍后再试!");
		}
	}

	private interface Service {
		@FormUrlEncoded
		@POST("/api3/contact_us.php")
		void onFeedback(@Field("session") String session,
						@Field("phone") String phone,
						@Field("content") String content,
						@Field("app") String app,
						@Field("system") String system,
						@Field("mobile") String mobile,
						Callback<JSONObject> cb);
	}

	public void onFeedback(String session,
						   String phone,
						   String content,
						   String app,
						   String system,
						   String mobile) {
		// A new adapter is built per call on the url field, which is copied from WTApp.url when
		// the instance is created.
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();
		Service service = restAdapter.create(Service.class);
		service.onFeedback(session, phone, content, app, system, mobile, this);
	}
}
