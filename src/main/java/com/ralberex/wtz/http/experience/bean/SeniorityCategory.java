/*
 * Binds the single name key of one seniority step through @JSONField; no other key is read.
 */
package com.ralberex.wtz.http.experience.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One seniority step, e.g. "半年以下".
 */
public class SeniorityCategory {

	@JSONField(name="name")
	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
