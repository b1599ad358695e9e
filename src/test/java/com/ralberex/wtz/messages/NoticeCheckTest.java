package com.ralberex.wtz.messages;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.http.notice.INoticeService;
import com.ralberex.wtz.http.notice.NoticeService;
import com.ralberex.wtz.http.notice.center.NoticeCenterBean;
import com.ralberex.wtz.http.notice.check.NoticeCheckBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NoticeCheckTest extends AppTest implements INoticeService {
	private NoticeCheckBean checked;

	private NoticeCheckBean check(long since, int seenId) {
		checked = null;
		NoticeService s = new NoticeService();
		s.registerNoticeService(this);
		s.checkNotice(932L, since, seenId);
		waitFor(() -> checked != null);
		return checked;
	}

	@Test
	public void checkCountsTheUnseenNoticesAndGivesTheNewest() {
		NoticeCheckBean all = check(0, 0);
		assertEquals(3, all.getResult().getNoticeNum());
		assertEquals(3, all.getResult().getNoticeResult()[0].getId());
		NoticeCheckBean none = check(all.getResult().getNoticeResult()[0].getCreated_time(), 3);
		assertEquals(0, none.getResult().getNoticeNum());
		assertEquals(0, none.getResult().getNoticeResult().length);
	}

	@Override
	public void onGetNoticeCheckSuccess(NoticeCheckBean checkBean) {
		checked = checkBean;
	}

	@Override
	public void onGetNoticeCheckFailed() {
	}

	@Override
	public void onGetNoticeCenterSuccess(NoticeCenterBean checkBean) {
	}

	@Override
	public void onGetNoticeCenterFailed() {
	}
}
