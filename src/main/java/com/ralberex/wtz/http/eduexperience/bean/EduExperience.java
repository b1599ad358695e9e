/*
 * Maps one education entry from the education replies onto fields, with @JSONField binding each
 * field to its JSON key. The entry sits inside the list carried under "result" of
 * EduExperienceBean, and the getters hand the values out unchanged.
 */
package com.ralberex.wtz.http.eduexperience.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One education entry. Dates are in seconds; endDate -1735718400 means "until now".
 */
public class EduExperience {

    /**
     * index defaults to 0 when the key is absent, so 0 cannot tell a real first entry from a
     * missing one.
     */
    @JSONField(name = "index")
    int index;

    @JSONField(name = "school")
    String school;

    @JSONField(name = "profession")
    String profession;

    @JSONField(name = "profession_detail")
    String profession_detail;

    /**
     * Both dates are long seconds, not milliseconds, so multiply by 1000 before building a
     * java.util.Date: 86400 seconds becomes 86400000 ms.
     */
    @JSONField(name = "startDate")
    long startDate;

    /**
     * A missing endDate key leaves 0, which is not the until-now marker, so an absent value reads
     * as a real date at the start of the epoch.
     */
    @JSONField(name = "endDate")
    long endDate;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfession_detail() {
        return profession_detail;
    }

    public void setProfession_detail(String profession_detail) {
        this.profession_detail = profession_detail;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
