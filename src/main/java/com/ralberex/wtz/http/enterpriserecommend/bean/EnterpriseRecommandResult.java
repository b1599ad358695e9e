/*
 * fastjson target for a recommendation payload, mapping the keys pgnum and enterprise_list onto a
 * page number and an array of EnterpriseList entries.
 */
package com.ralberex.wtz.http.enterpriserecommend.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class EnterpriseRecommandResult {

	/**
	 * Stays 0 when pgnum is absent, because int fields default to zero.
	 */
	@JSONField(name = "pgnum")
	int pgnum;

	@JSONField(name = "enterprise_list")
	EnterpriseList[] enterpriseList;

	public int getPgNum() {
		return pgnum;
	}

	public void setPgNum(int pgnum) {
		this.pgnum = pgnum;
	}

	public EnterpriseList[] getEnterpriseList() {
		return enterpriseList;
	}

	public void setEnterpriseList(EnterpriseList[] enterpriseList) {
		this.enterpriseList = enterpriseList;
	}
}
