/*
 * Callback contract for a work-experience request: either a parsed bean or a failure message.
 */
package com.ralberex.wtz.http.workexperience;

import com.ralberex.wtz.http.workexperience.bean.WorkExperienceBean;

public interface IWorkExperienceService {

	public void onWorkExperienceFail(String info);

	public void onWorkExperienceSuccess(WorkExperienceBean data);

}
