/*
 * Callback for failures of the paged recommendation request only; successful results arrive
 * through IEnterpriseRecommend.
 */
package com.ralberex.wtz.http.enterpriserecommend;

/**
 * 企业推荐服务请求结果监听
 *
 */
public interface EnterpriseRecommandServiceListener {
	public void onServiceFailed();
}
