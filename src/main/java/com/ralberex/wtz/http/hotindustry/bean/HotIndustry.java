package com.ralberex.wtz.http.hotindustry.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One hot industry of hot_industry.php: the name shown on a home tile (and used as the job list's
 * keyword) and its poster image.
 */
public class HotIndustry {

    @JSONField(name = "name")
    String name;

    @JSONField(name = "poster")
    String poster;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
