/*
 * Shows a month calendar of overtime records and lets the user switch between this month and last
 * month, record today's overtime with a tune wheel, mark a past day as work or rest, and open the
 * salary calculation. Startup first reads the salary settings. Their success callback calls
 * initData, which loads the displayed month, and the calendar callback rebuilds the day table.
 * Day-cell clicks and long presses go through the calendar salary service: a modify reply reloads
 * the month, while a search reply opens the overtime dialog. The flags isCheckSetting,
 * isMonthChange and isModify tell the shared callbacks which request they are answering.
 */
package com.ralberex.wtz.ui.activity.workeva;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.overtimepay.CalendarSalaryService;
import com.ralberex.wtz.http.overtimepay.CalendarService;
import com.ralberex.wtz.http.overtimepay.ICalendarSalaryService;
import com.ralberex.wtz.http.overtimepay.ICalendarService;
import com.ralberex.wtz.http.overtimepay.ISalarySettingService;
import com.ralberex.wtz.http.overtimepay.SalarySettingService;
import com.ralberex.wtz.http.overtimepay.bean.CalendarMessage;
import com.ralberex.wtz.http.overtimepay.bean.CalendarResultBean;
import com.ralberex.wtz.http.overtimepay.bean.CalendarSalaryResult;
import com.ralberex.wtz.http.overtimepay.bean.CalendarSalaryResultBean;
import com.ralberex.wtz.http.overtimepay.bean.SalarySettingResult;
import com.ralberex.wtz.http.overtimepay.bean.SalarySettingResultBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.TuneWheel;
import com.ralberex.wtz.widget.dialog.overtime.DialogOverTime;
import com.ralberex.wtz.widget.dialog.overtime.IDialogOverTime;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ActivityWorkEva extends ActivityBase implements
		View.OnFocusChangeListener, View.OnLongClickListener, ICalendarService, ICalendarSalaryService, ISalarySettingService {

	private DateFormatter formatter;
	private LayoutInflater mInflater;
	/**
	 * Today's date, read once in onCreate; nowMonth is 1-based (1..12).
	 */
	private int nowYear, nowMonth, nowDay;
	/**
	 * The month before today's month, wrapping January to December of the previous year.
	 */
	private int lastYear, lastMonth;
	private TuneWheel tune_wheel;
	private TextView tv_title;
	private TextView tv_month;
	/**
	 * Start of the selected day in seconds since the epoch, local time zone; sent to the services
	 * as the day key.
	 */
	private long selectTime = 0;
	private TableLayout tableViewCalendar;
	private Button btn_confirm;

	/**
	 * The displayed month, with month 1-based. selectDay is the highlighted day of month and is
	 * set to 0 when last month is shown, so no day is highlighted.
	 */
	private int year, month, selectDay = 1;

	/**
	 * True while the day table is being rebuilt, so onFocusChange ignores focus events raised by
	 * removing and adding cells.
	 */
	private boolean isInit = false;

	/**
	 * Stays 0 until the settings reply carries a salary day; month switching is refused while it
	 * is 0.
	 */
	private int salaryDay = 0;
	/**
	 * Set while a month-switch request is in flight; tv_month stays disabled until a calendar
	 * callback clears it.
	 */
	private boolean isMonthChange = false;
	private CalendarSalaryService calendarSalaryService;
	/**
	 * Separates the settings read that loads the calendar (startup or return from settings) from
	 * the one started by ll_overtime_pay, which opens the salary calculation instead.
	 */
	private boolean isCheckSetting = false;
	private Dialog dialog;
	/**
	 * Tells onGetCalendarSalarySuccess whether the reply answers a modify, which reloads the
	 * month, or a search, which shows the overtime dialog.
	 */
	private boolean isModify = false;
	/**
	 * Always 31 slots indexed by day minus one, filled in onGetCalendarSuccess; null until the
	 * first calendar load.
	 */
	private CalendarMessage[] calendarMessageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_eva);
		formatter = new DateFormatter(getResources());
		Calendar calendar = Calendar.getInstance();
		nowYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get 1..12.
		nowMonth = calendar.get(Calendar.MONTH) + 1;
		nowDay = calendar.get(Calendar.DATE);
		selectDay = nowDay;
		// Example: in January of year Y the previous month is December of Y-1; otherwise only the
		// month decreases.
		if (nowMonth == 1) {
			lastYear = nowYear - 1;
			lastMonth = 12;
		} else {
			lastYear = nowYear;
			lastMonth = nowMonth - 1;
		}
		year = nowYear;
		month = nowMonth;
		initView();
		// Runs after initView because the callbacks touch views; the calendar is only loaded once
		// the settings reply succeeds.
		checkSetting();
	}

	private void initView() {
		calendarSalaryService = new CalendarSalaryService();
		calendarSalaryService.setiCalendarSalaryService(this);
		mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("加班计算器(" + month + "月)");
		tv_month = (TextView) this.findViewById(R.id.tv_month);
		tv_month.setOnClickListener(this);
		tune_wheel = (TuneWheel) this.findViewById(R.id.tune_wheel);
		// The cast requires the wheel's parent to be a LinearLayout. The wheel is made exactly as
		// tall as the tune_wheel_line bitmap.
		android.widget.LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.tune_wheel.getLayoutParams();
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tune_wheel_line);
		lp.height = bmp.getHeight();
		tune_wheel.setLayoutParams(lp);
		tune_wheel.setValueChangeListener(mOnDrawScopeListener);

		tableViewCalendar = (TableLayout) this.findViewById(R.id.tableViewCalendar);
		btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}

	private void checkSetting() {
		isCheckSetting = true;
		SalarySettingService salarySettingService = new SalarySettingService();
		salarySettingService.setiSalarySettingService(this);
		// The reply arrives in onSalarySettingSuccess or onSalarySettingFailed.
		salarySettingService.onGetSalarySetting(WTApp.GetInstance().getSession());
	}

	private void initData() {
		CalendarService calendarService = new CalendarService();
		calendarService.setiCalendarService(this);
		// Requests the displayed year and month; the reply arrives in onGetCalendarSuccess or
		// onGetCalendarFailed.
		calendarService.onGetCalendarSalary(WTApp.GetInstance().getSession(), year, month);
	}

	/**
	 * 滚轮拖动
	 * */
	public TuneWheel.OnValueChangeListener mOnDrawScopeListener = new TuneWheel.OnValueChangeListener() {

		@Override
		public void onValueChange(float value) {
			// Any wheel movement reveals the confirm button, which a successful modify hides
			// again.
			btn_confirm.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// 返回
			finish();
			break;
		case R.id.tv_month:
			// Switching months needs the salary day from the settings.
			if (salaryDay == 0) {
				Util.Tip(this, "请先设置信息！");
			} else {
				isMonthChange = true;
				tv_month.setClickable(false);
				// The label names the target month: "上个月" loads last month, anything else loads
				// this month. The label itself flips only in onGetCalendarSuccess, and a failure
				// restores year and month.
				String text = tv_month.getText().toString();
				if (text.equals("上个月")) {
					year = lastYear;
					month = lastMonth;
				} else {
					year = nowYear;
					month = nowMonth;
				}
				initData();
			}
			break;
		case R.id.btn_confirm:
			// 确认加班时长
			btn_confirm.setClickable(false);
			// The wheel counts tenths of an hour, matching onGetCalendarSuccess, which sets it to
			// hours times 10; a value of 25 gives about 2.5 hours.
			String overTime = String.valueOf(tune_wheel.getmValue() * 0.1);
			SimpleDateFormat sdFom = new SimpleDateFormat("yyyy-MM-dd");
			// Confirm always records for today, not the selected day. The date is parsed at local
			// midnight into seconds, and a parse failure leaves 0. Record type 1 carries the
			// overtime.
			String time = nowYear + "-" + nowMonth + "-" + nowDay;
			long dateTime = 0;
			try {
				dateTime = sdFom.parse(time).getTime() / 1000;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			isModify = true;
			calendarSalaryService.onModifyCalendarSalary(WTApp.GetInstance().getSession(), String.valueOf(dateTime),
					overTime, 1, null, null);
			break;
		case R.id.ll_overtime_pay:
			// 计算加班费
			SalarySettingService salarySettingService = new SalarySettingService();
			salarySettingService.setiSalarySettingService(this);
			salarySettingService.onGetSalarySetting(WTApp.GetInstance().getSession());
			break;
		case R.id.ll_overtime_setting:
			// 默认加班状态
			startA(ActivityWorkEvaSetting.class, false, true, 2);
			break;
		case R.id.tv_work:
			// tv_work, tv_release and tv_setting belong to the long-press dialog. A recorded value
			// of 2 marks a rest day, so work resets it to 0 only when it is 2, and otherwise just
			// closes the dialog. Indexing needs a loaded calendarMessageList and selectDay of at
			// least 1.
			int recorder = calendarMessageList[selectDay - 1].getRecorded();
			if (recorder == 2) {
				updateCalendarSalary(0);
			} else {
				dialog.dismiss();
			}
			break;
		case R.id.tv_release:
			int releaseRecorded = calendarMessageList[selectDay - 1].getRecorded();
			if (releaseRecorded != 2) {
				updateCalendarSalary(2);
			} else {
				dialog.dismiss();
			}
			break;
		case R.id.tv_setting:
			// Passes the day's stored start and end times and selectTime to the detail screen
			// under request code 1.
			long start_time = calendarMessageList[selectDay - 1].getStart_time();
			long end_time = calendarMessageList[selectDay - 1].getEnd_time();
			Bundle bundle = new Bundle();
			bundle.putLong("start_time", start_time);
			bundle.putLong("end_time", end_time);
			bundle.putLong("selectTime", selectTime);
			startA(ActivityCalendarSalaryDetail.class, bundle, false, true, 1);
			dialog.dismiss();
			break;
		default:
			// Any other clicked view is treated as a day cell whose tag is its LunarCalendar.
			LunarCalendar lc = (LunarCalendar) v.getTag();
			// 计算选中日期
			selectDay = lc.getGregorianDate(Calendar.DAY_OF_MONTH);
			// Any day of last month is past; in this month only days up to today.
			if (month != nowMonth || nowDay >= selectDay) {
				// These locals shadow the fields and come from the cell's own date.
				int year = lc.getGregorianDate(Calendar.YEAR);
				int month = lc.getGregorianDate(Calendar.MONTH) + 1;
				// Builds an unpadded year-month-day string; SimpleDateFormat parses single digits,
				// giving local midnight, which is then divided into seconds.
				String dataTime = year + "-" + month + "-" + selectDay;
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				try {
					selectTime = formatter.parse(dataTime).getTime() / 1000;
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// 获取选中日期信息
				isModify = false;
				calendarSalaryService.onSearchCalendarSalary(WTApp.GetInstance().getSession(), selectTime);
			}
			break;
		}
	}

	/**
	 * 长按日期：上班、休息或设置当天上下班时间（calendar_dialog，选项由onClick处理）
	 */
	@Override
	public boolean onLongClick(View v) {
		LunarCalendar lc = (LunarCalendar) v.getTag();
		selectDay = lc.getGregorianDate(Calendar.DAY_OF_MONTH);
		// Same past-day rule as a click; future days of this month do nothing.
		if (month != nowMonth || nowDay >= selectDay) {
			// GregorianCalendar takes a zero-based month. It builds the same local-midnight
			// seconds as the click path, but from the displayed year and month fields.
			selectTime = new GregorianCalendar(year, month - 1, selectDay).getTimeInMillis() / 1000;
			dialog = new Dialog(this, R.style.myDialog);
			dialog.setContentView(R.layout.calendar_dialog);
			dialog.setCancelable(true);
			dialog.show();
		}
		// Returning true consumes the long press, so the click handler does not also run a search.
		return true;
	}

	/**
	 * Changes only the recorded state (overtime is null) of selectTime, and the reply follows the
	 * modify path.
	 */
	private void updateCalendarSalary(int recorder) {
		isModify = true;
		CalendarSalaryService calendarSalaryService = new CalendarSalaryService();
		calendarSalaryService.setiCalendarSalaryService(this);
		calendarSalaryService.onModifyCalendarSalary(WTApp.GetInstance().getSession(), String.valueOf(selectTime),
				null, recorder, null, null);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 日历选中
		if (!isInit && hasFocus) {
			LunarCalendar lc = (LunarCalendar) v.getTag();
			// 计算选中日期
			selectDay = lc.getGregorianDate(Calendar.DAY_OF_MONTH);
			if (month != nowMonth || nowDay >= selectDay) {
				int year = lc.getGregorianDate(Calendar.YEAR);
				int month = lc.getGregorianDate(Calendar.MONTH) + 1;
				String dataTime = year + "-" + month + "-" + selectDay;
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date = formatter.parse(dataTime);
					selectTime = date.getTime() / 1000;
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// 获取选中日期信息
				isModify = false;
				calendarSalaryService.onSearchCalendarSalary(WTApp.GetInstance().getSession(), selectTime);
			}
		}
	}

	/**
	 * overTime counts half hours. A stored 1.5 hours arrives as 3, and status times 0.5 converts a
	 * choice back to hours.
	 */
	private void showOverTimeDialog(int overTime) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int width = dm.widthPixels;
		final int height = dm.heightPixels;
		DialogOverTime dialogStatus = new DialogOverTime(this, overTime);
		dialogStatus.setWidth(width);
		dialogStatus.setHeight(height);
		dialogStatus.setiDialogOverTime(new IDialogOverTime() {

			@Override
			public void onDialogStatusClicked(int status, int type) {
				isModify = true;
				// Type 1 records overtime for the selected day; any other type marks it as a rest
				// day (recorded 2) with no overtime.
				if (type == 1) {
					calendarSalaryService.onModifyCalendarSalary(WTApp.GetInstance().getSession(),
							String.valueOf(selectTime), String.valueOf(status * 0.5), 1, null, null);
				} else {
					calendarSalaryService.onModifyCalendarSalary(WTApp.GetInstance().getSession(),
							String.valueOf(selectTime), null, 2, null, null);
				}
			}
		});
		// The dialog is sized to the full screen and slides in at the bottom.
		Window window = dialogStatus.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialogStatus.setCancelable(true);
		dialogStatus.show();
	}

	@Override
	public void onGetCalendarSuccess(CalendarResultBean bean) {
		// A month switch has completed: the label flips to name the other month, and selection is
		// cleared for last month or set to today for this month.
		if (isMonthChange) {
			isMonthChange = false;
			tv_month.setClickable(true);
			String text = tv_month.getText().toString();
			if (text.equals("上个月")) {
				selectDay = 0;
				tv_month.setText("本月");
			} else {
				selectDay = nowDay;
				tv_month.setText("上个月");
			}
			tv_title.setText("加班计算器(" + month + "月)");
		}
		double overtime = bean.getResult().getOvertime();
		// Hours become wheel tenths: 2.5 hours sets the value 25.
		tune_wheel.setmValue((int) (overtime * 10));
		int week = bean.getResult().getWeek();
		CalendarMessage[] calendarMessages = bean.getResult().getCalendarMessage();
		// Each message is placed by the day of month of its start_time (seconds, formatted in the
		// local zone). A day without a match gets a placeholder with recorded 0. If the reply has
		// no messages, the inner loop never runs and every slot stays null.
		calendarMessageList = new CalendarMessage[31];
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		for (int i = 0; i < 31; i++) {
			for (int j = 0; j < calendarMessages.length; j++) {
				CalendarMessage calendarMessage = calendarMessages[j];
				int day = Integer.parseInt(sdf.format(Long.valueOf(calendarMessage.getStart_time() * 1000L)));
				if (day == i + 1) {
					calendarMessageList[i] = calendarMessage;
					break;
				} else {
					if (j == calendarMessages.length - 1) {
						CalendarMessage m = new CalendarMessage();
						m.setRecorded(0);
						calendarMessageList[i] = m;
					}
				}
			}
		}
		// The cell provider takes a zero-based month.
		CalendarTableCellProvider adpt = new CalendarTableCellProvider(getResources(), year, month - 1, selectDay,
				calendarMessageList);

		// Child 0 is kept, and every later child is removed by repeatedly deleting index 1. isInit
		// is only raised when there is something to remove.
		int count = tableViewCalendar.getChildCount();
		for (int i = 1; i < count; i++) {
			isInit = true;
			tableViewCalendar.removeViewAt(1);
		}

		// Each of the week rows is preceded by a 1-pixel divider and holds 7 cells; cell
		// row*7+column is asked for by its position.
		for (int row = 0; row < week; row++) {
			ImageView imageViewSpr = new ImageView(this);
			ViewGroup.LayoutParams lParamsSpr = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
			imageViewSpr.setBackgroundColor(getResources().getColor(R.color.diverline));
			tableViewCalendar.addView(imageViewSpr, lParamsSpr);
			TableRow tableRow = new TableRow(tableViewCalendar.getContext());
			for (int column = 0; column < 7; column++) {
				View cellView = adpt.getView(row * 7 + column, mInflater, tableRow);
				cellView.setOnFocusChangeListener(this);
				cellView.setOnClickListener(this);
				cellView.setOnLongClickListener(this);
				tableRow.addView(cellView);
			}
			tableViewCalendar.addView(tableRow);
		}
		isInit = false;
	}

	@Override
	public void onGetCalendarFailed(String msg) {
		Util.Tip(this, msg);
		// On a failed switch the label still names the target month, so year and month are set
		// back to the month still shown.
		if (isMonthChange) {
			isMonthChange = false;
			tv_month.setClickable(true);
			String text = tv_month.getText().toString();
			if (text.equals("上个月")) {
				year = nowYear;
				month = nowMonth;
			} else {
				year = lastYear;
				month = lastMonth;
			}
			tv_title.setText("加班计算器(" + month + "月)");
		}
	}

	@Override
	public void onGetCalendarSalarySuccess(CalendarSalaryResultBean bean) {
		// Modify reply: hide and re-enable confirm, close the long-press dialog if one was opened,
		// then reload the month.
		if (isModify) {
			Util.Tip(this, "修改成功！");
			btn_confirm.setVisibility(View.GONE);
			btn_confirm.setClickable(true);
			if (dialog != null) {
				dialog.dismiss();
			}
			initData();
		} else {
			if (bean != null) {
				CalendarSalaryResult calendarSalaryResult = bean.getResult();
				if (calendarSalaryResult != null) {
					int overTime = 0;
					if (calendarSalaryResult.getOvertime() != null) {
						// The overtime string in hours is doubled into half hours, so "1.5"
						// becomes 3; a missing value opens the dialog at 0.
						overTime = (int) (Double.parseDouble(calendarSalaryResult.getOvertime()) * 2);
					}
					showOverTimeDialog(overTime);
				}
			}
		}
	}

	@Override
	public void onGetCalendarSalaryFailed(String msg) {
		Util.Tip(this, msg);
		// Confirm is re-enabled after a failed modify but stays visible, so the user can retry.
		btn_confirm.setClickable(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match the startA calls: 1 is the day detail, 2 is the settings and 3 is
		// the salary calculation. Any of them returning "update" reloads the calendar; new
		// settings are read again first (salaryDay).
		if ((requestCode == 1 || requestCode == 2 || requestCode == 3) && data != null) {
			if (data.hasExtra("update")) {
				if (requestCode == 2) {
					checkSetting();
				} else {
					initData();
				}
			}
		}
	}

	@Override
	public void onSalarySettingSuccess(SalarySettingResultBean bean) {
		SalarySettingResult salarySettingResult = bean.getResult();
		// Without a salary day the user is sent to the settings screen with request code 2.
		if (salarySettingResult.getSalary_day() != null) {
			salaryDay = Integer.parseInt(salarySettingResult.getSalary_day());
			if (isCheckSetting) {
				isCheckSetting = false;
				initData();
			} else {
				Bundle bundle = new Bundle();
				int salaryYear = nowYear;
				int salaryMonth = nowMonth;
				// The pay period starts in the previous month when the salary day is still ahead.
				// Example: salary day 25 and today the 10th of month 3 give month 2; in month 1 it
				// gives month 12 of the previous year.
				if (salaryDay > nowDay) {
					if (nowMonth == 1) {
						salaryYear = nowYear - 1;
						salaryMonth = 12;
					} else {
						salaryMonth = nowMonth - 1;
					}
				}
				bundle.putInt("salaryDay", salaryDay);
				bundle.putInt("salaryYear", salaryYear);
				bundle.putInt("salaryMonth", salaryMonth);
				// Today as an unpadded year-month-day string, in the same form used elsewhere
				// here.
				bundle.putString("today", nowYear + "-" + nowMonth + "-" + nowDay);
				startA(ActivityCalculateSalary.class, bundle, false, true, 3);
			}
		} else {
			startA(ActivityWorkEvaSetting.class, false, true, 2);
			Util.Tip(this, "请先设置信息！");
		}
	}

	@Override
	public void onSalarySettingFailed(String msg) {
		Util.Tip(this, msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session and page tracking, ended again in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityWorkEva");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityWorkEva");
	}
}
