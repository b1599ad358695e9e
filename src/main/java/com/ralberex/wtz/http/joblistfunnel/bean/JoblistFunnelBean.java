/*
 * Wraps the job_list_funnel.php reply, binding status and parsing the "result" object into a
 * JoblistFunnelResult.
 */
package com.ralberex.wtz.http.joblistfunnel.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A job_list_funnel.php reply.
 */
public class JoblistFunnelBean {
    @JSONField(name = "status")
    int status;

    /**
     * Null when no result key is sent; read it only after checking status.
     */
    @JSONField(name = "result")
    JoblistFunnelResult result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JoblistFunnelResult getResult() {
        return result;
    }

    public void setResult(JoblistFunnelResult result) {
        this.result = result;
    }
}
