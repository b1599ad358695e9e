package com.ralberex.wtz.http.register.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of register_v2.php (result is the session), vertification.php and the register form of
 * update_info.php.
 */
public class RegisterBean {
	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMsg;
	@JSONField(name = "result")
	String result;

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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
