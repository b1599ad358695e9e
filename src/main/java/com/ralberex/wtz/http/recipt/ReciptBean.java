package com.ralberex.wtz.http.recipt;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * receipt_detail.php reply: the interview options of one application.
 */
public class ReciptBean {
    @JSONField(name = "result")
    ReciptResult[] results = new ReciptResult[0];

    public ReciptResult[] getResults() {
        return results;
    }

    public void setResults(ReciptResult[] results) {
        this.results = results;
    }
}
