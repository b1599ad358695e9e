package com.ralberex.wtz.http.salaryeva.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of salary_evaluation.php (score request) with status 0: result names the resume part that
 * is missing ("poster", "education", "skill", "hope_salary" or "experience").
 */
public class SalaryEvaNoticeBean {
	@JSONField(name = "result")
	String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
