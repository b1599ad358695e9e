/*
 * Binds the same joblist and pgnum keys as JobCommonResult, but into JobListInfo items and a field
 * named pageNum, so the same response JSON can be read into either bean.
 */
package com.ralberex.wtz.http.joblist.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class JobListResult {
    @JSONField(name = "joblist")
    JobListInfo[] jobListInfos;

    @JSONField(name = "pgnum")
    int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public JobListInfo[] getJobListInfos() {
        return jobListInfos;
    }

    public void setJobListInfos(JobListInfo[] jobListInfos) {
        this.jobListInfos = jobListInfos;
    }
}
