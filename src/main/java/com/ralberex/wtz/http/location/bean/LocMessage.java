/*
 * Holds the unread and count figures found under "message" in a location reply. Each field is
 * bound to its JSON key by @JSONField and is exposed through plain getters and setters.
 */
package com.ralberex.wtz.http.location.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LocMessage {
	/**
	 * A key missing from the reply leaves its int at 0, so 0 can mean either none or not sent.
	 */
	@JSONField(name = "unread_apply")
	int unReadApply;
	@JSONField(name = "unread_recommend")
	int unReadRecom;
	/**
	 * The collect and post counts come in forum and horde pairs, one field per JSON key.
	 */
	@JSONField(name = "collect_forum_count")
	int collect_forum_count;
	@JSONField(name = "collect_horde_count")
	int collect_horde_count;
	@JSONField(name = "post_forum_count")
	int post_forum_count;
	@JSONField(name = "post_horde_count")
	int post_horde_count;

	public int getUnReadApply() {
		return unReadApply;
	}

	public void setUnReadApply(int unReadApply) {
		this.unReadApply = unReadApply;
	}

	/**
	 * Reads the field bound to "unread_recommend"; its setter is named setUnReadRecom.
	 */
	public int getUnReadRecomd() {
		return unReadRecom;
	}

	public void setUnReadRecom(int unReadRecom) {
		this.unReadRecom = unReadRecom;
	}

	public int getCollect_forum_count() {
		return collect_forum_count;
	}

	public void setCollect_forum_count(int collect_forum_count) {
		this.collect_forum_count = collect_forum_count;
	}

	public int getCollect_horde_count() {
		return collect_horde_count;
	}

	public void setCollect_horde_count(int collect_horde_count) {
		this.collect_horde_count = collect_horde_count;
	}

	public int getPost_forum_count() {
		return post_forum_count;
	}

	public void setPost_forum_count(int post_forum_count) {
		this.post_forum_count = post_forum_count;
	}

	public int getPost_horde_count() {
		return post_horde_count;
	}

	public void setPost_horde_count(int post_horde_count) {
		this.post_horde_count = post_horde_count;
	}

}
