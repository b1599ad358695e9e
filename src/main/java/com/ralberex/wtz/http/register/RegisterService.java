/*
 * Sends registration, verification-code and profile-update form posts to the server at WTApp.url
 * and routes each asynchronous reply to one IRegisterService listener. Each request method records
 * its mode in the type field before sending, and success reads that field to decide how the reply
 * is handled and which callbacks apply. All three requests share this one field and use this
 * object as their Retrofit callback, so an instance should have only one request in flight; a
 * later call overwrites the mode used for an earlier reply. Transport failures ignore the mode and
 * go straight to onRetrofitError.
 */
package com.ralberex.wtz.http.register;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.register.bean.RegisterBean;
import com.ralberex.wtz.http.register.bean.RegisterInput;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class RegisterService implements Callback<JSONObject>{
	/**
	 * Mode values stored in type; success ignores any other value, so a type set to something else
	 * through setType yields no callback.
	 */
	final static int ON_REGISTER = 1;
	final static int ON_ASK_FOR_VERFY = 2;
	final static int ON_UPDATE = 3;
    public IRegisterService iRegisterService   ;
    /**
     * Sent as the form field named type in the register and verification requests; it is unrelated
     * to the mode field below.
     */
    private final int ANDROID_MOBILE = 1 ;
    /**
     * Mode of the latest request; it starts at 2 (verification), but every request method sets it
     * before sending.
     */
    public  int type = 2  ;
    String url = WTApp.url ;
    public IRegisterService getiRegisterService() {
		return iRegisterService;
	}

	public void setiRegisterService(IRegisterService iRegisterService) {
		this.iRegisterService = iRegisterService;
	}

	/**
	 * Retrofit interface; each method posts URL-encoded form fields and returns the reply
	 * asynchronously through the given callback.
	 */
	private interface Service{
		@FormUrlEncoded
		@POST("/api3/register_v2.php")
		public void onRegister(@Field("phone") String phone,
				               @Field("pass") String pass,
				               @Field("verify") String verify,
	                           @Field("userID") String userID,
		                       @Field("channelID") String channelID,
		                       @Field("requestID") String requestID,
	                           @Field("type") int type,
	                           @Field("latitude") String latitude, 
	                           @Field("longitude") String longitude, 
		                       Callback<JSONObject> callback);
		@FormUrlEncoded
		@POST("/api3/vertification.php")
		public void onAskForVerify(@Field("phone") String phone,
				                   @Field("type") int type,
				                   Callback<JSONObject> callback) ;
		@FormUrlEncoded
		@POST("/api3/update_info.php")
		public void onUpdate(@Field("session") String session,
                             @Field("real_name") String real_name,
                             @Field("job_hunting") int job_hunting,
                             @Field("intention") String intention,
                             @Field("gender") int gender,
                             @Field("hope_district") String hope_district,
                             Callback<JSONObject> callback);
	}
	@Override
	public void success(JSONObject jsonObject, Response arg1) {
        RegisterBean registerBean = null  ;
		// Each branch turns the JSONObject back into JSON text and binds it to RegisterBean; only
		// status 1 and 0 reach the listener, and any other status is dropped without a callback.
		// With no listener set, the reply is parsed and discarded.
		switch (getType()) {
		case ON_REGISTER:
			 registerBean = JSON.parseObject(JSON.toJSONString(jsonObject), RegisterBean.class) ;
			 if(iRegisterService != null){
			    if (registerBean.getStatus() == 1) {
				    iRegisterService.onRegisterOK(registerBean);
			    } else if (registerBean.getStatus() == 0) {
					iRegisterService.onRegisterError(registerBean.getErrorMsg());
				}
			}
			break;
		case ON_ASK_FOR_VERFY:
			registerBean = JSON.parseObject(JSON.toJSONString(jsonObject), RegisterBean.class) ;
			if(iRegisterService != null){
				if (registerBean.getStatus() == 1) {
					iRegisterService.onGetVerifyOK(registerBean.getResult());
				} else if (registerBean.getStatus() == 0) {
					iRegisterService.onGetVerfiyError(registerBean.getErrorMsg());
				}
	    	}
			break;
		case ON_UPDATE:
			registerBean = JSON.parseObject(JSON.toJSONString(jsonObject), RegisterBean.class) ;
			if(iRegisterService != null){
				if (registerBean.getStatus() == 1) {
					iRegisterService.onUpdate(registerBean);
				} else if (registerBean.getStatus() == 0) {
					iRegisterService.onUpdateError(registerBean.getErrorMsg());
				}
	    	}
			break;
		default:
			break;
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		// Failures are reported the same way for all three modes, using the error's text form.
		if(iRegisterService != null){
			iRegisterService.onRetrofitError(retrofitError.toString());
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setOnAskForVerfy( String phone) {
		// A new adapter and proxy are built on each call; the mode must be set before the request
		// starts so that success sees it.
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build() ;
		setType(ON_ASK_FOR_VERFY);
		restAdapter.create(Service.class).onAskForVerify(phone, ANDROID_MOBILE, this);
	}

	public void onRegister(RegisterInput registerInput){
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build() ;
		setType(ON_REGISTER);
		Service service = restAdapter.create(Service.class) ; 
		service.onRegister(registerInput.getPhone(), 
			registerInput.getPass(), 
			registerInput.getVerify(),
			registerInput.getUserID(),
			registerInput.getChannelID(),
			registerInput.getRequestID(),
			ANDROID_MOBILE, 
			registerInput.getLatitude(), 
			registerInput.getLongitude(),
			this);
	}

	/**
	 * Posts profile fields together with the session; a status-1 reply hands the whole
	 * RegisterBean to onUpdate.
	 */
	public void setOnUpdate(RegisterInput registerInput) {
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
		setType(ON_UPDATE);
		Service service = restAdapter.create(Service.class);
		service.onUpdate(registerInput.getSession(), 
				                     registerInput.getName(),
				                     registerInput.getJobHunting(),
				                     registerInput.getIntention(),
				                     registerInput.getGender(),
				                     registerInput.getDistrict_id(),
				                     this);
	}

}
