package com.ralberex.wtz.http.tribalcircle.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A banner of horde.php: its picture and the page it opens (a url with a query).
 */
public class TribalCircleBanner {
	@JSONField(name = "image")
	String image;
	@JSONField(name = "url")
	String url;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
