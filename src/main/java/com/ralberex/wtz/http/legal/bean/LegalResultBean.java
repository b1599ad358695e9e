/*
 * Holds a forum.php reply as fastjson fills it. The keys status, error_message and result land in
 * the three fields through their @JSONField names, so those names, not the Java field names, must
 * match the JSON.
 */
package com.ralberex.wtz.http.legal.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of forum.php: status 1 for success, else error_message.
 */
public class LegalResultBean {
	/**
	 * A reply without a status key leaves this at the int default 0, which is not the success
	 * value 1.
	 */
	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	@JSONField(name = "result")
	LegalResult result;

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

	public LegalResult getResult() {
		return result;
	}

	public void setResult(LegalResult result) {
		this.result = result;
	}
}
