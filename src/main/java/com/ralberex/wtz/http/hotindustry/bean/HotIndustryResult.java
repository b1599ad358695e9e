/*
 * Holds the result object of the hot-industry reply; fastjson reads its hot_industry JSON array
 * into hotIndustries.
 */
package com.ralberex.wtz.http.hotindustry.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HotIndustryResult {

    @JSONField(name = "hot_industry")
    HotIndustry[] hotIndustries;

    public HotIndustry[] getHotIndustries() {
        return hotIndustries;
    }

    public void setHotIndustries(HotIndustry[] hotIndustries) {
        this.hotIndustries = hotIndustries;
    }
}
