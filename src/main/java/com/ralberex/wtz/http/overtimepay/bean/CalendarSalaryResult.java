/*
 * Holds the overtime details for one day as fastjson binds them: overtime and rest as strings,
 * start and end times as longs.
 */
package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取某天的加班时间信息
 */
public class CalendarSalaryResult {

    @JSONField(name = "overtime")
    String overtime;
    /**
     * These long values stay 0 when missing; SalarySettingResult carries times under the same key
     * names as strings, so values cannot be moved between them without conversion.
     */
    @JSONField(name = "start_time")
    long start_time;
    @JSONField(name = "end_time")
    long end_time;
    @JSONField(name = "rest")
    String rest;


    public String getRest() {
        return rest;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
