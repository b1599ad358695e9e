package com.ralberex.wtz.http.legal.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of reply.php: status 1 when the post or reply was stored, else error_message.
 */
public class LegalOperateBean {
	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;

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
}
