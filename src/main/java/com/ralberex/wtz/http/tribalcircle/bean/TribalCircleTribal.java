/*
 * Maps both kinds of horde.php row into one class: fastjson fills whichever keys a row carries and
 * leaves the other fields null, or 0 for the ints. No field holds the row type, so code reading a
 * row must already know which kind it has. For example, on a post row getName() returns null and
 * getToday_count() returns 0.
 */
package com.ralberex.wtz.http.tribalcircle.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A row of horde.php: a circle (type 1: fid, name, subtitle, image, today_count) or a newest post (type 2: fid, poster, phone, dateline, subject, url).
 */
public class TribalCircleTribal {
	/**
	 * The only field that both row kinds fill.
	 */
	@JSONField(name = "fid")
	int fid;
	@JSONField(name = "name")
	String name;
	/**
	 * The Java name subTitle differs from the key subtitle, and the annotation keeps them linked.
	 */
	@JSONField(name = "subtitle")
	String subTitle;
	@JSONField(name = "image")
	String image;
	/**
	 * Stays 0 on post rows, so 0 here does not prove the circle had no posts today.
	 */
	@JSONField(name = "today_count")
	int today_count;
	/**
	 * Null on circle rows; set together with phone, dateline, subject and url only on post rows.
	 */
	@JSONField(name = "poster")
	String poster;
	@JSONField(name = "phone")
	String phone;
	@JSONField(name = "dateline")
	String dateline;
	@JSONField(name = "subject")
	String subject;
	/**
	 * Null on circle rows, so opening a row's page needs a null check.
	 */
	@JSONField(name = "url")
	String url;

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getToday_count() {
		return today_count;
	}

	public void setToday_count(int today_count) {
		this.today_count = today_count;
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
