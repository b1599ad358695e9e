/*
 * Wraps the job_list.php reply, binding only its "result" object into a JobListResult; fastjson
 * skips the other keys.
 */
package com.ralberex.wtz.http.joblist.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A job_list.php reply: the page of jobs.
 */
public class JobListBean {
    @JSONField(name = "result")
    JobListResult result;

    public JobListResult getResult() {
        return result;
    }

    public void setResult(JobListResult result) {
        this.result = result;
    }
}
