/*
 * Saves a self-description from its editor screen. Success must finish the screen, start the
 * education list and update both the server row and the local profile bean. A refused save must
 * keep the screen open with a failure toast.
 */
package com.ralberex.wtz.resume;

import android.widget.EditText;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeEducation;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeSelfEvaluate;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SelfEvaluateTest extends AppTest {

	@Test
	public void savesThenOpensEducation() {
		loginWithProfile(1);
		ActivityResumeSelfEvaluate a = Robolectric.buildActivity(ActivityResumeSelfEvaluate.class).setup().get();
		((EditText) a.findViewById(R.id.edt_context)).setText("吃苦耐劳");
		a.findViewById(R.id.btn_save).performClick();
		// The save answers asynchronously, so the screen is only known to finish after waiting.
		waitFor(a::isFinishing);
		assertEquals(ActivityResumeEducation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("吃苦耐劳", server.find("users", "id", 1).get("self_description").getAsString());
		assertEquals("吃苦耐劳", LocalGlobalData.getBean().getResult().getDescription());
	}

	@Test
	public void refusedSaveStaysWithTip() {
		loginWithProfile(1);
		// Logging in again as user 999, after loading user 1's profile, gets the save refused, as
		// the expected failure toast shows.
		login(999);
		ActivityResumeSelfEvaluate a = Robolectric.buildActivity(ActivityResumeSelfEvaluate.class).setup().get();
		a.findViewById(R.id.btn_save).performClick();
		waitForToast("保存失败，请稍后在试！");
		assertFalse(a.isFinishing());
	}
}
