/*
 * Receives the resume-completion bean, or a failure reason string.
 */
package com.ralberex.wtz.http.resume;

import com.ralberex.wtz.http.resume.bean.ResumeCompleteBean;

public interface IResumeService {
	
	public void onResumeSuccess(ResumeCompleteBean resumeCompleteBean) ;
	public void onResumeFail(String reson) ;
}
