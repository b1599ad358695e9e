/*
 * Callback pair through which PersonalRecommandService reports a parsed recommendation or a
 * failure.
 */
package com.ralberex.wtz.http.personnalrec;

import com.ralberex.wtz.http.personnalrec.bean.JobRecommandBean;

public interface IJobRecommend {
    public void onGetPersonalRecommand(JobRecommandBean bean);
    public void onGetPersonalFail();

}
