/*
 * Opens the resume preview for user 1 and checks the profile fields, the first education entry and
 * the first work entry it shows. The wait only covers the two asynchronously filled entries, so
 * the profile fields are read after those. Education times are expected as a year range, and work
 * times as a year-month to now.
 */
package com.ralberex.wtz.resume;

import android.app.Activity;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.resume.ActivityResumePreview;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class PreviewTest extends AppTest {

	@Test
	public void showsProfileEducationAndWork() {
		loginWithProfile(1);
		Activity a = Robolectric.buildActivity(ActivityResumePreview.class).setup().get();
		waitFor(() -> text(a, R.id.tv_item_exp1_company).length() > 0 && text(a, R.id.tv_item_edu1_name).length() > 0);
		assertEquals("张三", text(a, R.id.tv_name));
		assertEquals("女", text(a, R.id.tv_gender));
		assertEquals("离职", text(a, R.id.tv_status));
		assertEquals("销售代表", text(a, R.id.tv_intent));
		assertEquals("2005～2008", text(a, R.id.tv_item_edu1_time));
		assertEquals("苏州高级技工学校", text(a, R.id.tv_item_edu1_name));
		assertEquals("2008-07～至今", text(a, R.id.tv_item_exp1_time));
		assertEquals("苏州精工电子有限公司", text(a, R.id.tv_item_exp1_company));
	}
}
