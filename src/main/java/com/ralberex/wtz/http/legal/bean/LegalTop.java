/*
 * Carries one top post of the forum reply: the subject to show and the url of the page it opens,
 * both read from JSON keys of the same names.
 */
package com.ralberex.wtz.http.legal.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A top post of forum.php.
 */
public class LegalTop {
	@JSONField(name = "url")
	String url;
	@JSONField(name = "subject")
	String subject;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
