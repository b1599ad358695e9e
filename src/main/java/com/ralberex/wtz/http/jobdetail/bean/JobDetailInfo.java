/*
 * Maps the job object of job_detail.php onto thirteen String fields, each tied to its JSON key by
 * @JSONField. Every value, counts and times included, stays as the text the server sends, and the
 * getters hand it out unchanged. Callers that need numbers or dates must convert the text
 * themselves.
 */
package com.ralberex.wtz.http.jobdetail.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The job that job_detail.php describes.
 */
public class JobDetailInfo {
    @JSONField(name = "name")
    String name;

    /**
     * The annotation feeds the key industry_name into the camel-case industryName field.
     */
    @JSONField(name = "industry_name")
    String industryName;

    @JSONField(name = "enterprise")
    String enterprise;

    /**
     * number is a String, not an int, so a value such as "5" must be parsed to 5 before any
     * arithmetic. Text that is not a number is kept as it is.
     */
    @JSONField(name = "number")
    String number;

    @JSONField(name = "salary")
    String salary;

    @JSONField(name = "welfare")
    String welfare;

    /**
     * publish_time stays as text; this class does no date parsing or time-zone handling.
     */
    @JSONField(name = "publish_time")
    String publishTime;

    @JSONField(name = "education")
    String education;

    @JSONField(name = "experience")
    String experience;

    @JSONField(name = "description")
    String description;

    /**
     * contact is held as plain text, and so is phone below, with no formatting or validation
     * applied here.
     */
    @JSONField(name = "contact")
    String contact;

    @JSONField(name = "phone")
    String phone;

    /**
     * address is text only; this class binds no coordinates for the job.
     */
    @JSONField(name = "address")
    String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
