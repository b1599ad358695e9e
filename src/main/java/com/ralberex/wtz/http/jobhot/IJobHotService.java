/*
 * Receives JobHotService results: the parsed bean on success, or message text on failure.
 */
package com.ralberex.wtz.http.jobhot;

import com.ralberex.wtz.http.jobhot.bean.JobHotBean;

public interface IJobHotService {

    public void onJobHotSuccess(JobHotBean jobHotBean);

    public void onJobHotFail(String str);
}
