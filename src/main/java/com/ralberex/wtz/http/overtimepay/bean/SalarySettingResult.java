/*
 * Holds a member's salary settings as fastjson binds them from the reply keys in the annotations.
 * Apart from the int member id, every value is a string, including the start and end times and the
 * autostart and enterprise settings, so callers must parse them before doing arithmetic or
 * comparisons.
 */
package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 薪资设置
 */
public class SalarySettingResult {
    /**
     * A missing member_id key leaves 0, which callers cannot tell apart from a real id of 0.
     */
    @JSONField(name = "member_id")
    int member_id;
    @JSONField(name = "base_salary")
    String base_salary;
    @JSONField(name = "salary_day")
    String salary_day;
    /**
     * Uses the same key names as the long start_time and end_time in CalendarMessage and
     * CalendarSalaryResult but is typed String here, so a value copied between them needs
     * conversion.
     */
    @JSONField(name = "start_time")
    String start_time;
    @JSONField(name = "end_time")
    String end_time;
    @JSONField(name = "rest")
    String rest;
    @JSONField(name = "autostart")
    String autostart;
    @JSONField(name = "enterprise")
    String enterprise;


    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getBase_salary() {
        return base_salary;
    }

    public void setBase_salary(String base_salary) {
        this.base_salary = base_salary;
    }

    public String getSalary_day() {
        return salary_day;
    }

    public void setSalary_day(String salary_day) {
        this.salary_day = salary_day;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRest() {
        return rest;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }

    public String getAutostart() {
        return autostart;
    }

    public void setAutostart(String autostart) {
        this.autostart = autostart;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }
}
