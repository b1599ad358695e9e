package com.ralberex.wtz.http.enterprise.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * result of get_rank.php: one page of comments and the number of pages (total).
 */
public class EnterpriseCommentResult {

	@JSONField(name = "total")
	int total;
	@JSONField(name = "content")
	EnterpriseComment[] enterpriseComments;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public EnterpriseComment[] getEnterpriseComments() {
		return enterpriseComments;
	}

	public void setEnterpriseComments(EnterpriseComment[] enterpriseComments) {
		this.enterpriseComments = enterpriseComments;
	}
}
