/*
 * Holds the enterprise.php answer: status and msg report the outcome, and result carries the
 * company details parsed into an EnterpriseDetailResult.
 */
package com.ralberex.wtz.http.enterprise.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of enterprise.php: status 1 is success, msg is the reason otherwise.
 */
public class EnterpriseDetailBean {

	@JSONField(name = "status")
	int status;
	@JSONField(name = "msg")
	String msg;
	/**
	 * An absent result key leaves this null; read it only after status is 1.
	 */
	@JSONField(name = "result")
	EnterpriseDetailResult result;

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

	public EnterpriseDetailResult getResult() {
		return result;
	}

	public void setResult(EnterpriseDetailResult result) {
		this.result = result;
	}
}
