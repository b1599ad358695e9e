/*
 * Receives notice replies, with one success and one failure method for each request kind. The
 * failure methods carry no error detail.
 */
package com.ralberex.wtz.http.notice;

import com.ralberex.wtz.http.notice.center.NoticeCenterBean;
import com.ralberex.wtz.http.notice.check.NoticeCheckBean;

public interface INoticeService {
    public void onGetNoticeCheckSuccess(NoticeCheckBean checkBean);
    public void onGetNoticeCheckFailed();
    
    public void onGetNoticeCenterSuccess(NoticeCenterBean checkBean);
    public void onGetNoticeCenterFailed();
}
