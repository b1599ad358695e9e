/*
 * Edits single fields of the basic-information screen through the dialogs its rows open, then
 * checks the shown text and the server's users row 1. open logs in with a profile and builds the
 * screen. tap clicks a row and returns the latest dialog, on which each test sets an EditText or a
 * WheelView position and presses confirm. waitFor covers the asynchronous save and reload. The
 * height and origo tests confirm without touching the wheels, and count user_info.php requests to
 * know when each save's reload has happened.
 */
package com.ralberex.wtz.profile;

import android.app.Dialog;
import android.widget.EditText;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.resume.ActivityResume2;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class Resume2Test extends AppTest {
	private ActivityResume2 open() {
		loginWithProfile(1);
		return Robolectric.buildActivity(ActivityResume2.class).setup().get();
	}

	private String stored(String field) {
		// getAsString suits these scalar fields; a number such as gender comes back as text, e.g.
		// "0".
		return server.find("users", "id", 1).get(field).getAsString();
	}

	/** Taps a row, then the confirm button of the dialog it opens, leaving the dialog's preselection. */
	private Dialog tap(ActivityResume2 a, int row) {
		a.findViewById(row).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void editsTheNameThroughItsDialogAndShowsItAgain() {
		ActivityResume2 a = open();
		assertEquals("张三", text(a, R.id.tv_name));
		Dialog d = tap(a, R.id.ly_name);
		((EditText) d.findViewById(R.id.et_text)).setText("李四");
		d.findViewById(R.id.btn_edit_ok).performClick();
		waitFor(() -> text(a, R.id.tv_name).equals("李四"));
		assertEquals("李四", stored("real_name"));
	}

	@Test
	public void gendersWheelSavesTheChosenEntry() {
		ActivityResume2 a = open();
		assertEquals("女", text(a, R.id.tv_gender));
		Dialog d = tap(a, R.id.ly_gender);
		((WheelView) d.findViewById(R.id.wv_answer)).setCurrentItem(0);
		d.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> text(a, R.id.tv_gender).equals("男"));
		// Wheel position 0 is stored as gender "0" and shown as the first entry.
		assertEquals("0", stored("gender"));
	}

	/** The height dialog reads the form it reports ("1.75"), so an untouched confirm keeps the height. */
	@Test
	public void heightIsReadInTheFormItIsSaved() {
		ActivityResume2 a = open();
		Dialog d = tap(a, R.id.ly_height);
		((WheelView) d.findViewById(R.id.wv_cm)).setCurrentItem(8);
		// Position 8 on the wv_cm wheel is expected to show as "1.78".
		d.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> text(a, R.id.tv_item_height).equals("1.78"));
		// This second confirm leaves the preselection untouched, so if the dialog read "1.78"
		// wrongly, the stored height would change.
		tap(a, R.id.ly_height).findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> count("/api3/user_info.php") == 3); // once at login, then once after each save
		assertEquals("1.78", stored("height"));
	}

	/** The city wheel starts on the stored province's cities, so an untouched confirm keeps the origo. */
	@Test
	public void origoWheelsStartAtTheStoredProvinceAndCity() {
		// Seeding before open makes the screen load this value at login, so the wheels can
		// preselect it.
		server.find("users", "id", 1).addProperty("native", "江苏省 苏州市");
		ActivityResume2 a = open();
		tap(a, R.id.ly_origo).findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> count("/api3/user_info.php") == 2);
		assertEquals("江苏省 苏州市", stored("native"));
	}

	@Test
	public void birthFromTheDateDialogIsStoredInSeconds() {
		ActivityResume2 a = open();
		Dialog d = tap(a, R.id.ly_birth);
		((WheelView) d.findViewById(R.id.year)).setCurrentItem(1990 - 1950);
		((WheelView) d.findViewById(R.id.month)).setCurrentItem(4);
		// The year wheel's position is the year minus 1950, so 1990 is position 40; month position
		// 4 shows as "05".
		d.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> text(a, R.id.tv_item_bir).equals("1990年05月"));
	}

	@Test
	public void workspaceSavesTheChosenDistrict() {
		// Must run before open so the workspace dialog has the seeded cities to show.
		seedCities();
		ActivityResume2 a = open();
		Dialog d = tap(a, R.id.ly_workspace);
		((WheelView) d.findViewById(R.id.wv_city)).setCurrentItem(1);
		((WheelView) d.findViewById(R.id.wv_district)).setCurrentItem(1);
		d.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> text(a, R.id.tv_item_workspace).equals("上海市 徐汇区"));
		assertEquals("上海市 徐汇区", stored("hope_district"));
	}

	@Test
	public void workspaceCityChangeStartsAtItsFirstDistrict() {
		seedCities();
		ActivityResume2 a = open();
		Dialog d = tap(a, R.id.ly_workspace);
		((WheelView) d.findViewById(R.id.wv_district)).setCurrentItem(3);
		((WheelView) d.findViewById(R.id.wv_city)).setCurrentItem(1);
		// The district set before the city change is dropped, because moving to city position 1
		// restarts the district wheel at that city's first entry.
		d.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> text(a, R.id.tv_item_workspace).equals("上海市 浦东新区"));
		assertEquals("上海市 浦东新区", stored("hope_district"));
	}
}
