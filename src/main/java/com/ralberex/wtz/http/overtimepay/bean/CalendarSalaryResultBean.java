package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of modify_salary.php: one day's overtime record (the search), or the ack of a change.
 */
public class CalendarSalaryResultBean {

	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	@JSONField(name = "result")
	CalendarSalaryResult result;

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

	public CalendarSalaryResult getResult() {
		return result;
	}

	public void setResult(CalendarSalaryResult result) {
		this.result = result;
	}
}
