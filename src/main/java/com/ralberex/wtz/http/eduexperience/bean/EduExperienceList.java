/*
 * Holds the education entries found under the JSON key educationlist, and the array stays null
 * when that key is absent.
 */
package com.ralberex.wtz.http.eduexperience.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class EduExperienceList {

    @JSONField(name = "educationlist")
    EduExperience[] eduExperienceInfos;

    public EduExperience[] getEduExperienceInfos() {
        return eduExperienceInfos;
    }

    public void setEduExperienceInfos(EduExperience[] eduExperienceInfos) {
        this.eduExperienceInfos = eduExperienceInfos;
    }
}
