/*
 * Maps the city that the sent position falls in, with a long id and a name, filled from the keys
 * id and name.
 */
package com.ralberex.wtz.http.location.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * result.this_city: the city the position lies in.
 */
public class LocThisCity {

	/**
	 * Stays 0 when the reply has no id.
	 */
	@JSONField(name = "id")
	long id;
	@JSONField(name = "name")
	String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
