/*
 * Tests the interview invitations of user 2. A list row opens either the detail of a confirmed
 * invitation or a screen where an option is chosen. Confirming an option updates the application
 * and receipt on the test server, then, if the user agrees, writes a calendar event and a
 * reminder. Refused confirmations and failed requests must leave the screen open with a toast. The
 * two helpers build the extras the list would pass and run the choose-and-confirm steps.
 */
package com.ralberex.wtz.mylists;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.ui.activity.myrecipt.ActivityRecipt;
import com.ralberex.wtz.ui.activity.myrecipt.ActivityReciptDetail;
import com.ralberex.wtz.ui.activity.myrecipt.ActivityReciptSelectDetail;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReciptTest extends AppTest {
	/** The extras ActivityRecipt hands the detail screens. */
	static Intent invitation(Class<?> cls, String applyId, String jobId) {
		// All four extras are put as strings, ids included; jobname and companyname are the same
		// in every test.
		Bundle b = new Bundle();
		b.putString("jobname", "销售代表");
		b.putString("companyname", "吴中商贸有限公司");
		b.putString("applyid", applyId);
		b.putString("job_id", jobId);
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(b);
	}

	/** Opens the choice for an application, takes its second option and confirms it. */
	static ActivityReciptSelectDetail confirmSecondOption(String applyId, String jobId) {
		ActivityReciptSelectDetail a = Robolectric.buildActivity(ActivityReciptSelectDetail.class,
				invitation(ActivityReciptSelectDetail.class, applyId, jobId)).setup().get();
		ListView options = (ListView) a.findViewById(R.id.lv_recipt);
		// The option list is a plain ListView without a pull header, so position 1 is the second
		// option; both options must have arrived before the click.
		waitFor(() -> options.getCount() == 2);
		shadowOf(options).performItemClick(1);
		a.findViewById(R.id.btn_confirm).performClick();
		return a;
	}

	@Test
	public void invitationsOpenTheConfirmedDetailOrTheChoice() {
		login(2);
		ActivityRecipt a = Robolectric.buildActivity(ActivityRecipt.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_joblist)).getRefreshableView();
		waitFor(() -> list.getCount() == 3);
		assertEquals("2026-01-06 16:00", ApplyTabTest.text(list, 1, R.id.tv_time));
		shadowOf(list).performItemClick(1);
		Intent confirmed = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityReciptDetail.class.getName(), confirmed.getComponent().getClassName());
		// Row 1 is the confirmed invitation, application 5, and opens the detail; row 2 is still
		// open and goes to the choice screen for job 20.
		assertEquals("5", confirmed.getStringExtra("applyid"));
		shadowOf(list).performItemClick(2);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityReciptSelectDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("20", open.getStringExtra("job_id"));
	}

	@Test
	public void withoutSessionTheListAsksToLogIn() {
		ActivityRecipt a = Robolectric.buildActivity(ActivityRecipt.class).setup().get();
		assertEquals(ActivityLogin.class.getName(), started(a).getComponent().getClassName());
	}

	@Test
	public void theConfirmedDetailShowsTheTakenOptionAndOpensTheJob() {
		login(2);
		ActivityReciptDetail a = Robolectric.buildActivity(ActivityReciptDetail.class,
				invitation(ActivityReciptDetail.class, "5", "25")).setup().get();
		// Waiting for the time field covers the asynchronous detail request before the other
		// fields are read.
		waitFor(() -> text(a, R.id.tv_time).equals("2026-03-05 10:00"));
		assertEquals("陈经理", text(a, R.id.tv_contact));
		assertEquals("0512-60000005", text(a, R.id.tv_phone));
		assertEquals("浦东新区张江路99号", text(a, R.id.tv_address));
		a.findViewById(R.id.ll_reciptaccept).performClick();
		assertEquals(ActivityJobDetail2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(25, WTApp.GetInstance().getJobId());
	}

	@Test
	public void choosingAnOptionConfirmsItAndPutsTheInterviewInTheCalendar() throws Exception {
		login(2);
		// A one-row cursor answers queries for the device's calendars, so the activity finds
		// calendar id 7, and the event inserted later must carry that id.
		RoboCursor calendars = new RoboCursor();
		calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
		calendars.setResults(new Object[][] {{7L}});
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
		ActivityReciptSelectDetail a = Robolectric.buildActivity(ActivityReciptSelectDetail.class,
				invitation(ActivityReciptSelectDetail.class, "4", "20")).setup().get();
		ListView options = (ListView) a.findViewById(R.id.lv_recipt);
		waitFor(() -> options.getCount() == 2);
		// Confirming before choosing must only show a toast, and no accept request may reach the
		// server.
		a.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请选择", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests.contains("/api3/receipt_accept.php"));

		shadowOf(options).performItemClick(1);
		a.findViewById(R.id.btn_confirm).performClick();
		waitForToast("面试回执成功");
		// After acceptance, application 4 is expected at status 3 and receipt 2 at status 1. The
		// screen stays open until the calendar question is answered.
		assertEquals(3, server.find("applications", "id", 4).get("status").getAsInt());
		assertEquals(1, server.find("receipts", "id", 2).get("status").getAsInt());
		assertFalse(a.isFinishing());

		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button accepts adding the interview to the calendar, which finishes the
		// screen.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(a::isFinishing);
		List<ShadowContentResolver.InsertStatement> inserts =
				shadowOf(a.getContentResolver()).getInsertStatements();
		// The first insert is the event, with calendar 7, a start parsed in the default time zone
		// and the address as its location; the second insert is a 30-minute reminder.
		ContentValues event = inserts.get(0).getContentValues();
		assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse("2026-03-11 14:00").getTime(),
				(long) event.getAsLong(CalendarContract.Events.DTSTART));
		assertEquals("吴中区东吴北路8号三楼", event.getAsString(CalendarContract.Events.EVENT_LOCATION));
		assertEquals(CalendarContract.Reminders.CONTENT_URI, inserts.get(1).getUri());
		assertEquals(30, (int) inserts.get(1).getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));
		assertTrue(shadowOf(a).getResultIntent().hasExtra("recipt"));
	}

	@Test
	public void aConfirmedInvitationIsRefusedAndTheScreenSaysSo() {
		login(2);
		// Application 5 already has a confirmed receipt, so the server refuses it, the screen
		// stays open and receipt 3 keeps status 1.
		ActivityReciptSelectDetail a = confirmSecondOption("5", "25");
		waitForToast("该面试邀请已确认");
		assertFalse(a.isFinishing());
		assertEquals(1, server.find("receipts", "id", 3).get("status").getAsInt());
	}

	@Test
	public void failedRequestsAreReported() {
		login(2);
		// Throwing inside the route makes the test server fail the request, which the app must
		// report as a network failure.
		server.route("/api3/receipt_accept.php", r -> {
			throw new IllegalStateException("down");
		});
		ActivityReciptSelectDetail a = confirmSecondOption("4", "20");
		waitForToast("网络连接失败，请稍后再试！");
		assertFalse(a.isFinishing());

		// Clearing the toasts keeps the first failure's toast from satisfying the wait for the
		// detail screen's own toast.
		ShadowToast.reset();
		server.route("/api3/receipt_detail.php", r -> {
			throw new IllegalStateException("down");
		});
		Robolectric.buildActivity(ActivityReciptDetail.class, invitation(ActivityReciptDetail.class, "5", "25")).setup();
		waitForToast("网络连接失败，请稍后再试！");
	}
}
