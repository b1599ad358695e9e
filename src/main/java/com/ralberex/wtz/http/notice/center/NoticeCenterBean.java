package com.ralberex.wtz.http.notice.center;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of notice_center.php: the notices since the given time, newest first.
 */
public class NoticeCenterBean {

	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	@JSONField(name = "result")
	NoticeResult[] result;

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

	public NoticeResult[] getResult() {
		return result;
	}

	public void setResult(NoticeResult[] result) {
		this.result = result;
	}
}
