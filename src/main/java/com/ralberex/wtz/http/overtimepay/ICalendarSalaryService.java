package com.ralberex.wtz.http.overtimepay;

import com.ralberex.wtz.http.overtimepay.bean.CalendarSalaryResultBean;

/**
 * Receives the outcome of a calendar salary query or modification: the parsed bean on status 1,
 * otherwise an error message.
 */
public interface ICalendarSalaryService {

	public void onGetCalendarSalarySuccess(CalendarSalaryResultBean result);
	
	public void onGetCalendarSalaryFailed(String errorMessage);	
}
