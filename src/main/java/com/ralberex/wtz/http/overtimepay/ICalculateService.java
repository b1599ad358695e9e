package com.ralberex.wtz.http.overtimepay;

import com.ralberex.wtz.http.overtimepay.bean.CalculateResultBean;

/**
 * Receives the outcome of a salary calculation request: a parsed bean or an error message.
 */
public interface ICalculateService {

	public void onGetCalculateSuccess(CalculateResultBean result);
	
	public void onGetCalculateFailed(String errorMessage);
}
