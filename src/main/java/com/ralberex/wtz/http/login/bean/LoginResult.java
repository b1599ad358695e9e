/*
 * Result part of a login reply: the session token and two unread counts, kept as strings rather
 * than numbers.
 */
package com.ralberex.wtz.http.login.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginResult {
	@JSONField(name = "session")
	String session;
	/**
	 * Bound to the key "unread_apply", although the field is named unreadReply.
	 */
	@JSONField(name = "unread_apply")
	String unreadReply;
	@JSONField(name = "unread_recom")
	String unreadRecomm;

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}
	
	public String getUnreadReply() {
		return unreadReply;
	}

	public void setUnreadReply(String unreadReply) {
		this.unreadReply = unreadReply;
	}

	public String getUnreadRecomm() {
		return unreadRecomm;
	}

	public void setUnreadRecomm(String unreadRecomm) {
		this.unreadRecomm = unreadRecomm;
	}

}
