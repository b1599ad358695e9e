/*
 * Builds the short label for one calendar cell from a LunarCalendar, using five string arrays that
 * the constructor loads from resources once. getDayName tries its sources in a fixed order and
 * returns the first match. The festival helper does the key lookup for both festival tables.
 */
package com.ralberex.wtz.ui.activity.workeva;

import android.content.res.Resources;

import com.ralberex.wtz.R;

import java.util.Calendar;

/**
 * Names a calendar cell's day: a gregorian festival, else a lunar festival, else a solar term,
 * else the lunar day ("初二", "十五"; the lunar month's name on its first day).
 */
public class DateFormatter {

	private final String[] gregorianFestivals;
	private final String[] lunarFestivals;
	private final String[] solarTerms;
	private final String[] prefixes;
	private final String[] digits;

	public DateFormatter(Resources res) {
		gregorianFestivals = res.getStringArray(R.array.gregorianFestivals);
		lunarFestivals = res.getStringArray(R.array.lunarFestivals);
		solarTerms = res.getStringArray(R.array.solarTerm);
		prefixes = res.getStringArray(R.array.chinesePrefix);
		digits = res.getStringArray(R.array.chineseDigital);
	}

	public String getDayName(LunarCalendar date) {
		// Calendar months start at 0, so the gregorian lookup adds 1; for example, May 1 becomes
		// the key 0501.
		int month = date.getGregorianDate(Calendar.MONTH);
		int day = date.getGregorianDate(Calendar.DAY_OF_MONTH);
		// Festival entries are "MMdd name".
		String festival = festival(gregorianFestivals, month + 1, day);
		if (festival == null && !date.isLeapMonth()) {
			// Leap months get no lunar festival. The last day of lunar month 12 is always looked
			// up as 1230, so a 29-day twelfth month still finds its entry.
			festival = date.getLunarMonth() == 12 && date.isLastDayOfLunarMonth() ? festival(lunarFestivals, 12, 30)
					: festival(lunarFestivals, date.getLunarMonth(), date.getLunarDay());
		}
		if (festival != null) {
			return festival;
		}
		int year = date.getGregorianDate(Calendar.YEAR);
		// Each gregorian month holds two solar terms. For March (month 2), terms 5 and 6 are
		// checked, and their names sit at array indexes 4 and 5.
		if (day == LunarCalendar.getSolarTerm(year, month * 2 + 1)) {
			return solarTerms[month * 2];
		}
		if (day == LunarCalendar.getSolarTerm(year, month * 2 + 2)) {
			return solarTerms[month * 2 + 1];
		}
		int lunarDay = date.getLunarDay();
		if (lunarDay == 1) {
			int m = date.getLunarMonth();
			// Months 1, 10, 11 and 12 have fixed names; every other month takes its name from the
			// digit array.
			String name = m == 1 ? "正" : m == 11 ? "冬" : m == 12 ? "腊" : m == 10 ? "十" : digits[m];
			return (date.isLeapMonth() ? "闰" : "") + name + "月";
		}
		if (lunarDay % 10 == 0) {
			// Days 10, 20 and 30 are built here. Day 10 uses prefixes[0], days 20 and 30 use
			// digits[2] or digits[3], and each is followed by digits[0].
			return (lunarDay == 10 ? prefixes[0] : digits[lunarDay / 10]) + digits[0];
		}
		// Other days pair a tens prefix with a units digit; for example, day 15 gives prefixes[1]
		// followed by digits[5].
		return prefixes[lunarDay / 10] + digits[lunarDay % 10];
	}

	private static String festival(String[] festivals, int month, int day) {
		// The key is the zero-padded month followed by the day. The first entry starting with the
		// key wins, and its first five characters (the key and its separator) are cut off.
		String key = String.format("%02d%02d", month, day);
		for (String f : festivals) {
			if (f.startsWith(key)) {
				return f.substring(5);
			}
		}
		return null;
	}
}
