/*
 * Receives every JobListBean that JobListService parses, whichever list request produced it.
 */
package com.ralberex.wtz.http.joblist;

import com.ralberex.wtz.http.joblist.bean.JobListBean;

public interface IJobListService {

    public void onGetJobListSuccess(JobListBean jobListBean);
}
