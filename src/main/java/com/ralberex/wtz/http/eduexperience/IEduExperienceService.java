/*
 * Callbacks for EduExperienceService, receiving the parsed bean when status is 1 and error text
 * otherwise.
 */
package com.ralberex.wtz.http.eduexperience;

import com.ralberex.wtz.http.eduexperience.bean.EduExperienceBean;

public interface IEduExperienceService {
    void onEduExperienceSuccess(EduExperienceBean eduExperienceBean);
    void onEduExperienceFail(String errorMessage);
}
