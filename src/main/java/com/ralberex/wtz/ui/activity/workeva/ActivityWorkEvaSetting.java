/*
 * Builds the screen for viewing and editing a user's pay settings: base pay, company name,
 * attendance cycle, work start and end times, and rest length. When the screen opens it asks
 * SalarySettingService for the current settings, and the reply fills the text views. Each edit
 * dialog writes its result straight into a text view, and some also write into the salaryDay or
 * rest fields. Saving reads those views and fields back, converts them, and sends a modify
 * request. Loads and saves report to the same callbacks, so the isSave flag tells the two replies
 * apart.
 */
package com.ralberex.wtz.ui.activity.workeva;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.overtimepay.ISalarySettingService;
import com.ralberex.wtz.http.overtimepay.SalarySettingService;
import com.ralberex.wtz.http.overtimepay.bean.SalarySettingResult;
import com.ralberex.wtz.http.overtimepay.bean.SalarySettingResultBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.TimeDialog;
import com.ralberex.wtz.widget.dialog.name.DialogNameEdit;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;
import com.ralberex.wtz.widget.dialog.number.DialogNumberEdit;
import com.ralberex.wtz.widget.dialog.rest.DialogRest;
import com.ralberex.wtz.widget.dialog.rest.IDialogRest;
import com.ralberex.wtz.widget.dialog.salaryday.DialogSalaryDay;
import com.ralberex.wtz.widget.dialog.salaryday.IDialogSalaryDay;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityWorkEvaSetting extends ActivityBase implements ISalarySettingService{
	private TextView tv_basic_money, tv_company_name, tv_salary_day, tv_start_time, tv_end_time, tv_rest;
	private Button btn_save;
	/**
	 * salaryDay is the first day of the attendance cycle. rest counts half-hour units: 90 minutes
	 * from the server becomes 3, is shown as "1.5小时", and is sent back as 3*0.5*60.
	 */
	int salaryDay = 0, rest = 0;
	/**
	 * Set only while a save request is in flight. onSalarySettingSuccess uses it to choose between
	 * closing the screen and filling the form.
	 */
	private boolean isSave = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workeva_setting);
		initView();
		initData();
	}

	private void initView() {
		tv_basic_money = (TextView)findViewById(R.id.tv_basic_money);
		tv_company_name = (TextView)findViewById(R.id.tv_company_name);
		tv_salary_day = (TextView)findViewById(R.id.tv_salary_day);
		tv_start_time = (TextView)findViewById(R.id.tv_start_time);
		tv_end_time = (TextView)findViewById(R.id.tv_end_time);
		tv_rest = (TextView)findViewById(R.id.tv_rest);
		btn_save = (Button)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
	}

	private void initData() {
		SalarySettingService salarySettingService = new SalarySettingService();
		salarySettingService.setiSalarySettingService(this);
		salarySettingService.onGetSalarySetting(WTApp.GetInstance().getSession());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tr_start_time:
			showStartTimeDialog();
			break;
		case R.id.tr_end_time:
			showEndTimeDialog();
			break;
		case R.id.tr_rest:
			showRestDialog();
			break;
		case R.id.btn_save:
			// Blocks repeat taps while saving. Every early return below re-enables the button, and
			// so do both callbacks when isSave is set.
			btn_save.setClickable(false);
			String basicMoney = String.valueOf(tv_basic_money.getText()).trim();
			String companyName = String.valueOf(tv_company_name.getText()).trim();
			String tvSalaryDay = String.valueOf(tv_salary_day.getText()).trim();
			String startTime = String.valueOf(tv_start_time.getText()).trim();
			String endTime = String.valueOf(tv_end_time.getText()).trim();
			// Only pay, cycle, start time and end time are required; company name and rest may be
			// sent empty.
			if (basicMoney.equals("")) {
				Util.Tip(this, "请输入基本工资！");
				btn_save.setClickable(true);
				return;
			}
			if (tvSalaryDay.equals("")) {
				Util.Tip(this, "请选择考勤周期！");
				btn_save.setClickable(true);
				return;
			}
			if (startTime.equals("")) {
				Util.Tip(this, "请选择上班时间！");
				btn_save.setClickable(true);
				return;
			}
			if (endTime.equals("")) {
				Util.Tip(this, "请选择下班时间！");
				btn_save.setClickable(true);
				return;
			}
			// Converts the displayed "HH:mm" text into the seconds value the request carries.
			startTime = timeChange(startTime);
			endTime = timeChange(endTime);
			String restMin = "";
			// No rest is sent as an empty string rather than "0". Any other value becomes the
			// double's text, e.g. rest 3 gives "90.0".
			if (rest != 0) {
				restMin = String.valueOf(rest*0.5*60);
			}
			// Must be set before the request so the success callback takes the save branch.
			isSave = true;
			SalarySettingService salarySettingService = new SalarySettingService();
			salarySettingService.setiSalarySettingService(this);
			// Cuts off the final character, the "元" suffix added when the value is displayed, e.g.
			// "5000元" becomes "5000".
			salarySettingService.onModifySalarySetting(WTApp.GetInstance().getSession(), basicMoney.substring(0, basicMoney.length()-1), 
					String.valueOf(salaryDay), startTime, endTime, restMin, companyName);
			break;
		case R.id.tr_company_name:
			showEditCompanyNameDialog();
			break;
		case R.id.tr_basic_money:
			showEditBasicMoneyDialog();
			break;
		case R.id.tr_salary_day:
			showEditSalaryDay();
			break;
		default:
			break;
		}
	}

	private String timeChange(String myTime) {
		SimpleDateFormat formatter  = new SimpleDateFormat("HH:mm");
		Date date = null;
		if(!myTime.equals("")){
			try {
				date = formatter.parse(myTime);
				myTime = String.valueOf(date.getTime()/1000);
			} catch (ParseException e) {
				e.printStackTrace();
			}  
		}
		return myTime;
	}

	@Override
	public void onSalarySettingSuccess(SalarySettingResultBean bean) {
		// Save reply: reports success, hands back an "update"="success" result to the caller, and
		// closes the screen.
		if (isSave) {
			btn_save.setClickable(true);
			isSave = false;
			Util.Tip(this, "设置成功!");
			
			Intent intent = new Intent();
			intent.putExtra("update", "success");
			setResult(RESULT_OK, intent);
			
			finish();
		}else {
			
			// Load reply: each field is applied only when present, so a null field keeps the
			// view's current text.
			SalarySettingResult salarySettingResult = bean.getResult();
			if (salarySettingResult != null) {
				if (salarySettingResult.getBase_salary() != null) {
					tv_basic_money.setText(salarySettingResult.getBase_salary()+"元");
				}
				if (salarySettingResult.getEnterprise() != null) {
					tv_company_name.setText(salarySettingResult.getEnterprise());
				}
				if (salarySettingResult.getSalary_day() != null) {
					// Day 1 shows "1日-本月月底"; any other day shows a cycle running into the next
					// month, e.g. 15 gives "15日-次月14日".
					salaryDay = Integer.parseInt(salarySettingResult.getSalary_day());
					if (salaryDay == 1) {
						tv_salary_day.setText("1日-本月月底");
					}else {
						tv_salary_day.setText(salaryDay+"日-次月"+(salaryDay-1)+"日");
					}
				}
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				if (salarySettingResult.getStart_time() != null) {
					// The server value is in seconds; multiplying by 1000 gives the milliseconds
					// that SimpleDateFormat expects.
					tv_start_time.setText(sdf.format(Long.parseLong(salarySettingResult.getStart_time())*1000));
				}
				if (salarySettingResult.getEnd_time() != null) {
					tv_end_time.setText(sdf.format(Long.parseLong(salarySettingResult.getEnd_time())*1000));
				}
				// A null or "0" rest leaves rest at 0 and tv_rest untouched. Integer division
				// rounds down to half hours, e.g. 45 minutes gives 1, shown as "0.5小时".
				if (salarySettingResult.getRest() != null && !salarySettingResult.getRest().equals("0")) {
					int min = Integer.parseInt(salarySettingResult.getRest());
					rest = min/30;
					tv_rest.setText(rest*0.5+"小时");
				}
			}
		}
	}

	@Override
	public void onSalarySettingFailed(String msg) {
		// The message is shown for load and save failures alike; the button is only re-enabled
		// after a failed save.
		Util.Tip(this, msg);
		if (isSave) {
			btn_save.setClickable(true);
			isSave = false;
		}
	}

	private void showEditBasicMoneyDialog() {// 修改基本工资
		// 得到当前屏幕的像素尺寸
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		String nameStr = String.valueOf(tv_basic_money.getText()).trim();
		if (nameStr.length() != 0) {
			// Removes the "元" suffix so the dialog is prefilled with the bare number. Empty text
			// is passed through unchanged.
			nameStr = nameStr.substring(0, nameStr.length()-1);
		}
		DialogNumberEdit dialogNumberEdit = new DialogNumberEdit(this, width, height, nameStr, "请输入基本工资");
		dialogNumberEdit	
				.setiDialogEditCommon(new IDialogEditCommon() {
					@Override
					public void onEditSuccess(String str) {
						// Adds the suffix back, which the save step relies on stripping.
						tv_basic_money.setText(str+"元");
					}

					@Override
					public void onEditFailed(String errMsg) {

					}
				});
		Window window = dialogNumberEdit.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialogNumberEdit.setCancelable(true);
		dialogNumberEdit.show();
	}

	private void showEditCompanyNameDialog() {//修改公司名称
		// 得到当前屏幕的像素尺寸
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		String nameStr = String.valueOf(tv_company_name.getText()).trim();
		DialogNameEdit dialogNameEdit = new DialogNameEdit(this, width, height, nameStr, "请输入公司名称");
		dialogNameEdit	
				.setiDialogEditCommon(new IDialogEditCommon() {
					@Override
					public void onEditSuccess(String str) {
						tv_company_name.setText(str);
					}

					@Override
					public void onEditFailed(String errMsg) {

					}
				});
		Window window = dialogNameEdit.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialogNameEdit.setCancelable(true);
		dialogNameEdit.show();
	}
	private void showEditSalaryDay() {// 考勤周期
		// 得到当前屏幕的像素尺寸
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// Opens on the current cycle day. The chosen status becomes salaryDay, and its message
		// becomes the displayed text.
		DialogSalaryDay dialogStatus = new DialogSalaryDay(this, salaryDay);
		dialogStatus.setWidth(width);
		dialogStatus.setHeight(height);
		dialogStatus
				.setiDialogSalaryDay(new IDialogSalaryDay() {
					@Override
					public void onDialogStatusClicked(int status,String message) {
						salaryDay = status;
						tv_salary_day.setText(message);
					}
				});
		Window window = dialogStatus.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialogStatus.setCancelable(true);
		dialogStatus.show();
	}
	
	
	
	
	
	
	private void showStartTimeDialog() {// 上班时间选择
		// 得到当前屏幕的像素尺寸
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		String curDate = String.valueOf(tv_start_time.getText()).trim();
		// An empty view opens the picker at 08:00.
		if(curDate==null||curDate.equals("")){
			curDate="08:00";
		}
		// Yields {0,0,0,hour,minute}, so year, month and day reach the dialog as 0.
		int[] date = getYMDArray(curDate, ":");
		TimeDialog timeDialog = new TimeDialog(this,
				new TimeDialog.PriorityListener() {
					@Override
					public void refreshPriorityUI(String year, String month, String day,String hours,String mins) {
						// Only the hour and minute are kept; the date parts from the picker are
						// ignored.
						tv_start_time.setText(hours+":"+mins);
					}
				}, date[0], date[1], date[2], date[3], date[4], 0,
				width, height, "时间选择");
		Window window = timeDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		timeDialog.setCancelable(true);
		timeDialog.show();
	}
	private void showEndTimeDialog() {// 下班时间选择
		// 得到当前屏幕的像素尺寸
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		String curDate = String.valueOf(tv_end_time.getText()).trim();
		// An empty view opens the picker at 17:00.
		if(curDate==null||curDate.equals("")){
			curDate="17:00";
		}
		int[] date = getYMDArray(curDate, ":");
		TimeDialog timeDialog = new TimeDialog(this,
				new TimeDialog.PriorityListener() {
					@Override
					public void refreshPriorityUI(String year, String month, String day,String hours,String mins) {
						tv_end_time.setText(hours+":"+mins);
					}
				}, date[0], date[1], date[2], date[3], date[4], 0,
				width, height, "时间选择");
		Window window = timeDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		timeDialog.setCancelable(true);
		timeDialog.show();
	}

	/**
	 * Fills from index 3 onward, so "08:30" gives {0,0,0,8,30}. The input must have at most two
	 * numeric parts: a third part would run past the array, and a non-number throws
	 * NumberFormatException. Null or empty input returns all zeros.
	 */
	public static int[] getYMDArray(String datetime, String splite) {
		// 年、月、日、时、分；拆分出的各段从下标3（时）开始填入
		int[] date = { 0, 0, 0, 0, 0 };
		if (datetime != null && datetime.length() > 0) {
			String[] dates = datetime.split(splite);
			int position = 3;
			for (String temp : dates) {
				date[position] = Integer.valueOf(temp);
				position++;
			}
		}
		return date;
	}
	private void showRestDialog() {// 休息时间
		// 得到当前屏幕的像素尺寸
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// Opens on the current half-hour count. The chosen status replaces rest, which the save
		// step converts to minutes.
		DialogRest dialogStatus = new DialogRest(this, rest);
		dialogStatus.setWidth(width);
		dialogStatus.setHeight(height);
		dialogStatus.setiDialogRest(new IDialogRest() {
					@Override
					public void onDialogStatusClicked(int status,String message) {
						rest = status;
						tv_rest.setText(message);
					}
				});
		Window window = dialogStatus.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialogStatus.setCancelable(true);
		dialogStatus.show();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking starts here and ends with the matching calls in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityWorkEvaSetting");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityWorkEvaSetting");
	}
}
