/*
 * Receives the JobCommonBean parsed from JobListService's my-job request.
 */
package com.ralberex.wtz.http.joblist;

import com.ralberex.wtz.http.joblist.bean.JobCommonBean;

public interface IMyJobService {

    public void onGetMyJobBean(JobCommonBean jobListBean);

}
