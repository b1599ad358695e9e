/*
 * Wraps the personal_recommend_company.php reply: status gives the outcome, and the payload under
 * "result" is parsed into an EnterpriseRecommandResult.
 */
package com.ralberex.wtz.http.enterpriserecommend.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of personal_recommend_company.php.
 */
public class EnterpriseRecommandBean {

	@JSONField(name = "status")
	int status;

	/**
	 * Null when "result" is missing; the annotation bridges the key and the differently named
	 * field.
	 */
	@JSONField(name = "result")
	EnterpriseRecommandResult enterpriseRecommandResult;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public EnterpriseRecommandResult getEnterpriseRecommandResult() {
		return enterpriseRecommandResult;
	}

	public void setEnterpriseRecommandResult(EnterpriseRecommandResult enterpriseRecommandResult) {
		this.enterpriseRecommandResult = enterpriseRecommandResult;
	}
}
