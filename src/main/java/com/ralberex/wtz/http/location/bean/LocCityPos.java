/*
 * Holds a latitude and longitude pair as boxed Doubles, which the caller sets before the position
 * is sent.
 */
package com.ralberex.wtz.http.location.bean;

/**
 * The position sent to location.php and hot_industry.php.
 */
public class LocCityPos {

	/**
	 * Boxed, so an unset coordinate is null rather than 0.0, and a real 0.0 stays distinct from
	 * "not set".
	 */
	Double latitude;
	Double longitude;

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
