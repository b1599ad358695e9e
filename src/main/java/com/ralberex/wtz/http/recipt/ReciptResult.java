/*
 * Holds one interview invitation record as fastjson binds it: a receipt id, an int status, and the
 * interview time, phone, address and interviewer as strings.
 */
package com.ralberex.wtz.http.recipt;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 面试邀约记录
 */
public class ReciptResult {
    /**
     * The JSON key is receipt_id while the field is spelled reciptId; only the annotation ties
     * them together, and it is the same key ReciptService posts when confirming.
     */
    @JSONField(name = "receipt_id")
    int reciptId;
    @JSONField(name = "interview_time")
    String interviewTime;
    /**
     * This field keeps the underscore spelling of its JSON key, unlike its camel-case neighbours,
     * so its accessors are getInterview_tel and setInterview_tel.
     */
    @JSONField(name = "interview_tel")
    String interview_tel;
    @JSONField(name = "interview_address")
    String interviewAddress;
    @JSONField(name = "interviewer")
    String interviewer;
    /**
     * A missing status key leaves 0, the same as an explicit 0.
     */
    @JSONField(name = "status")
    int status;

    public int getReciptId() {
        return reciptId;
    }

    public void setReciptId(int reciptId) {
        this.reciptId = reciptId;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public void setInterviewAddress(String interviewAddress) {
        this.interviewAddress = interviewAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInterview_tel() {
        return interview_tel;
    }

    public void setInterview_tel(String interview_tel) {
        this.interview_tel = interview_tel;
    }

    public String getInterviewer() {
        return interviewer;
    }

    public void setInterviewer(String interviewer) {
        this.interviewer = interviewer;
    }
}
