/*
 * Receives the outcome of a DynamicService request, either the parsed bean or error text.
 */
package com.ralberex.wtz.http.dynamic;

import com.ralberex.wtz.http.dynamic.bean.DynamicResultBean;

public interface IDynamicService {
    void onDynamicSuccess(DynamicResultBean dynamicResultBean);
    void onDynamicFail(String errorMsg);
}
