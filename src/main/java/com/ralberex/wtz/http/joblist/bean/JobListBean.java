package com.ralberex.wtz.http.joblist.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A job_list.php reply: the status and the page of jobs.
 */
public class JobListBean {
    @JSONField(name = "status")
    int status;

    @JSONField(name = "result")
    JobListResult result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JobListResult getResult() {
        return result;
    }

    public void setResult(JobListResult result) {
        this.result = result;
    }
}
