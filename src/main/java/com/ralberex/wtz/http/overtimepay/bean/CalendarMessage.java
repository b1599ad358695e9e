/*
 * Holds one day's entry of the calendar reply as fastjson binds it: a day number, start and end
 * times as long values, two int codes (status and recorded), and a holiday string. CalendarResult
 * carries an array of these under the key time.
 */
package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 日历数据
 */
public class CalendarMessage {

    @JSONField(name = "day")
    int day;
    /**
     * Stays 0 when the key is missing, which looks the same as a real zero time; the unit is
     * whatever the server sends.
     */
    @JSONField(name = "start_time")
    long start_time;
    @JSONField(name = "end_time")
    long end_time;
    @JSONField(name = "status")
    int status;
    @JSONField(name = "recorded")
    int recorded;
    @JSONField(name = "holiday")
    String holiday;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRecorded() {
        return recorded;
    }

    public void setRecorded(int recorded) {
        this.recorded = recorded;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }
}
