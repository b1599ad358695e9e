package com.ralberex.wtz.util;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Puts an interview into the device's calendar (the calendar provider, READ_CALENDAR/WRITE_CALENDAR):
 * an event at the interview time on the first calendar, with an alert reminder some minutes ahead.
 */
public class CalenderEventHelper {

	/** An interview time as the server sends it ("yyyy-MM-dd HH:mm"), in ms; 0 when it cannot be read. */
	public static long getMillis(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Asks the user, and on yes adds the event with its reminder. Answers the dialog shown (null when the
	 * time could not be read, then nothing is asked).
	 */
	public static AlertDialog addCalenderEventWithDialog(final Context context, final String title,
			final String description, final String location, final long startMillis, final Integer aheadMinutes) {
		if (startMillis <= 0) {
			return null;
		}
		return new AlertDialog.Builder(context).setTitle(title).setMessage(description + "添加到日历提醒？")
				.setNegativeButton("取消", null)
				.setPositiveButton("添加", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						boolean added = addCalenderEvent(context, title, description, location, startMillis, aheadMinutes);
						Util.Tip(context, added ? "已添加到日历" : "没有可用的日历");
					}
				}).show();
	}

	/** Adds the event and its reminder to the first calendar; false when the device has none. */
	private static boolean addCalenderEvent(Context context, String title, String description, String location,
			long startMillis, Integer aheadMinutes) {
		ContentResolver resolver = context.getContentResolver();
		Cursor calendars = resolver.query(CalendarContract.Calendars.CONTENT_URI,
				new String[] {CalendarContract.Calendars._ID}, null, null, null);
		if (calendars == null) {
			return false;
		}
		long calendarId;
		try {
			if (!calendars.moveToFirst()) {
				return false;
			}
			calendarId = calendars.getLong(0);
		} finally {
			calendars.close();
		}
		ContentValues event = new ContentValues();
		event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
		event.put(CalendarContract.Events.TITLE, title);
		event.put(CalendarContract.Events.DESCRIPTION, description);
		event.put(CalendarContract.Events.EVENT_LOCATION, location);
		event.put(CalendarContract.Events.DTSTART, startMillis);
		event.put(CalendarContract.Events.DTEND, startMillis);
		event.put(CalendarContract.Events.HAS_ALARM, 1);
		event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
		if (eventUri == null) {
			return false;
		}
		ContentValues reminder = new ContentValues();
		reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
		reminder.put(CalendarContract.Reminders.MINUTES, aheadMinutes);
		reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
		resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
		return true;
	}
}
