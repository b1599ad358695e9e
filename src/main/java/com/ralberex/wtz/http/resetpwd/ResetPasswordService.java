/*
 * Sends password-reset and verification-code form posts and routes the replies to an
 * IResetPasswordService listener. Each request method stores its mode in type before sending, and
 * both success and failure read it to pick the callback pair, so one instance should carry only
 * one request at a time. Replies are logged and then parsed into ResetPasswordBean; status 1
 * counts as success and every other status as an error.
 */
package com.ralberex.wtz.http.resetpwd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.register.bean.RegisterInput;
import com.ralberex.wtz.http.resetpwd.bean.ResetPasswordBean;
import com.ralberex.wtz.util.Util;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 修改密码和请求验证码接口
 *
 */
public class ResetPasswordService implements Callback<JSONObject> {
    final int RESET_PASSWORD = 1 ; //修改密码
    final int ASK_FOR_VERIFY = 2 ; //请求验证码
    /**
     * Holds the mode of the latest request; values other than the two constants produce no
     * callback.
     */
    int type  = RESET_PASSWORD ; //1 修改密码   2请求验证码
    String url = WTApp.url ;   //地址
    /**
     * 
     * retrofit类
     *
     */
    private interface Service{
    	@FormUrlEncoded
		@POST("/api3/reset_password.php")
		public void onResetPassword(@Field("phone") String phone,
				                    @Field("pass") String pass,
				                    @Field("verify") String verify,
				                    Callback<JSONObject> callback) ;
    	@FormUrlEncoded
		@POST("/api3/vertification.php")
		public void onAskForVerify(@Field("phone") String phone,
				                   @Field("type") int type,
				                   Callback<JSONObject> callback) ;
    }
    public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
    /**
     * 接口回调
     */
	private IResetPasswordService iFindPasswordService ;
	/**
	 * 回调get/set方法
	 * @return
	 */
    public IResetPasswordService getiFindPasswordService() {
		return iFindPasswordService;
	}
	public void setiFindPasswordService(IResetPasswordService iFindPasswordService) {
		this.iFindPasswordService = iFindPasswordService;
	}
	
	/**
	 * 修改密码
	 * @param resetInfo
	 */
	public void onResetPassword(RegisterInput resetInfo){
		// Only phone, pass and verify are read from the RegisterInput; the mode is set before the
		// call so that the reply is routed as a reset.
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build() ;
		setType(RESET_PASSWORD);
		Service service = restAdapter.create(Service.class) ;
		service.onResetPassword(resetInfo.getPhone(), 
				                resetInfo.getPass(), 
				                resetInfo.getVerify(),
				                this);
	}
	/**
	 * 请求验证码
	 * @param phone
	 * @param fromPhone
	 */
	public void onAskForResetVerify(String phone, int fromPhone){
		RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build() ;
		setType(ASK_FOR_VERIFY);
		Service service = restAdapter.create(Service.class) ;
		// The caller supplies the form field type here, unlike the register flow, which always
		// sends 1.
		service.onAskForVerify(phone, fromPhone, this);
	}
	@Override
	public void success(JSONObject jsonObject, Response response) {
		// Logs each raw reply before parsing, even when no listener is set.
		Util.Log("ltf", "yzm==============jsonObject==============="+jsonObject);
		// Parsing happens only when a listener is set; unlike RegisterService, any status other
		// than 1, not just 0, goes to the error callback.
		if(iFindPasswordService != null){
			ResetPasswordBean resetPasswordBean = JSON.parseObject(JSON.toJSONString(jsonObject), ResetPasswordBean.class) ;
			switch (getType()) {
			case RESET_PASSWORD:
				if(resetPasswordBean.getStatus()== 1){
					iFindPasswordService.onResetPasswordOK(resetPasswordBean);
				}
				else{
					iFindPasswordService.onResetPasswordError(resetPasswordBean.getErrorMsg());
				}
				break;
			case ASK_FOR_VERIFY:
				if(resetPasswordBean.getStatus() ==1){
					 iFindPasswordService.onAskForVerfyOk(resetPasswordBean);
				}else{
					iFindPasswordService.onAskForVerifyError(resetPasswordBean.getErrorMsg())  ;
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void failure(RetrofitError retrofitError) {
		Util.Log("ltf", "yzm==============retrofitError==============="+retrofitError);
		if(iFindPasswordService != null){
			// Transport errors go to the error callback of the current mode, carrying the error's
			// text form.
			switch (type) {
			case RESET_PASSWORD:
				iFindPasswordService.onResetPasswordError(retrofitError.toString());
				break;
			case ASK_FOR_VERIFY:
				iFindPasswordService.onAskForVerifyError(retrofitError.toString())  ;
				break;
			default:
				break;
			}
		}
	}
}
