/*
 * Holds the get_rank.php answer: status and msg give the outcome, and result carries the page of
 * comments as an EnterpriseCommentResult.
 */
package com.ralberex.wtz.http.enterprise.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of get_rank.php: status 1 is success, msg is the reason otherwise.
 */
public class EnterpriseCommentBean {

	@JSONField(name = "status")
	int status;
	@JSONField(name = "msg")
	String msg;
	/**
	 * Null when the key is absent, so test status against 1 before reading it.
	 */
	@JSONField(name = "result")
	EnterpriseCommentResult result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public EnterpriseCommentResult getResult() {
		return result;
	}

	public void setResult(EnterpriseCommentResult result) {
		this.result = result;
	}
}
