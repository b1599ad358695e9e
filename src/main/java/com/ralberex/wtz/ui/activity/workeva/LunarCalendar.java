package com.ralberex.wtz.ui.activity.workeva;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A gregorian day (in the device time zone) with its date in the Chinese lunar calendar, for the
 * years 1900 to 2100.
 */
public class LunarCalendar {

	/**
	 * One entry a lunar year from 1900: bits 0-3 the leap month (0 = none), bit (16 - m) set when
	 * month m has 30 days, bit 16 set when the leap month has 30 days.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
			0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520
	};

	/** Minutes from the first solar term of a year (小寒) to each of the 24 terms. */
	private static final int[] SOLAR_TERM_MINUTES = { 0, 21208, 42467, 63836, 85337, 107014, 128867,
			150921, 173149, 195551, 218072, 240693, 263343, 285989, 308563, 331033, 353350, 375494,
			397447, 419210, 440795, 462224, 483532, 504758 };

	private final Calendar gregorian;
	private int lunarMonth;
	private int lunarDay;
	private boolean leapMonth;

	public LunarCalendar(long millis) {
		gregorian = Calendar.getInstance();
		gregorian.setTimeInMillis(millis);
		// Days from the lunar new year of 1900 (31 January 1900) to this day.
		long days = (dayNumber(gregorian.get(Calendar.YEAR), gregorian.get(Calendar.MONTH),
				gregorian.get(Calendar.DAY_OF_MONTH)) - dayNumber(1900, Calendar.JANUARY, 31));
		int year = 1900;
		while (year < 2100 && days >= yearDays(year)) {
			days -= yearDays(year);
			year++;
		}
		int leap = LUNAR_INFO[year - 1900] & 0xf;
		for (int month = 1; month <= 12; month++) {
			int length = monthDays(year, month);
			if (days < length) {
				lunarMonth = month;
				break;
			}
			days -= length;
			if (month == leap) {
				length = (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
				if (days < length) {
					lunarMonth = month;
					leapMonth = true;
					break;
				}
				days -= length;
			}
		}
		lunarDay = (int) days + 1;
	}

	private static long dayNumber(int year, int month, int day) {
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(year, month, day);
		return c.getTimeInMillis() / 86400000L;
	}

	private static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int yearDays(int year) {
		int info = LUNAR_INFO[year - 1900];
		int days = 0;
		for (int month = 1; month <= 12; month++) {
			days += monthDays(year, month);
		}
		if ((info & 0xf) != 0) {
			days += (info & 0x10000) != 0 ? 30 : 29;
		}
		return days;
	}

	/** A field of the gregorian date (Calendar.YEAR, MONTH from 0, DAY_OF_MONTH). */
	public int getGregorianDate(int calendarField) {
		return gregorian.get(calendarField);
	}

	/** The lunar month, 1 to 12. */
	public int getLunarMonth() {
		return lunarMonth;
	}

	/** The lunar day of the month, 1 to 30. */
	public int getLunarDay() {
		return lunarDay;
	}

	public boolean isLeapMonth() {
		return leapMonth;
	}

	/** Whether this is the last day of its lunar month. */
	public boolean isLastDayOfLunarMonth() {
		return new LunarCalendar(gregorian.getTimeInMillis() + 86400000L).lunarDay == 1;
	}

	/**
	 * The day of the month of the n-th solar term of a year (n from 1: 1 = 小寒 in January, 24 = 冬至
	 * in December), by the usual mean-motion approximation.
	 */
	public static int getSolarTerm(int year, int n) {
		long millis = (long) (31556925974.7 * (year - 1900)) + SOLAR_TERM_MINUTES[n - 1] * 60000L
				- 2208549300000L;
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(millis);
		return c.get(Calendar.DAY_OF_MONTH);
	}
}
