/*
 * Listener for EnterpriseDetailService, with one success method for each request kind (detail,
 * comment page and rating) plus a single failure method shared by all three, including network
 * errors.
 */
package com.ralberex.wtz.http.enterprise;

import com.ralberex.wtz.http.enterprise.bean.CommentRankBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseCommentBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseDetailBean;

public interface IEnterpriseDetailService {

    void onGetEnterpriseDetail(EnterpriseDetailBean enterpriseDetailBean);
    void onGetEnterpriseComment(EnterpriseCommentBean enterpriseCommentBean);
    void onCommentRankSuccess(CommentRankBean commentRankBean);
    void onEnterpriseFail(String msg);
}
