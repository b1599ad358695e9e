/*
 * Wraps the education reply: status and error_message are bound on every call, and the entry list
 * is bound from the "result" key into eduExperience.
 */
package com.ralberex.wtz.http.eduexperience.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of get_edu.php and update_edu.php. result is absent in update replies.
 */
public class EduExperienceBean {

    @JSONField(name = "status")
    int status;

    @JSONField(name = "error_message")
    String errorMessage;

    /**
     * The field name differs from the "result" key, and only the annotation ties the two together,
     * so keep it when renaming.
     */
    @JSONField(name = "result")
    EduExperienceList eduExperience;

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

    public EduExperienceList getEduExperience() {
        return eduExperience;
    }

    public void setEduExperience(EduExperienceList eduExperience) {
        this.eduExperience = eduExperience;
    }
}
