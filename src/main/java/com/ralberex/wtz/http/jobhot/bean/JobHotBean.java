/*
 * Binds the search.php reply: status, the error text from error_message, and the terms as a plain
 * string array under "result".
 */
package com.ralberex.wtz.http.jobhot.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A search.php reply: hot terms (empty keyword) or suggestions.
 */
public class JobHotBean {
    @JSONField(name = "status")
    int status;

    @JSONField(name = "error_message")
    String errorMessage;

    /**
     * Null rather than empty when the key is missing, so iterate only after a null check.
     */
    @JSONField(name = "result")
    String[] result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String[] getResult() {
        return result;
    }

    public void setResult(String[] result) {
        this.result = result;
    }
}
