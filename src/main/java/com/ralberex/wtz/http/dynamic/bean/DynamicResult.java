/*
 * fastjson binding for rows of mycenter.php, one class for three lists. @JSONField maps each JSON
 * key to its field. A key that a list does not send leaves its field null, or 0 for replies.
 */
package com.ralberex.wtz.http.dynamic.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A row of mycenter.php. My posts and my collection: image, subject, fname (the forum), dateline, replies, url. Replies to me: also poster (the replier's avatar), author (the replier) and message (the reply).
 */
public class DynamicResult {
	@JSONField(name = "image")
	String image;
	@JSONField(name = "subject")
	String subject;
	@JSONField(name = "fname")
	String fname;
	/**
	 * Kept as the text the server sends; nothing here parses it into a time.
	 */
	@JSONField(name = "dateline")
	String dateline;
	/**
	 * 0 when the key is missing; a non-numeric value makes parsing fail.
	 */
	@JSONField(name = "replies")
	int replies;
	@JSONField(name = "url")
	String url;
	/**
	 * Only reply rows carry this, so it is null on posts and collection rows.
	 */
	@JSONField(name = "poster")
	String poster;
	@JSONField(name = "author")
	String author;
	/**
	 * The reply text; null outside replies to me.
	 */
	@JSONField(name = "message")
	String message;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
