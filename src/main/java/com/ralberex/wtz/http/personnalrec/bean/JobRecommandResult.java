/*
 * Holds one page of recommendation results as fastjson binds it: an int from the key pgnum and a
 * JobList array from the key joblist.
 */
package com.ralberex.wtz.http.personnalrec.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 返回结果
 */
public class JobRecommandResult {

    @JSONField(name = "pgnum")
    int pgnum;
    /**
     * Stays null when the reply has no joblist key, so check it before iterating.
     */
    @JSONField(name = "joblist")
    JobList[] jobLists;

    public int getPgnum() {
        return pgnum;
    }

    public void setPgnum(int pgnum) {
        this.pgnum = pgnum;
    }

    public JobList[] getJobLists() {
        return jobLists;
    }

    public void setJobLists(JobList[] jobLists) {
        this.jobLists = jobLists;
    }
}
