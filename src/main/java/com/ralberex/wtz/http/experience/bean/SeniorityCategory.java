package com.ralberex.wtz.http.experience.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One seniority step, e.g. {id 1, name "半年以下"}.
 */
public class SeniorityCategory {

	@JSONField(name="id")
	int id;

	@JSONField(name="name")
	String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
