/*
 * Holds the contact_us.php outcome: status, plus the error text bound from error_message.
 */
package com.ralberex.wtz.http.feedback.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of contact_us.php.
 */
public class FeedBackResultBean {

	/**
	 * This field has no annotation, so fastjson matches the key by the field's own name, status.
	 */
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
