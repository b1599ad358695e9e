/*
 * Holds one job of the company's list in the enterprise.php answer, with fastjson filling each
 * field from the key named in its @JSONField.
 */
package com.ralberex.wtz.http.enterprise.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One entry of result.job_list of enterprise.php. is_offline 1 = open, 2 = closed.
 */
public class EnterpriseJobList {

	@JSONField(name = "id")
	int id;
	@JSONField(name = "industry_name")
	String industry_name;
	@JSONField(name = "name")
	String name;
	@JSONField(name = "welfare")
	String welfare;
	/**
	 * salary stays as display text, like welfare; nothing here parses either into numbers or
	 * lists.
	 */
	@JSONField(name = "salary")
	String salary;
	/**
	 * An absent is_offline key leaves 0, which is neither of the two documented states, so 0 means
	 * the key was missing.
	 */
	@JSONField(name = "is_offline")
	int isOffline;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIndustry_name() {
		return industry_name;
	}

	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWelfare() {
		return welfare;
	}

	public void setWelfare(String welfare) {
		this.welfare = welfare;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public int getIsOffline() {
		return isOffline;
	}

	public void setIsOffline(int isOffline) {
		this.isOffline = isOffline;
	}
}
