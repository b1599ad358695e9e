/*
 * Plain holder that fastjson fills from a reply's status and error_message keys; callers read both
 * through the getters.
 */
package com.ralberex.wtz.http.resetpwd.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of reset_password.php and vertification.php.
 */
public class ResetPasswordBean {
	@JSONField(name = "status")
	int status;
	/**
	 * The JSON key error_message lands in errorMsg, so the key and field names differ.
	 */
	@JSONField(name = "error_message")
	String errorMsg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
