package com.ralberex.wtz.http.enterprise.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of set_rank.php: status 1 is success, msg is the reason otherwise.
 */
public class CommentRankBean {

	@JSONField(name = "status")
	int status;
	@JSONField(name = "msg")
	String msg;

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
}
