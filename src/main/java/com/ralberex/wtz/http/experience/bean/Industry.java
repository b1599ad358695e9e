/*
 * Binds one job entry of the get_experience.php categories, taking id and name from keys with the
 * same names.
 */
package com.ralberex.wtz.http.experience.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One job (industry) inside a job category.
 */
public class Industry {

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
