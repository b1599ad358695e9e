/*
 * Fetches experience categories by posting a fixed type to a form endpoint, then passes the parsed
 * ExperienceCategoryBean to a registered IExperienceCategoryService. Register a listener before
 * calling start(). Unregistering clears it, so a reply that arrives afterwards is parsed and then
 * dropped. The endpoint starts as WTApp.url and can be changed with setUrl before start builds the
 * adapter.
 */
package com.ralberex.wtz.http.experience;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.experience.bean.ExperienceCategoryBean;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ExperienceCategoryService implements Callback<JSONObject> {

	private IExperienceCategoryService iExperienceCategoryService;
    String url = WTApp.url;

	public IExperienceCategoryService getExperienceCategoryService() {
		return iExperienceCategoryService;
	}

	/**
	 * 注册监听
	 * 
	 */
	public void registerExperienceCategoryServiceListener(
			IExperienceCategoryService iExperienceCategoryService) {
		this.iExperienceCategoryService = iExperienceCategoryService;
	}

	/**
	 * 解除监听
	 * 
	 */
	public void unregisterExperienceCategoryServiceListener() {
		this.iExperienceCategoryService = null;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 服务开启
	 * 
	 * 
	 */
	public void start() {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url)
				.build();
		// Always sends type 0. A new adapter is built on each call, so a url changed by setUrl
		// takes effect on the next start.
		restAdapter.create(Service.class).onGetExperienceCategory(0, this);
	}

	@Override
	public void success(JSONObject jsonObject, Response response) {

		// Unlike the failure path, this conversion has no guard: an exception propagates out of
		// success and no failure callback is made.
		ExperienceCategoryBean experienceCategoryBean = JSON.parseObject(
				JSON.toJSONString(jsonObject), ExperienceCategoryBean.class);
		// The bean is given its own re-serialized JSON before delivery, so a receiver gets both
		// the object and its string form.
		experienceCategoryBean
				.setJsonString(JSON.toJSONString(experienceCategoryBean));
		if (iExperienceCategoryService != null) {
			iExperienceCategoryService
					.onGetCategorySuccess(experienceCategoryBean);
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		if (iExperienceCategoryService != null) {
			iExperienceCategoryService.onGetCategoryFailed();
		}
	}

	private interface Service {
		@FormUrlEncoded
		@POST("/api3/get_experience.php")
		void onGetExperienceCategory(@Field("type") int type,
				Callback<JSONObject> cb);
	}

}
