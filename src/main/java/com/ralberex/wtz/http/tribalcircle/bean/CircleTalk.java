/*
 * Maps one post of a circle. fid ties it to its circle, poster, phone and dateline give the author
 * and the time, subject is the title and url is the page it opens. The keys are those of LegalTalk
 * plus fid.
 */
package com.ralberex.wtz.http.tribalcircle.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A post of a circle (horde_content.php).
 */
public class CircleTalk {
	/**
	 * Stays 0 when the reply has no fid key.
	 */
	@JSONField(name = "fid")
	int fid;
	@JSONField(name = "poster")
	String poster;
	@JSONField(name = "phone")
	String phone;
	/**
	 * Kept as the String the reply sends, not as a number, so any parsing is left to the caller.
	 */
	@JSONField(name = "dateline")
	String dateline;
	@JSONField(name = "subject")
	String subject;
	@JSONField(name = "url")
	String url;

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
