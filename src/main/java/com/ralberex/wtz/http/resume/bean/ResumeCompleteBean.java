package com.ralberex.wtz.http.resume.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of get_completion.php: the status, the error message on failure, and the completion of the
 * basic and the detailed parts of the resume.
 */
public class ResumeCompleteBean {
	@JSONField(name="status")
	int status;
	@JSONField(name="error_message")
	String errorMsg;
	@JSONField(name="result")
	ResumeComplete resumeComplete;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public ResumeComplete getResumeComplete() {
		return resumeComplete;
	}

	public void setResumeComplete(ResumeComplete resumeComplete) {
		this.resumeComplete = resumeComplete;
	}
}
