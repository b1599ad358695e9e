/*
 * Binds one district of the filter together with the city it belongs to, so a list of these can be
 * grouped by cityId.
 */
package com.ralberex.wtz.http.joblistfunnel.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One district of the filter, with its city.
 */
public class FunnelDistrictList {
    /**
     * id and cityId are longs, unlike the int ids of the industry entries; an absent key leaves 0.
     */
    @JSONField(name = "id")
    long id;

    @JSONField(name = "name")
    String name;

    /**
     * The annotations map city_id and city_name onto camel-case fields.
     */
    @JSONField(name = "city_id")
    long cityId;

    @JSONField(name = "city_name")
    String cityName;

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

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
