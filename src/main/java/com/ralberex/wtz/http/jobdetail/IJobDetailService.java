package com.ralberex.wtz.http.jobdetail;

import com.ralberex.wtz.http.jobdetail.bean.ApplyJobBean;
import com.ralberex.wtz.http.jobdetail.bean.JobDetailBean;

public interface IJobDetailService {

    public void onGetJobDetailSuccess(JobDetailBean jobDetailBean);

    /**
     * Also receives replies to multi-job applications, not just single-job ones.
     */
    public void onApplyJobSuccess(ApplyJobBean applyJobBean);

    public void onCollectJobSuccess(ApplyJobBean applyJobBean);

    /**
     * Any of the requests failed on its way; msg is the text to show.
     */
    public void onJobDetailFail(String msg);
}
