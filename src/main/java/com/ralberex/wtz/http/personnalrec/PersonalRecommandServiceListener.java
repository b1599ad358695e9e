/*
 * Failure callback that the paged request in PersonalRecommandService calls when parsing or the
 * network fails.
 */
package com.ralberex.wtz.http.personnalrec;

/**
 * 个人推荐接口
 */
public interface PersonalRecommandServiceListener {
    public void onServiceFailed();
}
