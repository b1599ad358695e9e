/*
 * Receives a session check's parsed reply, or a failure message instead.
 */
package com.ralberex.wtz.http.session;

public interface ISessionService {
    public void onSessionCheck(SessionCheckBean sessionCheckBean);
    public void onSessionCheckFail(String msg);
}
