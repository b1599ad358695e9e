/*
 * Maps one job of a job list reply onto fields, with @JSONField naming the JSON key for each. The
 * getters return the stored values as they are.
 */
package com.ralberex.wtz.http.joblist.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One job of a list; industry_id carries the parent category's name.
 */
public class JobListInfo {
    /**
     * id is an int here, while JobCommonInfo holds jobId as a long, so values moved between them
     * must fit in an int.
     */
    @JSONField(name = "id")
    int id;

    @JSONField(name = "name")
    String name;

    @JSONField(name = "welfare")
    String welfare;

    /**
     * The annotation binds the key "enterprise" to enterpriseName, so changing the annotation's
     * name breaks that binding.
     */
    @JSONField(name = "enterprise")
    String enterpriseName;

    @JSONField(name = "salary")
    String salary;

    /**
     * distance is text from the server, so sorting jobs by distance needs parsing first.
     */
    @JSONField(name = "distance")
    String distance;

    @JSONField(name = "address")
    String address;

    /**
     * The field is typed String, so it holds text rather than a numeric id.
     */
    @JSONField(name = "industry_id")
    String industry_id;

    /**
     * publish_time stays text; this class does no date conversion.
     */
    @JSONField(name = "publish_time")
    String publishTime;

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

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
