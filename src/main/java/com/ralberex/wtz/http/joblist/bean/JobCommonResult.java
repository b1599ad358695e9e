/*
 * Holds one page of a job list response as fastjson binds it: the joblist array becomes
 * JobCommonInfo items and pgnum the page number.
 */
package com.ralberex.wtz.http.joblist.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 结果package
 */
public class JobCommonResult {
    /**
     * Stays null when the response has no joblist key.
     */
    @JSONField(name = "joblist")
    JobCommonInfo[] jobCommonInfos;

    @JSONField(name = "pgnum")
    int pgnum;//页码

    public int getPgnum() {
        return pgnum;
    }

    public void setPgnum(int pgnum) {
        this.pgnum = pgnum;
    }

    public JobCommonInfo[] getJobCommonInfos() {
        return jobCommonInfos;
    }

    public void setJobCommonInfos(JobCommonInfo[] jobCommonInfos) {
        this.jobCommonInfos = jobCommonInfos;
    }
}
