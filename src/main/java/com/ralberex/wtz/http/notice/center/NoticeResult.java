/*
 * Maps one notice. id, title, content and poster describe it, created_time dates it, the two int
 * codes type and notice_type classify it, and notice_url holds its detail page. The fields keep
 * the JSON's snake_case names, and so do their getters and setters (getCreated_time,
 * getNotice_url).
 */
package com.ralberex.wtz.http.notice.center;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One notice of notice_center.php and notice_check.php. created_time is in seconds; notice_type 1 is an
 * announcement and 2 a system message; type 2 means the notice has a detail page at notice_url.
 */
public class NoticeResult {

	@JSONField(name = "id")
	int id;
	@JSONField(name = "title")
	String title;
	@JSONField(name = "content")
	String content;
	@JSONField(name = "poster")
	String poster;
	/**
	 * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date, e.g. 90
	 * becomes 90000. A long, so values beyond the int range still fit.
	 */
	@JSONField(name = "created_time")
	long created_time;
	/**
	 * Stays 0 if the reply has no type key, and 0 is neither 1 nor 2.
	 */
	@JSONField(name = "type")
	int type;
	@JSONField(name = "notice_type")
	int notice_type;
	/**
	 * Left null when the reply has no notice_url key, so check type before opening it.
	 */
	@JSONField(name = "notice_url")
	String notice_url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public long getCreated_time() {
		return created_time;
	}

	public void setCreated_time(long created_time) {
		this.created_time = created_time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNotice_type() {
		return notice_type;
	}

	public void setNotice_type(int notice_type) {
		this.notice_type = notice_type;
	}

	public String getNotice_url() {
		return notice_url;
	}

	public void setNotice_url(String notice_url) {
		this.notice_url = notice_url;
	}
}
