/*
 * ORMLite row for one hot city: the server's id, the name, a pinyin sort key and the coordinates.
 * The coordinates are boxed Double values, so a city without them stores NULL rather than 0.0.
 */
package com.ralberex.wtz.db.location.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached hot city from the location reply. cityId is the server's city id; id is the row key.
 */
@DatabaseTable(tableName = "hot_city")
public class HotCityBean {
    @DatabaseField(generatedId = true)
    int id;

    /**
     * A long server id, separate from the int row key.
     */
    @DatabaseField(columnName = "city_id")
    long cityId;

    @DatabaseField(columnName = "name")
    String name;

    /**
     * Upper-case pinyin of the name, used for sorting and searching.
     */
    @DatabaseField(columnName = "sort_key")
    String sort_key;

    /**
     * A boxed Double may be null, and unboxing a null into a double throws NullPointerException.
     */
    @DatabaseField(columnName = "latitude")
    Double latitude;

    /**
     * The column keeps this spelling. Renaming it without raising DATABASE_VERSION would leave
     * existing databases without a matching column, because only an upgrade drops and rebuilds the
     * tables.
     */
    @DatabaseField(columnName = "longtitude")
    Double longtitude;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort_key() {
        return sort_key;
    }

    public void setSort_key(String sort_key) {
        this.sort_key = sort_key;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(Double longtitude) {
        this.longtitude = longtitude;
    }
}
