/*
 * Fastjson reply wrapper: status and error_message come with every call, and result is mapped to a
 * WorkExperienceList.
 */
package com.ralberex.wtz.http.workexperience.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of get_exp.php and update_exp.php. result is absent in update replies.
 */
public class WorkExperienceBean {

	@JSONField(name = "status")
	int status;

	@JSONField(name = "error_message")
	String errorMessage;

	/**
	 * Fastjson leaves this null when the key is missing, as in update replies, so check it before
	 * reading the list.
	 */
	@JSONField(name = "result")
	WorkExperienceList workExperience;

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

	public WorkExperienceList getWorkExperience() {
		return workExperience;
	}

	public void setWorkExperience(WorkExperienceList workExperience) {
		this.workExperience = workExperience;
	}

}
