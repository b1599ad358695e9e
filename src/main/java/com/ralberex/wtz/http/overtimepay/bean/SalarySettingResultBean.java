/*
 * Maps a settings_salary.php reply: status and error_message give the outcome, and result, a
 * SalarySettingResult, holds the stored settings.
 */
package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of settings_salary.php: the user's salary settings, or the ack of a save.
 */
public class SalarySettingResultBean {

	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	/**
	 * A save acknowledgement may carry no result, which leaves this null, so code that reads the
	 * settings must not assume it is filled.
	 */
	@JSONField(name = "result")
	SalarySettingResult result;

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

	public SalarySettingResult getResult() {
		return result;
	}

	public void setResult(SalarySettingResult result) {
		this.result = result;
	}
}
