/*
 * Maps the company block of the enterprise.php answer onto plain fields, each bound to its JSON
 * key by @JSONField. The getters return the stored values unchanged.
 */
package com.ralberex.wtz.http.enterprise.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * result.enterprise_info of enterprise.php: the company, its distance from the sent position, photo addresses and average rank.
 */
public class EnterpriseInfo {

	@JSONField(name = "name")
	String name;
	@JSONField(name = "signature")
	String signature;
	/**
	 * distance is kept as text exactly as sent, so sorting or comparing by distance needs parsing
	 * first.
	 */
	@JSONField(name = "distance")
	String distance;
	@JSONField(name = "description")
	String description;
	@JSONField(name = "address")
	String address;
	/**
	 * images is an array of address strings. It is null, not empty, when the key is absent, so
	 * check it before iterating.
	 */
	@JSONField(name = "images")
	String[] images;
	/**
	 * The average rank is a float such as 4.5; a missing key leaves 0.
	 */
	@JSONField(name = "rank")
	float rank;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public float getRank() {
		return rank;
	}

	public void setRank(float rank) {
		this.rank = rank;
	}
}
