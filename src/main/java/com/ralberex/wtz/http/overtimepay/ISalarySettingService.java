package com.ralberex.wtz.http.overtimepay;

import com.ralberex.wtz.http.overtimepay.bean.SalarySettingResultBean;

/**
 * Receives the salary settings reply, either as a parsed bean or as an error message.
 */
public interface ISalarySettingService {
	
	public void onSalarySettingSuccess(SalarySettingResultBean result);
	
	public void onSalarySettingFailed(String errorMessage);

}
