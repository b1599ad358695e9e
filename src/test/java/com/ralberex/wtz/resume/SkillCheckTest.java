/*
 * Checks that one skill from each of the list's two sections is saved: row 0 holds the common
 * skills and row 1 the technical ones, and each item is found by its id tag. Confirming finishes
 * the screen at once. The save is awaited until both server arrays are filled. After that, the app
 * must be flagged as having a changed bean, and the local bean must mark the first common skill as
 * chosen.
 */
package com.ralberex.wtz.resume;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.resume.ActivitySkillCheck;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SkillCheckTest extends AppTest {

	@Test
	public void checkedSkillsOfBothSectionsAreSaved() {
		loginWithProfile(1);
		ActivitySkillCheck a = Robolectric.buildActivity(ActivitySkillCheck.class).setup().get();
		ListView lv = a.findViewById(R.id.lv_list);
		lv.getAdapter().getView(0, null, lv).findViewWithTag(1).performClick();
		lv.getAdapter().getView(1, null, lv).findViewWithTag(12).performClick();
		a.findViewById(R.id.btn_ok).performClick();
		assertTrue(a.isFinishing());
		waitFor(() -> server.find("users", "id", 1).getAsJsonArray("technical_skill").size() > 0
				&& server.find("users", "id", 1).getAsJsonArray("common_skill").size() > 0);
		assertEquals("[1]", server.find("users", "id", 1).get("common_skill").toString());
		assertEquals("[12]", server.find("users", "id", 1).get("technical_skill").toString());
		assertTrue(WTApp.GetInstance().getIsBeanChanged());
		assertEquals(1, LocalGlobalData.getBean().getResult().getCommonsSkills()[0].getIsChoice());
	}
}
