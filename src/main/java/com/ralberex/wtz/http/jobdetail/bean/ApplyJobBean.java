/*
 * Binds status and msg from the reply: callers read status for the outcome and msg for the
 * accompanying message.
 */
package com.ralberex.wtz.http.jobdetail.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The reply to applying for or collecting a job.
 */
public class ApplyJobBean {
    @JSONField(name = "status")
    int status;

    @JSONField(name = "msg")
    String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
