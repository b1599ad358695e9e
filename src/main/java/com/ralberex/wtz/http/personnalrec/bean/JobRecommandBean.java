package com.ralberex.wtz.http.personnalrec.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A personal_recommend.php reply.
 */
public class JobRecommandBean {
    @JSONField(name = "status")
    int status;

    @JSONField(name = "result")
    JobRecommandResult result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JobRecommandResult getResult() {
        return result;
    }

    public void setResult(JobRecommandResult result) {
        this.result = result;
    }
}
