package com.ralberex.wtz.http.dynamic.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The list part of a mycenter.php reply: the number of pages and the rows of the page.
 */
public class DynamicResultList {
	@JSONField(name = "total")
	int total;
	@JSONField(name = "thread")
	DynamicResult[] result;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public DynamicResult[] getResult() {
		return result;
	}

	public void setResult(DynamicResult[] result) {
		this.result = result;
	}
}
