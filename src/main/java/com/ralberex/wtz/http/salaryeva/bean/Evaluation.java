/*
 * Holds one evaluation tag option as fastjson binds it from JSON: each JSONField annotation names
 * the payload key (eva_id, eva_name, is_choice) that fills the field, so the Java names can change
 * without touching parsing.
 */
package com.ralberex.wtz.http.salaryeva.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户评价标签选项
 *
 */
public class Evaluation {
    @JSONField(name = "eva_id")
    int evaId;

    @JSONField(name = "eva_name")
    String evaName;

    @JSONField(name = "is_choice")
    int isChoice;

    public int getEvaId() {
        return evaId;
    }

    public void setEvaId(int evaId) {
        this.evaId = evaId;
    }

    public String getEvaName() {
        return evaName;
    }

    public void setEvaName(String evaName) {
        this.evaName = evaName;
    }

    public int getIsChoice() {
        return isChoice;
    }

    public void setIsChoice(int isChoice) {
        this.isChoice = isChoice;
    }
}
