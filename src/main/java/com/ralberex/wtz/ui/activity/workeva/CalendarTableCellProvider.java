/*
 * Builds one view per cell of a month grid laid out in rows of seven that starts on the Sunday on
 * or before the 1st. The constructor fixes that starting date once, and getView turns a cell
 * position into a date by adding whole days to it. Cells falling in the neighbouring months are
 * hidden. Cells in the month show the day number and the lunar day name or a holiday name, and are
 * styled from that day's CalendarMessage.
 */
package com.ralberex.wtz.ui.activity.workeva;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.http.overtimepay.bean.CalendarMessage;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarTableCellProvider {
	private long firstDayMillis;
	private DateFormatter fomatter;

	private int solarTerm1 = 0, solarTerm2 = 0;
	private CalendarMessage[] myCalendarMessages;
	private int myDay;

	public CalendarTableCellProvider(Resources rec, int gregorianYear,
			int gregorianMonth, int selectDay,
			CalendarMessage[] calendarMessages) {
		firstDayMillis = 0;
		solarTerm1 = 0;
		solarTerm2 = 0;
		// firstDate为该月1号
		Calendar firstDate = new GregorianCalendar(gregorianYear,
				gregorianMonth, 1);
		// 回退到该月1号所在周的星期日，作为第一个格子的日期
		int day = 1 - firstDate.get(Calendar.DAY_OF_WEEK);
		// If the 1st is a Wednesday, DAY_OF_WEEK is 4, so day is -3 and the grid starts on the
		// preceding Sunday.
		firstDate.add(Calendar.DAY_OF_MONTH, day);
		firstDayMillis = firstDate.getTimeInMillis();
		solarTerm1 = LunarCalendar.getSolarTerm(gregorianYear,
				gregorianMonth * 2 + 1);
		solarTerm2 = LunarCalendar.getSolarTerm(gregorianYear,
				gregorianMonth * 2 + 2);
		fomatter = new DateFormatter(rec);
		myCalendarMessages = calendarMessages;
		myDay = selectDay;
	}

	public View getView(int position, LayoutInflater inflater, ViewGroup parent) {
		// 第position个格子对应的日期
		LunarCalendar date = new LunarCalendar(
				(firstDayMillis + position * 86400000L));
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.view_calendar_day_cell, parent, false);
		TextView txtCellGregorian = (TextView) view
				.findViewById(R.id.txtCellGregorian);
		ImageView imgCellHint = (ImageView) view
				.findViewById(R.id.imgCellHint);
		TextView txtCellLunar = (TextView) view.findViewById(R.id.txtCellLunar);
		boolean beforeCurrentMonth = false;
		// 不属于当月（上月末或下月初）的格子隐藏
		int gregorianD = date.getGregorianDate(Calendar.DAY_OF_MONTH);
		// In the first row, a day above 7 belongs to the previous month. Further down, a day below
		// position-13 has wrapped into the next month, e.g. day 1 at position 35.
		if (position < 7 && gregorianD > 7 || position > 7
				&& gregorianD < (position - 7 - 6)) {
			beforeCurrentMonth = true;
		}
		Resources res = parent.getResources();
		if (beforeCurrentMonth) {
			view.setVisibility(View.INVISIBLE);
		} else {
			if (myDay == gregorianD) {
				view.requestFocus();
			}
			// The array is indexed by day-1, so it needs an entry for every day of the month.
			CalendarMessage calendarMessage = myCalendarMessages[gregorianD - 1];
			int recorded = calendarMessage.getRecorded();
			String holiday = calendarMessage.getHoliday();
			txtCellGregorian.setText(String.valueOf(gregorianD));
			if (holiday == null || holiday.equals("")) {
				txtCellLunar.setText(fomatter.getDayName(date));
			} else {
				txtCellLunar.setText(holiday);
				txtCellGregorian.setTextColor(res.getColor(R.color.red));
				txtCellLunar.setTextColor(res.getColor(R.color.red));
			}
			// Recorded value 2 gets red text, the release icon and background; 1 gets the work
			// icon; anything else gets a blank hint.
			if (recorded == 2) {
				txtCellGregorian.setTextColor(res.getColor(R.color.red));
				txtCellLunar.setTextColor(res.getColor(R.color.red));
				imgCellHint.setBackgroundResource(R.drawable.ico_release);
				view.setBackgroundResource(R.drawable.selector_calendar_release);
			} else if (recorded == 1) {
				imgCellHint.setBackgroundResource(R.drawable.ico_work);
			} else {
				imgCellHint.setBackgroundResource(R.color.white);
			}
		}
		// Every cell, hidden or not, carries its LunarCalendar date as its tag.
		view.setTag(date);
		return view;
	}
}
