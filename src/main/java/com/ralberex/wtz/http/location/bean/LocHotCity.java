/*
 * Maps one hot city: its long id, name and coordinates, plus the districts it contains, each of
 * which fastjson builds as a District object.
 */
package com.ralberex.wtz.http.location.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One entry of result.hot_citys, with its position and districts.
 */
public class LocHotCity {

	@JSONField(name = "id")
	long id;
	@JSONField(name = "name")
	String name;
	/**
	 * Boxed Doubles: if the reply has no coordinates for a city they stay null, and unboxing them
	 * to double would throw a NullPointerException.
	 */
	@JSONField(name = "latitude")
	Double latitude;
	@JSONField(name = "longitude")
	Double longitude;
	/**
	 * Null when the reply has no districts key, so a loop over it needs a null check first.
	 */
	@JSONField(name = "districts")
	District[] districts;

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

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public District[] getDistricts() {
		return districts;
	}

	public void setDistricts(District[] districts) {
		this.districts = districts;
	}

}
