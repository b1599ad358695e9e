/*
 * Maps a calendar_salary.php reply: status and error_message give the outcome, and result, a
 * CalendarResult, holds the month's data.
 */
package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of calendar_salary.php: one month of the overtime calendar.
 */
public class CalendarResultBean {

	/**
	 * Stays 0 when the reply has no status key.
	 */
	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	/**
	 * Null when the reply has no result key, so guard reads of the month's data.
	 */
	@JSONField(name = "result")
	CalendarResult result;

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

	public CalendarResult getResult() {
		return result;
	}

	public void setResult(CalendarResult result) {
		this.result = result;
	}
}
