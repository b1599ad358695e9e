/*
 * Gathers in one mutable holder every value that the register, register-profile and reset-password
 * requests may send. Each request fills only the fields it uses, and the rest stay null, or 0 for
 * the two ints. The coordinates and district_id are Strings, so callers turn numbers into text
 * before setting them.
 */
package com.ralberex.wtz.http.register.bean;

/**
 * What the register, register-profile and reset-password requests send.
 */
public class RegisterInput {
	/**
	 * The phone number the account is keyed on.
	 */
	String phone;
	String pass;
	String verify;
	String userID;
	String channelID;
	String requestID;
	String apiID;
	/**
	 * Strings, not numbers: the caller converts them, e.g. 31.2 is set as "31.2".
	 */
	String latitude;
	String longitude;
	/**
	 * The session is only needed by the requests that act on an existing account, and it stays
	 * null otherwise.
	 */
	String session;
	String name;
	/**
	 * An int flag that stays 0 unless it is set.
	 */
	int jobHunting;
	String intention;
	/**
	 * An int code, 0 until set.
	 */
	int gender;
	/**
	 * Snake case, matching getDistrict_id and setDistrict_id. It is a String, while District.id is
	 * a long, so the caller converts, e.g. 12 becomes "12".
	 */
	String district_id;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public void setApiID(String apiID) {
		this.apiID = apiID;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getJobHunting() {
		return jobHunting;
	}

	public void setJobHunting(int jobHunting) {
		this.jobHunting = jobHunting;
	}

	public String getIntention() {
		return intention;
	}

	public void setIntention(String intention) {
		this.intention = intention;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}
}
