package com.ralberex.wtz.global;

/**
 * One line of the chief online conversation. time is in milliseconds; type is "user_reply",
 * "new_feedback" (the user's side) or "dev_reply" (the chief's side).
 */
public class ChiefMessage {

	private long time;
	private String type;
	private String content;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
