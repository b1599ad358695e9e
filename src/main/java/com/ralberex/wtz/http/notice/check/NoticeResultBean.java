/*
 * Holds a notice count and an array of notices, which fastjson fills from the "notice_num" and
 * "notices" JSON keys. The count is a separate field, not derived from the array length.
 */
package com.ralberex.wtz.http.notice.check;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralberex.wtz.http.notice.center.NoticeResult;

public class NoticeResultBean {
	
	@JSONField(name = "notice_num")
	int noticeNum;
	
	@JSONField(name = "notices")
	NoticeResult[] noticeResult;
	
	
	public int getNoticeNum()
	{
		return noticeNum;
	}
	public void setNoticeNum(int noticeNum)
	{
		this.noticeNum = noticeNum;
	}
	public NoticeResult[] getNoticeResult() {
		return noticeResult;
	}
	public void setNoticeResult(NoticeResult[] noticeResult) {
		this.noticeResult = noticeResult;
	}
	

}
