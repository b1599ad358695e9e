/*
 * Wraps the work-experience array that fastjson reads from the "experiencelist" key; the accessors
 * pass the array reference through unchanged.
 */
package com.ralberex.wtz.http.workexperience.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WorkExperienceList {

	@JSONField(name = "experiencelist")
	WorkExperience[] workExperienceInfos;

	public WorkExperience[] getWorkExperienceInfos() {
		return workExperienceInfos;
	}

	public void setWorkExperienceInfos(WorkExperience[] workExperienceInfos) {
		this.workExperienceInfos = workExperienceInfos;
	}

}
