package com.ralberex.wtz.http.experience.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of get_experience.php: the job categories with their industries, and the seniority
 * steps. jsonString is not a reply key: the service stores the bean's own JSON text in it, and
 * nothing reads it back.
 */
public class ExperienceCategoryBean {

	@JSONField(name="result")
	CategoryResult result;

	String jsonString;

	public CategoryResult getResult() {
		return result;
	}

	public void setResult(CategoryResult result) {
		this.result = result;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}
}
