/*
 * Receives location replies: a parsed bean on success, or an error string on failure.
 */
package com.ralberex.wtz.http.location;

import com.ralberex.wtz.http.location.bean.LocationBean;

public interface ILocationService {
	public void onLocationServiceSuccess(LocationBean locationBean);
	public void onLocationServiceFail(String error);
}
