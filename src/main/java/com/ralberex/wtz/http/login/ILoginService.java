/*
 * Receives login outcomes: the parsed bean, or an error message string.
 */
package com.ralberex.wtz.http.login;

import com.ralberex.wtz.http.login.bean.LoginBean;

public interface ILoginService {
	public void onLoginSuccess(LoginBean loginBean);
	public void onLoginFail(String errorMessage);
}
