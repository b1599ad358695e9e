package com.ralberex.wtz.resume;

import android.content.Intent;
import android.widget.ListView;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.http.experience.ExperienceCategoryService;
import com.ralberex.wtz.http.experience.IExperienceCategoryService;
import com.ralberex.wtz.http.experience.bean.ExperienceCategoryBean;
import com.ralberex.wtz.ui.activity.resume.ActivityExperienceJobSeniority;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class SeniorityTest extends AppTest {

	@Test
	public void pickStoresExperience() {
		loginWithProfile(1);
		ExperienceCategoryService categories = new ExperienceCategoryService();
		categories.registerExperienceCategoryServiceListener(new IExperienceCategoryService() {
			public void onGetCategorySuccess(ExperienceCategoryBean bean) {
				LocalGlobalData.setExperienceCategoryBean(bean);
			}

			public void onGetCategoryFailed() {
			}
		});
		LocalGlobalData.setExperienceCategoryBean(null);
		categories.start();
		waitFor(() -> LocalGlobalData.getExperienceCategoryBean() != null);

		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityExperienceJobSeniority.class);
		i.putExtra("id", 68);
		i.putExtra("jobName", "普工");
		ActivityExperienceJobSeniority a = Robolectric.buildActivity(ActivityExperienceJobSeniority.class, i).setup().get();
		((ListView) a.findViewById(R.id.lv_job_experience)).performItemClick(null, 0, 0);
		assertEquals(true, a.isFinishing());
		waitFor(() -> server.find("users", "id", 1).getAsJsonArray("experience").size() == 1);
		assertEquals("{\"job\":\"普工\",\"seniority\":\"半年以下\"}",
				server.find("users", "id", 1).getAsJsonArray("experience").get(0).toString());
		assertEquals("半年以下", LocalGlobalData.getBean().getResult().getExperienceBeans()[0].getSeniority());
	}
}
