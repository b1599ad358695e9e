/*
 * Shows overtime pay for one pay period and lets the user switch to the previous period or edit a
 * day's overtime. onCreate reads the payday, year, month and today from the intent extras and
 * derives the previous month. initData sends the displayed month and today to CalculateService.
 * onGetCalculateSuccess fills the totals and builds a day-by-day list, walking backwards to the
 * payday, which DataAdapter renders. Editing a day in DialogOverTime calls CalendarSalaryService;
 * its success reply marks the result intent with "update" and reloads. The flag isMonthChange
 * keeps the month toggle locked until the reply for the switched month arrives.
 */
package com.ralberex.wtz.ui.activity.workeva;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.overtimepay.CalculateService;
import com.ralberex.wtz.http.overtimepay.CalendarSalaryService;
import com.ralberex.wtz.http.overtimepay.ICalculateService;
import com.ralberex.wtz.http.overtimepay.ICalendarSalaryService;
import com.ralberex.wtz.http.overtimepay.bean.CalculateResultBean;
import com.ralberex.wtz.http.overtimepay.bean.CalculateSalary;
import com.ralberex.wtz.http.overtimepay.bean.CalendarSalaryResultBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.CountViewForFloat;
import com.ralberex.wtz.widget.MyListViewForScrollView;
import com.ralberex.wtz.widget.dialog.overtime.DialogOverTime;
import com.ralberex.wtz.widget.dialog.overtime.IDialogOverTime;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class ActivityCalculateSalary extends ActivityBase
		implements
			ICalculateService,
			ICalendarSalaryService {

	private CalendarSalaryService calendarSalaryService;
	/**
	 * The year and month currently displayed; tapping tv_month switches them between the _now and
	 * _last pairs, and a failed request puts them back.
	 */
	private int salaryYear;
	private int salaryMonth;
	private int salaryDay;
	/**
	 * The pay month passed in and the month before it; they do not change after onCreate.
	 */
	private int salaryYear_now;
	private int salaryMonth_now;
	private int salaryYear_last;
	private int salaryMonth_last;
	private int nowDay;
	private String today;

	private TextView tv_title;
	private TextView tv_month;
	private CountViewForFloat tv_total;
	private TextView tv_base_salary;
	private LinearLayout ll_today_salary;
	private TextView tv_today_salary;
	private MyListViewForScrollView lv_salary;
	private DataAdapter adapter;

	/**
	 * The server array, whose element 0 feeds the latest-day block, and the per-day list that the
	 * adapter actually shows.
	 */
	private CalculateSalary[] calculateSalaries;
	private List<CalculateSalary> calculateSalaryList = new ArrayList<CalculateSalary>();
	
	/**
	 * The result handed back to the caller on back; it gains an "update" extra once an overtime
	 * edit succeeds, or is replaced by a child's result in onActivityResult.
	 */
	private Intent intent = new Intent();
	/**
	 * True while a month-switch request is pending; tv_month stays unclickable until a success or
	 * failure reply handles it.
	 */
	private boolean isMonthChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 声明界面
		setContentView(R.layout.activity_calculate_salary);

		nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		// 获取传递过来的参数
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Month 1 wraps to month 12 of the year before; any other month just drops by one in the
		// same year.
		if (bundle != null) {
			salaryDay = bundle.getInt("salaryDay");
			salaryYear_now = bundle.getInt("salaryYear");
			salaryMonth_now = bundle.getInt("salaryMonth");
			today = bundle.getString("today");
			
			if (salaryMonth_now == 1) {
				salaryYear_last = salaryYear_now -1;
				salaryMonth_last = 12;
			} else {
				salaryYear_last = salaryYear_now;
				salaryMonth_last = salaryMonth_now - 1;
			}
			
			this.salaryYear = salaryYear_now;
			this.salaryMonth = salaryMonth_now;
		}

		initView();
		initData();
	}

	private void initView() {
		calendarSalaryService = new CalendarSalaryService();
		calendarSalaryService.setiCalendarSalaryService(this);
		
		tv_title = (TextView) findViewById(R.id.tv_title);		
		tv_title.setText("加班工资(" + salaryMonth + "月)");
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_month.setOnClickListener(this);

		tv_total = (CountViewForFloat) findViewById(R.id.tv_total);
		tv_base_salary = (TextView) findViewById(R.id.tv_base_salary);

		ll_today_salary = (LinearLayout) findViewById(R.id.ll_today_salary);
		tv_today_salary = (TextView) findViewById(R.id.tv_today_salary);

		lv_salary = (MyListViewForScrollView) findViewById(R.id.lv_salary);

		adapter = new DataAdapter();
		lv_salary.setAdapter(adapter);
	}

	private void initData() {
		// The latest-day block stays inert until a successful reply brings at least one record.
		ll_today_salary.setClickable(false);
		CalculateService calculateService = new CalculateService();
		calculateService.setiCalculateService(this);

		// Both values are epoch seconds: start_month is midnight on the first day of the displayed
		// month, and start_time is the passed-in today.
		long start_month = timeToLong(
				String.valueOf(salaryYear) + "-" + salaryMonth, "yyyy-MM");
		long start_time = timeToLong(today, "yyyy-MM-dd");
		calculateService.onGetCalculateSalary(
				WTApp.GetInstance().getSession(), start_month, start_time);
	}

	/**
	 * Parses in the default time zone and returns epoch seconds; an empty string or unparseable
	 * text gives 0.
	 */
	private long timeToLong(String myTime, String format) {
		long time = 0;
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		if (!myTime.equals("")) {
			Date date;
			try {
				date = formatter.parse(myTime);
				time = date.getTime() / 1000;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back :// 返回键
				onBackPressed();
				break;
			// 切换月份
			case R.id.tv_month :
				// The label names the month to switch to: 上个月 loads the previous month, and
				// anything else loads the current one. The label itself flips only in
				// onGetCalculateSuccess.
				isMonthChange = true;
				tv_month.setClickable(false);
				if (tv_month.getText().toString().equals("上个月")) {
					salaryYear = salaryYear_last;
					salaryMonth = salaryMonth_last;
				} else {
					salaryYear = salaryYear_now;
					salaryMonth = salaryMonth_now;
				}
				initData();
				break;
			case R.id.ll_today_salary :
				// Overtime is doubled into an integer for the dialog, e.g. 1.5 becomes 3; the
				// dialog's status is multiplied back by 0.5 when sent.
				int overTime = (int) (calculateSalaries[0].getOvertime() * 2);
				showOverTimeDialog(overTime, calculateSalaries[0].getTime());
				break;
			default :
				break;
		}
	}

	private void showOverTimeDialog(final int overTime, final long startTime) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int width = dm.widthPixels;
		final int height = dm.heightPixels;
		DialogOverTime dialogStatus = new DialogOverTime(
				ActivityCalculateSalary.this, overTime);
		dialogStatus.setWidth(width);
		dialogStatus.setHeight(height);
		dialogStatus.setiDialogOverTime(new IDialogOverTime() {

			@Override
			public void onDialogStatusClicked(int status, int type) {
				// Type 1 sends the chosen amount with mode 1, so status 3 sends "1.5"; any other
				// type sends no amount with mode 2. The day is sent as a string of epoch seconds.
				if (type == 1) {
					calendarSalaryService.onModifyCalendarSalary(WTApp
							.GetInstance().getSession(),
							String.valueOf(startTime), String.valueOf(status
									* 0.5), 1, null, null);

				} else {
					calendarSalaryService.onModifyCalendarSalary(
							WTApp.GetInstance().getSession(),
							String.valueOf(startTime), null, 2, null, null);
				}
			}
		});

		// 弹窗显示在底部并设置显示动画
		Window window = dialogStatus.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialogStatus.setCancelable(true);
		dialogStatus.show();
	}

	// 回退键
	@Override
	public void onBackPressed() {
		// The result is set before finishing, so the caller receives this intent, including any
		// "update" extra.
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onGetCalendarSalarySuccess(CalendarSalaryResultBean bean) {
		// Marks the result so the caller knows the data changed, then reloads the figures with the
		// same month and times.
		intent.putExtra("update", "success");
		//更新加班数据
		initData();
	}

	@Override
	public void onGetCalendarSalaryFailed(String msg) {
		Util.Tip(this, msg);
	}

	

	@Override
	public void onGetCalculateSuccess(CalculateResultBean bean) {
		
		// The other month has loaded, so the label flips to offer the way back, and the toggle
		// unlocks.
		if (isMonthChange) {
			isMonthChange = false;
			tv_month.setClickable(true);
			if (tv_month.getText().toString().equals("上个月")) {
				tv_month.setText("本月");
			} else {
				tv_month.setText("上个月");
			}
			tv_title.setText("加班工资(" + salaryMonth + "月)");
		}
		
		// The total arrives as a string and is parsed to a float for the counting animation.
		float number = Float.parseFloat(bean.getResult().getTotal());//总工资
		
		tv_total.showNumberWithAnimation(number);// 加班工资数字增长动画

		tv_base_salary.setText(bean.getResult().getBase_salary());// 基础工资
		calculateSalaries = bean.getResult().getCalculateSalaries();

		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		long time = 0;
		// 显示本月时从今天往前算，显示上个月时从本月发薪日前一天往前算
		String text = tv_month.getText().toString();
		// The label 上个月 means this month is on screen, so counting starts from today. Otherwise
		// last month is on screen and counting starts the day before this month's payday; with
		// salaryDay 10, for example, it starts on the 9th.
		if (text.equals("上个月")) {
			time = timeToLong(today, "yyyy-MM-dd");
		} else {
			String countDay = String.valueOf(salaryYear_now) + "-"
					+ salaryMonth_now + "-" + salaryDay;
			time = timeToLong(countDay, "yyyy-MM-dd") - 3600 * 24;
		}

		// 没有加班记录的日期填补为未加班数据
		calculateSalaryList.clear();
		// 处理每月加班工资返回数据,最多循环31次
		for (int i = 0; i < 31; i++) {
			// Only two-digit day-of-month values are compared; times are in seconds, hence the
			// ×1000 before formatting.
			int day = Integer.parseInt(sdf.format(time * 1000));
			if (calculateSalaries != null && calculateSalaries.length != 0) {
				for (int j = 0; j < calculateSalaries.length; j++) {
					// 如果接口返回加班的数据中有数据在列表中，则填充进去
					if (j != 0
							&& (day) == Integer
									.parseInt(sdf
											.format(calculateSalaries[j]
													.getTime() * 1000))) {
						calculateSalaryList.add(calculateSalaries[j]);
						break;
					}
					// 如果加班的数据跟时间都没有对应上，则视为未加班
					if (j == calculateSalaries.length - 1) {
						CalculateSalary calculateSalary = new CalculateSalary();
						calculateSalary.setOvertime(0.00);
						calculateSalary.setSalary("0.00");
						calculateSalary.setTime(time);
						calculateSalaryList.add(calculateSalary);
					}
				}

			}
			// 逐日向前循环，直到发薪日为止，否则继续循环
			if (day == (salaryDay)) {
				// 显示本月时去除列表第一项
				if (text.equals("上个月")) {
					calculateSalaryList.remove(0);
				}
				break;
			} else {
				time -= (3600 * 24);
			}
		}

		// 处理最近一天的工资(填充数据)
		if (calculateSalaries != null && calculateSalaries.length != 0) {
			// Element 0 is the latest day, shown in the top block and opened from ll_today_salary.
			tv_today_salary.setText(calculateSalaries[0].getSalary());
			
			ll_today_salary.setClickable(true);
		}

		adapter.notifyDataSetChanged();// 列表刷新
	}

	@Override
	public void onGetCalculateFailed(String msg) {
		Util.Tip(this, msg);
		// The label has not flipped, so the displayed month goes back to the one the label does
		// not name, undoing the switch made in onClick.
		if (isMonthChange) {
			isMonthChange = false;
			tv_month.setClickable(true);
			if (tv_month.getText().toString().equals("上个月")) {
				salaryYear = salaryYear_now;
				salaryMonth = salaryMonth_now;
			} else {
				salaryYear = salaryYear_last;
				salaryMonth = salaryMonth_last;
			}
			tv_title.setText("加班工资(" + salaryMonth + "月)");
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with an "update" extra is handled; its intent becomes this screen's
		// result, so the change passes on to the caller, and then the figures reload.
		if(requestCode==1&&data!=null&&data.hasExtra("update")){
			intent=data;
			//回退执行，则更新本页面数据
			initData();

			
		}
	}

	// 加班工资列表适配器
	private class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return calculateSalaryList != null ? calculateSalaryList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return calculateSalaryList != null ? calculateSalaryList
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final LayoutInflater inflater = LayoutInflater
					.from(ActivityCalculateSalary.this);
			ViewHolder localViewHolder;

			// Rows are inflated once and their views cached in a ViewHolder tag; a recycled
			// convertView reuses the cached lookups.
			if (convertView == null) {
				localViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_calculate_salary,
						null);

				localViewHolder.iv_gold = (ImageView) convertView
						.findViewById(R.id.iv_gold);
				localViewHolder.tv_salary = (TextView) convertView
						.findViewById(R.id.tv_salary);
				localViewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				localViewHolder.btn_modify = (Button) convertView
						.findViewById(R.id.btn_modify);

				convertView.setTag(localViewHolder);
			} else {
				localViewHolder = (ViewHolder) convertView.getTag();
			}

			final CalculateSalary calculateSalary = calculateSalaryList
					.get(position);
			// Zero overtime shows the grey icon and the no-overtime text; any other amount shows
			// "+" followed by the salary.
			if (calculateSalary.getOvertime() == 0) {
				localViewHolder.iv_gold
						.setImageResource(R.drawable.ico_gold_grey);
				localViewHolder.tv_salary.setText("未加班");
			} else {
				localViewHolder.iv_gold.setImageResource(R.drawable.ico_gold);
				localViewHolder.tv_salary.setText("+"
						+ calculateSalary.getSalary() + "元");
			}

			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
			long time = calculateSalary.getTime();
			localViewHolder.tv_time.setText(sdf.format(time * 1000));

			localViewHolder.btn_modify
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The same doubling as the latest-day block, opening the dialog for
							// this row's day.
							int overTime = (int) (calculateSalary
									.getOvertime() * 2);
							showOverTimeDialog(overTime,
									calculateSalary.getTime());
						}
					});

			return convertView;
		}
		class ViewHolder {
			private ImageView iv_gold;
			private TextView tv_salary;
			private TextView tv_time;
			private Button btn_modify;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityCalculateSalary");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityCalculateSalary");
	}

}
