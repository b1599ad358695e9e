/*
 * Listener for the map job search: success receives the parsed bean, failure receives a reason
 * string.
 */
package com.ralberex.wtz.http.joblistmap;

import com.ralberex.wtz.http.joblistmap.bean.JobListMapBean;

public interface IJobListMapService {
    void onJobListMapSuccess(JobListMapBean bean);
    void onJobListMapFail(String reason);
}
