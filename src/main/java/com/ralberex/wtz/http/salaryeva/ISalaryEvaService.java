/*
 * Listener for salary evaluation requests: ranking data, a notice reply when status is 0, a score
 * reply otherwise, and a failure callback that takes no arguments and so carries no error details.
 */
package com.ralberex.wtz.http.salaryeva;

import com.ralberex.wtz.http.salaryeva.bean.SalaryEvaBean;
import com.ralberex.wtz.http.salaryeva.bean.SalaryEvaNoticeBean;
import com.ralberex.wtz.http.salaryeva.bean.SalaryEvaScoreBean;

public interface ISalaryEvaService {
	public void onGetSalaryEvaServiceSuccess(SalaryEvaBean salaryEvaBean) ;
	public void onGetSalaryEvaServiceNotice(SalaryEvaNoticeBean salaryEvaNoticeBean) ;
	public void onGetSalaryEvaScoreSuccess(SalaryEvaScoreBean salaryEvaScoreBean) ;
	public void onGetSalaryEvaScoreFail() ;
}
