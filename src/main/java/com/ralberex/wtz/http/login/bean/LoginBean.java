/*
 * Maps the login.php reply: status and error_message report the outcome, and result, a
 * LoginResult, carries the session data.
 */
package com.ralberex.wtz.http.login.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of login.php. result holds the session.
 */
public class LoginBean {
	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	/**
	 * Left null when the reply has no result key, so check status and null before reading the
	 * session.
	 */
	@JSONField(name = "result")
	LoginResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public LoginResult getResult() {
		return result;
	}

	public void setResult(LoginResult result) {
		this.result = result;
	}
}
