package com.ralberex.wtz.http.notice.check;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of notice_check.php: the number of unseen notices and the newest of them.
 */
public class NoticeCheckBean {

	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	@JSONField(name = "result")
	NoticeResultBean result;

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

	public NoticeResultBean getResult() {
		return result;
	}

	public void setResult(NoticeResultBean result) {
		this.result = result;
	}
}
