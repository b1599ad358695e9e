/*
 * Binds the result object of the funnel response: order types, welfare items, district and
 * industry lists, plus the created_time string that JoblistFunnelService saves and sends back on
 * its next request so that only changes after that time are asked for.
 */
package com.ralberex.wtz.http.joblistfunnel.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * result
 */
public class JoblistFunnelResult {
    /**
     * Parsed here, but syncFilterTables writes only the welfare, industry and district data and
     * never reads it.
     */
    @JSONField(name = "order_type")
    CommonOrderType[] orderTypes;

    @JSONField(name = "welfare")
    CommonWelfare[] welfares;
    //漏斗时间
    @JSONField(name = "created_time")
    String createdTime;
    //区县
    @JSONField(name = "district_list")
    FunnelDistrictList[] districtLists;
    //行业
    @JSONField(name = "industry_list")
    FunnelIndustryList[] industryLists;

    public CommonWelfare[] getWelfares() {
        return welfares;
    }

    public void setWelfares(CommonWelfare[] welfares) {
        this.welfares = welfares;
    }

    public CommonOrderType[] getOrderTypes() {
        return orderTypes;
    }

    public void setOrderTypes(CommonOrderType[] orderTypes) {
        this.orderTypes = orderTypes;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public FunnelDistrictList[] getDistrictLists() {
        return districtLists;
    }

    public void setDistrictLists(FunnelDistrictList[] districtLists) {
        this.districtLists = districtLists;
    }

    public FunnelIndustryList[] getIndustryLists() {
        return industryLists;
    }

    public void setIndustryLists(FunnelIndustryList[] industryLists) {
        this.industryLists = industryLists;
    }
}
