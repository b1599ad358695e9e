/*
 * Gathers the request values as boxed types, so each one can stay null until it is known. Unboxing
 * a null into a primitive throws NullPointerException.
 */
package com.ralberex.wtz.http.enterpriserecommend.bean;

/**
 * The city and position sent to personal_recommend_company.php.
 */
public class EnterpriseRecommandInput {

	Long cityId;
	Double latitude;
	Double longitude;

	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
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
}
