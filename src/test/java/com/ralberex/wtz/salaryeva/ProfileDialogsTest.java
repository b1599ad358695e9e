/*
 * Drives the profile dialogs of the salary evaluation screen and checks both the label on screen
 * and user 1's record on the fake server. open() logs in with profile 1 before building the
 * activity, and user() rereads that record, so each check sees what the dialog's confirm step
 * stored. The fill test sets the name first, then the native place, then the hoped-for district.
 */
package com.ralberex.wtz.salaryeva;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.salaryeva.ActivitySalaryEva;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileDialogsTest extends AppTest {

	private ActivitySalaryEva open() {
		loginWithProfile(1);
		return Robolectric.buildActivity(ActivitySalaryEva.class).setup().get();
	}

	private JsonObject user() {
		return server.find("users", "id", 1);
	}

	@Test
	public void theDialogsFillTheProfile() {
		// The province, city and district wheels take their items from this seeded data, so the
		// wheel indices below only mean anything after it.
		seedCities();
		ActivitySalaryEva a = open();
		TextView name = (TextView) a.findViewById(R.id.tv_real_name);
		name.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_text)).setText("李四");
		dialog.findViewById(R.id.btn_edit_ok).performClick();
		// The label is polled because the change does not land within the click; the server record
		// is read only once the label has changed.
		waitFor(() -> "李四".equals(name.getText().toString()));
		assertEquals("李四", user().get("real_name").getAsString());

		// Wheel indices 10 and 4 are positions in the seeded lists, and together they are expected
		// to give the text asserted below.
		a.findViewById(R.id.tv_origo).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.wv_province)).setCurrentItem(10);
		((WheelView) dialog.findViewById(R.id.wv_city)).setCurrentItem(4);
		dialog.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> "江苏省 苏州市".equals(((TextView) a.findViewById(R.id.tv_origo)).getText().toString()));
		assertEquals("江苏省 苏州市", user().get("native").getAsString());

		a.findViewById(R.id.tv_hopedistrict).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.wv_district)).setCurrentItem(1);
		dialog.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> "苏州市 工业园区".equals(((TextView) a.findViewById(R.id.tv_hopedistrict)).getText().toString()));
		assertEquals("苏州市 工业园区", user().get("hope_district").getAsString());
	}

	@Test
	public void anEmptyNameIsRefused() {
		ActivitySalaryEva a = open();
		a.findViewById(R.id.tv_real_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The text field is left empty, so OK is pressed with no name entered.
		dialog.findViewById(R.id.btn_edit_ok).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		// The refusal keeps the dialog open, and the stored name stays as the profile began.
		assertTrue(dialog.isShowing());
		assertEquals("张三", user().get("real_name").getAsString());
	}
}
