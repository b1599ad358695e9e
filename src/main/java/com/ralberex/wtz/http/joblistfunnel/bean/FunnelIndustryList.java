/*
 * Binds one parent industry of the filter: its father_id and father_name keys, plus the nested
 * industries array parsed into FunnelIndustry objects.
 */
package com.ralberex.wtz.http.joblistfunnel.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One parent industry of the filter with its children.
 */
public class FunnelIndustryList {
    @JSONField(name = "father_id")
    int fatherId;

    @JSONField(name = "father_name")
    String fatherName;

    /**
     * Null, not empty, when the key is absent, so check it before iterating the children.
     */
    @JSONField(name = "industries")
    FunnelIndustry[] industries;

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public FunnelIndustry[] getIndustries() {
        return industries;
    }

    public void setIndustries(FunnelIndustry[] industries) {
        this.industries = industries;
    }
}
