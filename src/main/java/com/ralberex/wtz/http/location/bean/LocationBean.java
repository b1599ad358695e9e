/*
 * Top-level shape of a location reply: a status, an error text and the nested result.
 * LocationService.success fills it with fastjson.
 */
package com.ralberex.wtz.http.location.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LocationBean {

	int status;
	@JSONField(name = "error_message")
	String errorMsg;
	@JSONField(name = "result")
	LocResult locResult;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public LocResult getLocResult() {
		return locResult;
	}

	public void setLocResult(LocResult locResult) {
		this.locResult = locResult;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
