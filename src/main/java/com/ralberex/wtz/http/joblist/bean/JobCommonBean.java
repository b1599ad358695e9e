package com.ralberex.wtz.http.joblist.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A my_job.php reply; result is null when the session is not logged in.
 */
public class JobCommonBean {
    @JSONField(name = "status")
    int status;

    @JSONField(name = "result")
    JobCommonResult result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JobCommonResult getResult() {
        return result;
    }

    public void setResult(JobCommonResult result) {
        this.result = result;
    }
}
