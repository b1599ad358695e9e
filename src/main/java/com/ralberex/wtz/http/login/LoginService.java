/*
 * Posts login and session-check forms and routes their replies to one listener. Each request
 * passes a callback from callbackFor, which wraps this object and a lambda that writes the request
 * kind into type; success then switches on type. In success only a login reply is acted on: status
 * 1 gives onLoginSuccess, and any other status gives onLoginFail with the server's message. A
 * transport failure from either request reports onLoginFail.
 */
package com.ralberex.wtz.http.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.RequestCallback;
import com.ralberex.wtz.http.login.bean.LoginBean;
import com.ralberex.wtz.http.login.bean.LoginInput;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Sets type to each reply's own request kind just before handling it, so overlapping calls are
 * dispatched by the kind that sent them.
 */
public class LoginService implements Callback<JSONObject> {
	private ILoginService iLoginService;
	/**
	 * Sent as the form field "type". It is unrelated to the type field below, even though both
	 * equal 1.
	 */
	private final int ANDROID_MOBILE=1;
	String url = WTApp.url;
	final int ON_LOGIN=1;
	final int ON_CHECK_SESSION=2;
	/**
	 * Starts as ON_LOGIN and holds whichever request kind was written last.
	 */
	int type=1;
	
	private interface Service {
		@FormUrlEncoded
		@POST("/api3/login.php")
		void onLogin(@Field("user_name") String userName, @Field("pass") String password,@Field("type")int type, @Field("channelID") String channelID,
				Callback<JSONObject> result);
		@FormUrlEncoded
		@POST("/api3/user_info.php")
		void onCheckSession(@Field("session") String session, @Field("comment_time") long comment_time,@Field("collect_time") long collect_time,
				Callback<JSONObject> result);
	}

	public LoginService(){
	}

	public void onLogin(LoginInput input) {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
		// Written before sending as well; the callback from callbackFor carries the same kind.
		type=ON_LOGIN;
		LoginService.Service service = restAdapter.create(LoginService.Service.class);
		service.onLogin(input.getUserName(),input.getPassword(),ANDROID_MOBILE, input.getChannelId(), callbackFor(ON_LOGIN));
	}
	private Callback<JSONObject> callbackFor(final int kind) {
		// The lambda writes to this service's single type field, so every callback made here
		// shares that one field.
		return new RequestCallback<>(() -> type = kind, this);
	}
	public void onCheckSession(String session, long comment_time,long collect_time) {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
		type=ON_CHECK_SESSION;
		LoginService.Service service = restAdapter.create(LoginService.Service.class);
		service.onCheckSession(session, comment_time,collect_time,callbackFor(ON_CHECK_SESSION));
	}

	public ILoginService getiLoginService() {
		return iLoginService;
	}

	public void setiLoginService(ILoginService iLoginService) {
		this.iLoginService = iLoginService;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Only requests sent after this call use the new base URL, because each request builds its
	 * adapter from url when it is sent.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		if(iLoginService!=null){
			iLoginService.onLoginFail(retrofitError.toString());
			}
	}
	@Override
	public void success(JSONObject jsonObject, Response response) {
		// The JSONObject is serialized and parsed again to turn it into a LoginBean.
		LoginBean loginBean = JSON.parseObject(JSON.toJSONString(jsonObject), LoginBean.class);// 解析json字符串到对象
		switch (type) {
		case ON_LOGIN:
			if (loginBean.getStatus() == 1) {
				if(iLoginService!=null){
					iLoginService.onLoginSuccess(loginBean);
				}
			} else {
				if(iLoginService!=null){
					iLoginService.onLoginFail(loginBean.getErrorMessage());
				}
			}
			break;

		// Session-check replies end up here, so a successful check is not forwarded to the
		// listener.
		default:
			break;
		}
	}

}
