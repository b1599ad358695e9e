/*
 * ORMLite row for one district. The city's id and name are copied into the row, so all districts
 * of a city can be read by city_id without a second table.
 */
package com.ralberex.wtz.db.location.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A district of a cached city. dId is the server's district id; id is the row key.
 */
@DatabaseTable(tableName = "city_district")
public class CityDistrictBean {
    @DatabaseField(generatedId = true)
    int id;

    /**
     * A long, like the district id; the generated row key is a separate int.
     */
    @DatabaseField(columnName = "city_id")
    long cityId;

    @DatabaseField(columnName = "city_name")
    String cityName;

    /**
     * The server's district id; it is unrelated to the generated id above.
     */
    @DatabaseField(columnName = "d_id")
    long dId;

    @DatabaseField(columnName = "d_name")
    String dName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * ORMLite reads and writes the fields directly by default, so the lower-case d in these
     * accessor names does not change the column mapping.
     */
    public long getdId() {
        return dId;
    }

    public void setdId(long dId) {
        this.dId = dId;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }
}
