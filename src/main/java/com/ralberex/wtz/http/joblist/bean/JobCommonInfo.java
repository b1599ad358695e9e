/*
 * Maps one entry of the user's job lists from the my_job.php reply onto fields through @JSONField.
 * One class serves all three kinds of entry named in the class comment. Any field the server omits
 * keeps its default: 0 for numbers, null for strings.
 */
package com.ralberex.wtz.http.joblist.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One of the user's jobs (application, receipt or collection).
 */
public class JobCommonInfo {
    /**
     * applyId is an int but jobId is a long. Putting jobId into an int needs a cast, and that cast
     * drops the high bits of any value above 2147483647.
     */
    @JSONField(name = "apply_id")
    int applyId;

    @JSONField(name = "job_id")
    long jobId;

    @JSONField(name = "name")
    String name;

    @JSONField(name = "enterprise")
    String enterprise;

    @JSONField(name = "address")
    String address;

    /**
     * response_time is text from the server and is not parsed into a date here.
     */
    @JSONField(name = "response_time")
    String responseTime;

    /**
     * This status belongs to the single entry, not to the reply as a whole; an absent key leaves
     * 0.
     */
    @JSONField(name = "status")
    int status;

    @JSONField(name = "attention")
    String attention;

    @JSONField(name = "phone")
    String phone;

    /**
     * industry_id is a String despite its name, so compare it as text, not as a number.
     */
    @JSONField(name = "industry_id")
    String industry_id;

    @JSONField(name = "welfare")
    String welfare;

    @JSONField(name = "salary")
    String salary;

    /**
     * is_offline uses the same key as in EnterpriseJobList; an absent key leaves 0.
     */
    @JSONField(name = "is_offline")
    int isOffline;

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }
}
