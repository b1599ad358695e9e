package com.ralberex.wtz.http.experience.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of get_experience.php: the job categories with their industries, and the seniority
 * steps. jsonString is not a reply key: the service stores the bean's own JSON text in it.
 */
public class ExperienceCategoryBean {

	@JSONField(name="status")
	int status;

	@JSONField(name="error_message")
	String errorMessage;

	@JSONField(name="result")
	CategoryResult result;

	String jsonString;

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

	public CategoryResult getResult() {
		return result;
	}

	public void setResult(CategoryResult result) {
		this.result = result;
	}

	public String getJsonString() {
		return jsonString;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}
}
