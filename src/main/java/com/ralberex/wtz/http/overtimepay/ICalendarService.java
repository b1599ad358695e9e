package com.ralberex.wtz.http.overtimepay;

import com.ralberex.wtz.http.overtimepay.bean.CalendarResultBean;

/**
 * Receives the outcome of a monthly calendar request: a parsed result bean or an error message
 * string.
 */
public interface ICalendarService {

	public void onGetCalendarSuccess(CalendarResultBean result);
	
	public void onGetCalendarFailed(String errorMessage);	
}
