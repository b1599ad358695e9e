/*
 * Bean that fastjson fills from the detail and basic keys of a JSON object, each held as a double.
 */
package com.ralberex.wtz.http.resume.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ResumeComplete {
	@JSONField(name="detail")
     double detail ;
	@JSONField(name="basic")
     double basic ;
	public double getDetail() {
		return detail;
	}
	public void setDetail(double detail) {
		this.detail = detail;
	}
	public double getBasic() {
		return basic;
	}
	public void setBasic(double basic) {
		this.basic = basic;
	}
	
}
