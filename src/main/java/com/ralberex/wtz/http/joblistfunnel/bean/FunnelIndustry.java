/*
 * Binds one child industry from the id and name keys. These objects arrive through the industries
 * array of a FunnelIndustryList.
 */
package com.ralberex.wtz.http.joblistfunnel.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One child industry of a FunnelIndustryList.
 */
public class FunnelIndustry {
    @JSONField(name = "id")
    int id;

    @JSONField(name = "name")
    String name;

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
}
