package com.ralberex.wtz.http.notice.center;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of notice_center.php: the notices since the given time, newest first.
 */
public class NoticeCenterBean {

	@JSONField(name = "result")
	NoticeResult[] result;

	public NoticeResult[] getResult() {
		return result;
	}

	public void setResult(NoticeResult[] result) {
		this.result = result;
	}
}
