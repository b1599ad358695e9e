/*
 * Maps one company of the job_list_map.php answer onto fields through @JSONField. Latitude and
 * longitude are doubles so a caller can place the company on a map, while the other values stay as
 * text for display.
 */
package com.ralberex.wtz.http.joblistmap.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One company of job_list_map.php, with up to three of its job names and its position.
 */
public class JobListMapResult {

	@JSONField(name = "id")
	int id;
	@JSONField(name = "name")
	String name;
	/**
	 * distance and district are kept as the text the server sends; neither is parsed.
	 */
	@JSONField(name = "distance")
	String distance;
	@JSONField(name = "district")
	String district;
	/**
	 * jobs1 to jobs3 are three separate keys rather than an array. A company with fewer than three
	 * jobs leaves one or more of them empty or null, so check each before showing it.
	 */
	@JSONField(name = "jobs1")
	String jobs1;
	@JSONField(name = "jobs2")
	String jobs2;
	@JSONField(name = "jobs3")
	String jobs3;
	@JSONField(name = "signature")
	String signature;
	/**
	 * An absent latitude or longitude key leaves 0.0, which is a real point. A pair of zeros may
	 * therefore mean missing data rather than a location.
	 */
	@JSONField(name = "latitude")
	double latitude;
	@JSONField(name = "longitude")
	double longitude;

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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getJobs1() {
		return jobs1;
	}

	public void setJobs1(String jobs1) {
		this.jobs1 = jobs1;
	}

	public String getJobs2() {
		return jobs2;
	}

	public void setJobs2(String jobs2) {
		this.jobs2 = jobs2;
	}

	public String getJobs3() {
		return jobs3;
	}

	public void setJobs3(String jobs3) {
		this.jobs3 = jobs3;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
