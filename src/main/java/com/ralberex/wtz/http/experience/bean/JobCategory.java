/*
 * fastjson target for one job category: a parent id and name read from father_id and father_name,
 * plus its nested industries array.
 */
package com.ralberex.wtz.http.experience.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class JobCategory {

	@JSONField(name="industries")
	Industry[] industries;
	
	/**
	 * Is 0 when father_id is absent, and fatherName and industries stay null in that case.
	 */
	@JSONField(name="father_id")
	int fatherId;
	
	@JSONField(name="father_name")
	String fatherName;
	
	public void setIndustries(Industry[] industries) {
		this.industries = industries;
	}
	
	public Industry[] getIndustries() {
		return industries;
	}
	
	public int getFatherId() {
		return fatherId;
	}
	
	public String getFatherName() {
		return fatherName;
	}
	
	public void setFatherId(int fatherId) {
		this.fatherId = fatherId;
	}
	
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}
}
