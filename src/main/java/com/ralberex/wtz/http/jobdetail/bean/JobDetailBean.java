/*
 * Wraps the job_detail.php reply, binding status and the job object under "result" into a
 * JobDetailInfo.
 */
package com.ralberex.wtz.http.jobdetail.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A job_detail.php reply.
 */
public class JobDetailBean {
    @JSONField(name = "status")
    int status;

    /**
     * Null when the reply has no result key.
     */
    @JSONField(name = "result")
    JobDetailInfo result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JobDetailInfo getResult() {
        return result;
    }

    public void setResult(JobDetailInfo result) {
        this.result = result;
    }
}
