/*
 * Typed form of an enterprise detail payload, binding three JSON keys to fields through fastjson
 * annotations.
 */
package com.ralberex.wtz.http.enterprise.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class EnterpriseDetailResult {

    /**
     * Taken from enterprise_info as a single object, not an array.
     */
    @JSONField(name = "enterprise_info")
    EnterpriseInfo enterpriseInfo;

    /**
     * Entries read from the key job_list.
     */
    @JSONField(name = "job_list")
    EnterpriseJobList[] enterpriseJobLists;

    /**
     * Comment entries are read from the key content, and an absent key leaves this null.
     */
    @JSONField(name = "content")
    EnterpriseComment[] enterpriseComments;

    public EnterpriseInfo getEnterpriseInfo() {
        return enterpriseInfo;
    }

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }

    public EnterpriseJobList[] getEnterpriseJobLists() {
        return enterpriseJobLists;
    }

    public void setEnterpriseJobLists(EnterpriseJobList[] enterpriseJobLists) {
        this.enterpriseJobLists = enterpriseJobLists;
    }

    public EnterpriseComment[] getEnterpriseComments() {
        return enterpriseComments;
    }

    public void setEnterpriseComments(EnterpriseComment[] enterpriseComments) {
        this.enterpriseComments = enterpriseComments;
    }
}
