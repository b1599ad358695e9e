/*
 * Holds the parsed mycenter.php reply: each field is bound to its JSON key by @JSONField, and the
 * page rows sit one level down in a DynamicResultList.
 */
package com.ralberex.wtz.http.dynamic.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of mycenter.php: status 1 for success, else error_message.
 */
public class DynamicResultBean {
	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	/**
	 * The key is "result" but the field is named after its type. A missing key leaves it null, so
	 * check status first.
	 */
	@JSONField(name = "result")
	DynamicResultList dynamicResultList;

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

	public DynamicResultList getDynamicResultList() {
		return dynamicResultList;
	}

	public void setDynamicResultList(DynamicResultList dynamicResultList) {
		this.dynamicResultList = dynamicResultList;
	}
}
