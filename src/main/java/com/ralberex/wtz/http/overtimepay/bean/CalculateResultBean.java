/*
 * Maps the calculate_salary.php reply into status, error_message and a CalculateResult, in the
 * same three-field layout as the other overtime replies.
 */
package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of calculate_salary.php: the overtime pay of one salary cycle.
 */
public class CalculateResultBean {

	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	/**
	 * Null when the reply has no result key; check status before reading it.
	 */
	@JSONField(name = "result")
	CalculateResult result;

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

	public CalculateResult getResult() {
		return result;
	}

	public void setResult(CalculateResult result) {
		this.result = result;
	}
}
