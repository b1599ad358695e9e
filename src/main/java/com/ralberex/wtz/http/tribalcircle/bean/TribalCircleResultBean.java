/*
 * Maps a horde.php reply: status and error_message give the outcome, and result, a
 * TribalCircleResult, holds the page content.
 */
package com.ralberex.wtz.http.tribalcircle.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of horde.php: status 1 for success, else error_message.
 */
public class TribalCircleResultBean {
	/**
	 * A reply without status leaves this 0, which is not the success value 1.
	 */
	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	/**
	 * Null when the reply has no result key; read it only after status is 1.
	 */
	@JSONField(name = "result")
	TribalCircleResult result;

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

	public TribalCircleResult getResult() {
		return result;
	}

	public void setResult(TribalCircleResult result) {
		this.result = result;
	}
}
