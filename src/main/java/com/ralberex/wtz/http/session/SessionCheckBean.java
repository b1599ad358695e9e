package com.ralberex.wtz.http.session;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of session_check.php: status 1 means the session is valid.
 */
public class SessionCheckBean {
	@JSONField(name = "status")
	int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
