package com.ralberex.wtz.http.joblist.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A my_job.php reply; result is null when the session is not logged in.
 */
public class JobCommonBean {
    @JSONField(name = "result")
    JobCommonResult result;

    public JobCommonResult getResult() {
        return result;
    }

    public void setResult(JobCommonResult result) {
        this.result = result;
    }
}
