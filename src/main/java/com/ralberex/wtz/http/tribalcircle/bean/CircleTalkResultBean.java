/*
 * Maps a horde_content.php reply: status and error_message give the outcome, and result, a
 * CircleTalkResult, holds the circle's posts.
 */
package com.ralberex.wtz.http.tribalcircle.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of horde_content.php: status 1 for success, else error_message.
 */
public class CircleTalkResultBean {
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
	CircleTalkResult result;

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

	public CircleTalkResult getResult() {
		return result;
	}

	public void setResult(CircleTalkResult result) {
		this.result = result;
	}
}
