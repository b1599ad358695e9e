/*
 * Carries one company comment as fastjson parses it, with each field tied to its JSON key by
 * @JSONField. The same shape serves both replies named in the class comment.
 */
package com.ralberex.wtz.http.enterprise.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One comment on a company (enterprise.php content, get_rank.php content).
 */
public class EnterpriseComment {

	@JSONField(name = "poster")
	String poster;
	@JSONField(name = "phone")
	String phone;
	/**
	 * created_time stays as the text the server sent; nothing here parses it into a date.
	 */
	@JSONField(name = "created_time")
	String created_time;
	@JSONField(name = "evaluation")
	String evaluation;
	/**
	 * rank is a float, so fractional scores such as 3.5 survive; an absent key leaves 0.
	 */
	@JSONField(name = "rank")
	float rank;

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

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public float getRank() {
		return rank;
	}

	public void setRank(float rank) {
		this.rank = rank;
	}
}
