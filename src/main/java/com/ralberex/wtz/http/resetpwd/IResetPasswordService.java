package com.ralberex.wtz.http.resetpwd;

import com.ralberex.wtz.http.resetpwd.bean.ResetPasswordBean;

/**
 * 找回密码接口回调
 *
 */
public interface IResetPasswordService {
    /**
     * 找回密码成功
     * @param resetPasswordBean
     */
	public void onResetPasswordOK(ResetPasswordBean resetPasswordBean) ;
	/**
	 * 修改密码错误
	 * @param msg
	 */
	public void onResetPasswordError(String msg) ;
	/**
	 * 请求验证码成功            
	 * @param resetPasswordBean
	 */
	public void onAskForVerfyOk(ResetPasswordBean resetPasswordBean) ;
	/**
	 * 请求验证码失败
	 * @param msg
	 */
	public void onAskForVerifyError(String msg) ;
}
