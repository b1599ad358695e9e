/*
 * Receives the parsed reply when status is 1; otherwise it receives the server's error text or a
 * fixed network-failure message.
 */
package com.ralberex.wtz.http.feedback;

import com.ralberex.wtz.http.feedback.bean.FeedBackResultBean;

public interface IFeedBackService {
    void onFeedBackSuccess(FeedBackResultBean feedBackResultBean);

    void onFeedBackFail(String feedBackErrorMessage);
}
