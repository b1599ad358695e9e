/*
 * Maps one district, its numeric id and its display name, from the districts array of a
 * LocHotCity.
 */
package com.ralberex.wtz.http.location.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A district of a hot city.
 */
public class District {

	/**
	 * A long, so ids beyond the int range still fit.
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
