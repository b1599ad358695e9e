/*
 * Holds the calendar page reply: an int week, an overtime figure, a working value, and the per-day
 * CalendarMessage entries.
 */
package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 页面日历获取结果
 */
public class CalendarResult {

    @JSONField(name = "week")
    int week;
    /**
     * This is a double here, while the overtime in CalendarSalaryResult is a string.
     */
    @JSONField(name = "overtime")
    double overtime;
    @JSONField(name = "working")
    String working;
    /**
     * Filled from the key time, so the field name can change freely; it stays null if the key is
     * absent.
     */
    @JSONField(name = "time")
    CalendarMessage[] calendarMessage;


    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public double getOvertime() {
        return overtime;
    }

    public void setOvertime(double overtime) {
        this.overtime = overtime;
    }

    public String getWorking() {
        return working;
    }

    public void setWorking(String working) {
        this.working = working;
    }

    public CalendarMessage[] getCalendarMessage() {
        return calendarMessage;
    }

    public void setCalendarMessage(CalendarMessage[] calendarMessage) {
        this.calendarMessage = calendarMessage;
    }
}
