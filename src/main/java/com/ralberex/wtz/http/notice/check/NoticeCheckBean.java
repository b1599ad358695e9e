package com.ralberex.wtz.http.notice.check;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of notice_check.php: the number of unseen notices and the newest of them.
 */
public class NoticeCheckBean {

	@JSONField(name = "result")
	NoticeResultBean result;

	public NoticeResultBean getResult() {
		return result;
	}

	public void setResult(NoticeResultBean result) {
		this.result = result;
	}
}
