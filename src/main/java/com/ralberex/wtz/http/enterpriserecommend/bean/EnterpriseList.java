/*
 * Maps one entry of the personal_recommend_company.php reply onto fields through fastjson, with
 * each @JSONField naming the JSON key it reads. The surrounding list is reached through
 * EnterpriseRecommandBean and its result object.
 */
package com.ralberex.wtz.http.enterpriserecommend.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One recommended company: its name, distance text, address, up to three of its jobs (empty when
 * it has fewer), its signature and the colour the signature is shown in.
 */
public class EnterpriseList {

	@JSONField(name = "id")
	int id;

	/**
	 * The annotation joins the key enterprise_name to this camel-case field.
	 */
	@JSONField(name = "enterprise_name")
	String enterpriseName;

	@JSONField(name = "distance")
	String distance;

	@JSONField(name = "address")
	String address;

	/**
	 * jobs1 to jobs3 are three separate string keys, not an array. Because unused slots come back
	 * empty, a caller must test each one for empty text as well as for null.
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
	 * color holds the signature's colour as text in whatever format the server sends; it is not
	 * parsed here.
	 */
	@JSONField(name = "color")
	String color;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
