/*
 * Shows a wheel picker for a year, or a year and month when the mode is "work", and hands the
 * choice to a PriorityListener. The constructor only stores its arguments. onCreate fills the
 * years from 1950 to the current year, brings the start values into range, positions the wheels
 * and wires the buttons, so the arrays and wheels exist only once the dialog is shown. Confirm
 * reports the wheel strings, to-now reports "0" for both, and any click dismisses.
 */
package com.ralberex.wtz.widget.dialog;

import java.util.Calendar;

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
 * Wheel dialog for a year ("edu" mode) or a year and month ("work" mode), with an optional
 * "至今" button that reports year "0".
 */
public class DateDialog extends Dialog implements View.OnClickListener {

	public interface PriorityListener {
		void refreshPriorityUI(String year, String month, String day, String hours, String mins);
	}

	/**
	 * Earliest selectable year: year wheel index i shows FIRST_YEAR + i, so index 10 is 1960.
	 */
	private static final int FIRST_YEAR = 1950;

	private PriorityListener listener;
	private int year, month, day, hour, minute;
	private int width, height;
	private String title;
	private boolean withToNow;
	private boolean withMonth;
	private String[] years;
	private String[] months;
	private WheelView wvYear;
	private WheelView wvMonth;

	/**
	 * A year or month of 0 starts the wheels at the current date. second is not used.
	 */
	public DateDialog(Context context, PriorityListener listener, int year, int month, int day,
			int hour, int minute, int second, int width, int height, String title,
			boolean withToNow, String mode) {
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
		this.withToNow = withToNow;
		// Any other mode, null included, hides the month wheel.
		this.withMonth = "work".equals(mode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_select_wheel);
		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		years = new String[thisYear - FIRST_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(FIRST_YEAR + i);
		}
		months = new String[12];
		for (int i = 0; i < 12; i++) {
			months[i] = String.format("%02d", i + 1);
		}
		// A year outside 1950 to the current year, such as 0, starts the wheel at the current
		// year.
		int y = (year >= FIRST_YEAR && year <= thisYear) ? year : thisYear;
		// Calendar months count from 0, hence the + 1 to match the 1-based month labels.
		int m = (month >= 1 && month <= 12) ? month : now.get(Calendar.MONTH) + 1;

		// The height is a third of the given height plus 10, so 900 gives 310.
		findViewById(R.id.date_selelct_layout).setLayoutParams(
				new LinearLayout.LayoutParams(width, height / 3 + 10));
		((TextView) findViewById(R.id.diaolog_title_tv)).setText(title);
		wvYear = (WheelView) findViewById(R.id.year);
		wvYear.setAdapter(new ArrayWheelAdapter<String>(years));
		wvYear.setCurrentItem(y - FIRST_YEAR);
		wvMonth = (WheelView) findViewById(R.id.month);
		wvMonth.setAdapter(new ArrayWheelAdapter<String>(months));
		wvMonth.setCyclic(true);
		wvMonth.setCurrentItem(m - 1);
		// A hidden month wheel is still filled and positioned, so confirm still reads and reports
		// its selection.
		wvMonth.setVisibility(withMonth ? View.VISIBLE : View.GONE);
		View toNow = findViewById(R.id.tonow_btn);
		toNow.setVisibility(withToNow ? View.VISIBLE : View.GONE);
		toNow.setOnClickListener(this);
		findViewById(R.id.cancle_btn).setOnClickListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			report(years[wvYear.getCurrentItem()], months[wvMonth.getCurrentItem()]);
			break;
		case R.id.tonow_btn:
			// Year and month both go out as "0" rather than wheel values.
			report("0", "0");
			break;
		default:
			break;
		}
		// Cancel reaches only this line, so it closes without a report.
		dismiss();
	}

	/**
	 * Day, hour and minute are echoed as plain decimal strings without padding, so 5 becomes "5".
	 */
	private void report(String y, String m) {
		if (listener != null) {
			listener.refreshPriorityUI(y, m, String.valueOf(day), String.valueOf(hour),
					String.valueOf(minute));
		}
	}
}
