/*
 * Fastjson-bound record of one work entry. Each field is tied by @JSONField to the JSON key of the
 * same name, and the getters and setters only read and write that field.
 */
package com.ralberex.wtz.http.workexperience.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One work entry. Dates are in seconds; endDate -1735718400 means "until now". industry_id and
 * salary_id are numeric text.
 */
public class WorkExperience {

	@JSONField(name = "index")
	int index;

	@JSONField(name = "company")
	String company;

	@JSONField(name = "position")
	String position;

	/**
	 * startDate and endDate are long, so second counts need no narrowing; multiply by 1000 for the
	 * milliseconds that Date and Calendar take.
	 */
	@JSONField(name = "startDate")
	long startDate;

	@JSONField(name = "endDate")
	long endDate;

	/**
	 * industry_id and salary_id stay as text, so parse them before comparing them as numbers,
	 * since string order puts "10" before "9".
	 */
	@JSONField(name = "industry_id")
	String industry_id;

	@JSONField(name = "salary_id")
	String salary_id;

	@JSONField(name = "reason")
	String reason;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getIndustry_id() {
		return industry_id;
	}

	public void setIndustry_id(String industry_id) {
		this.industry_id = industry_id;
	}

	public String getSalary_id() {
		return salary_id;
	}

	public void setSalary_id(String salary_id) {
		this.salary_id = salary_id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
