/*
 * Shows two cyclic wheels for hour 00-23 and minute 00-59. On confirm it reports them to a
 * PriorityListener with the year, month and day given to the constructor. The constructor only
 * stores values, and onCreate builds and positions the wheels, so they exist only once the dialog
 * is shown. Any click dismisses the dialog.
 */
package com.ralberex.wtz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.widget.dialog.widget.ArrayWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

/**
 * Wheel dialog for an hour and minute, reported as two-digit strings; the date passes through.
 */
public class TimeDialog extends Dialog implements View.OnClickListener {

	public interface PriorityListener {
		void refreshPriorityUI(String year, String month, String day, String hours, String mins);
	}

	private PriorityListener listener;
	private int year, month, day, hour, minute;
	private int width, height;
	private String title;
	/**
	 * Field initialisers run before the constructor body, so both label arrays are ready for
	 * onCreate.
	 */
	private String[] hours = numbers(24);
	private String[] mins = numbers(60);
	private WheelView wvHours;
	private WheelView wvMins;

	/**
	 * second is not used.
	 */
	public TimeDialog(Context context, PriorityListener listener, int year, int month, int day,
			int hour, int minute, int second, int width, int height, String title) {
		super(context, R.style.myDialog);
		this.listener = listener;
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.width = width;
		this.height = height;
		this.title = title;
	}

	/**
	 * Labels run from "00" up to count-1 with zero padding, and index i is value i, so hour 7 is
	 * index 7, "07".
	 */
	private static String[] numbers(int count) {
		String[] s = new String[count];
		for (int i = 0; i < count; i++) {
			s[i] = String.format("%02d", i);
		}
		return s;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_select_wheel);
		findViewById(R.id.date_selelct_layout).setLayoutParams(
				new LinearLayout.LayoutParams(width, height / 3 + 10));
		((TextView) findViewById(R.id.diaolog_title_tv)).setText(title);
		wvHours = (WheelView) findViewById(R.id.hours);
		wvHours.setAdapter(new ArrayWheelAdapter<String>(hours));
		wvHours.setCyclic(true);
		// setCyclic comes first because setCurrentItem wraps an out-of-range index only on a
		// cyclic wheel, so hour 25 selects "01".
		wvHours.setCurrentItem(hour);
		wvMins = (WheelView) findViewById(R.id.mins);
		wvMins.setAdapter(new ArrayWheelAdapter<String>(mins));
		wvMins.setCyclic(true);
		wvMins.setCurrentItem(minute);
		findViewById(R.id.cancle_btn).setOnClickListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Cancel skips the listener. Year, month and day go out unpadded, while hours and mins
		// keep two digits.
		if (v.getId() == R.id.confirm_btn && listener != null) {
			listener.refreshPriorityUI(String.valueOf(year), String.valueOf(month),
					String.valueOf(day), hours[wvHours.getCurrentItem()], mins[wvMins.getCurrentItem()]);
		}
		dismiss();
	}
}
