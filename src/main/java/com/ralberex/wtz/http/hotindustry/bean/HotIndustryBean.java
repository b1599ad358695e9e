/*
 * Holds the hot-industry reply as fastjson fills it: the @JSONField names map the JSON keys
 * status, result and timestamp onto these fields. A Java field can be renamed freely, but its
 * annotation name must still match the server key.
 */
package com.ralberex.wtz.http.hotindustry.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HotIndustryBean {

    @JSONField(name = "status")
    int status;

    @JSONField(name = "result")
    HotIndustryResult hotIndustryResult;

    @JSONField(name = "timestamp")
    long timeStamp;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public HotIndustryResult getHotIndustryResult() {
        return hotIndustryResult;
    }

    public void setHotIndustryResult(HotIndustryResult hotIndustryResult) {
        this.hotIndustryResult = hotIndustryResult;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
