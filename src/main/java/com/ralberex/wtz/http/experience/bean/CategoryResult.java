/*
 * fastjson target holding the two category arrays read from job_category and seniority_category. A
 * missing key leaves its array null, so callers must check before iterating.
 */
package com.ralberex.wtz.http.experience.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CategoryResult {

	/**
	 * Each JobCategory groups an industries array under a parent id and name.
	 */
	@JSONField(name="job_category")
	JobCategory[] jobCategories;
	
	@JSONField(name="seniority_category")
	SeniorityCategory[] seniorityCategories;
	
	public JobCategory[] getJobCategories() {
		return jobCategories;
	}
	
	public SeniorityCategory[] getSeniorityCategories() {
		return seniorityCategories;
	}
	
	public void setJobCategories(JobCategory[] jobCategories) {
		this.jobCategories = jobCategories;
	}
	
	public void setSeniorityCategories(SeniorityCategory[] seniorityCategories) {
		this.seniorityCategories = seniorityCategories;
	}
}
