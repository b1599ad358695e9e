/*
 * Receives the category bean with its JSON string already set, or a failure signal when the
 * request itself fails.
 */
package com.ralberex.wtz.http.experience;

import com.ralberex.wtz.http.experience.bean.ExperienceCategoryBean;

public interface IExperienceCategoryService {
	public void onGetCategorySuccess(
			ExperienceCategoryBean experienceCategoryBean);

	public void onGetCategoryFailed();
}
