/*
 * Listener for the register service: it receives parsed results or error text for registration,
 * verification-code and profile-update requests, plus transport failures.
 */
package com.ralberex.wtz.http.register;

import com.ralberex.wtz.http.register.bean.RegisterBean;

public interface IRegisterService {
	public void onRegisterOK(RegisterBean registerBean);

	public void onGetVerifyOK(String result);

	public void onRegisterError(String errorMsg);

	public void onGetVerfiyError(String erroMsg);

	public void onRetrofitError(String errorMsg);

	public void onUpdate(RegisterBean registerBean);

	public void onUpdateError(String errorMsg);
}
