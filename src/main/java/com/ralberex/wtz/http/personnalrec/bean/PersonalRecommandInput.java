/*
 * Holds the latitude and longitude of a recommendation request as boxed Doubles.
 */
package com.ralberex.wtz.http.personnalrec.bean;

/**
 * The position a personal recommendation is asked for.
 */
public class PersonalRecommandInput {
    /**
     * Null until set, so an unset coordinate stays distinct from 0.0.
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
