/*
 * Shows and edits one calendar day's work record: start time, end time, overtime and rest. The day
 * arrives as a seconds timestamp extra and is loaded through CalendarSalaryService on creation;
 * the result fills the text views and the half-hour counters overTime and rest. Pickers update
 * those views and counters, and saving turns the times into seconds timestamps on the same day and
 * sends a modify request. Both requests report through the same ICalendarSalaryService callbacks,
 * and isSave tells them apart, so it must be set before the modify request goes out.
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
import com.ralberex.wtz.http.overtimepay.CalendarSalaryService;
import com.ralberex.wtz.http.overtimepay.ICalendarSalaryService;
import com.ralberex.wtz.http.overtimepay.bean.CalendarSalaryResult;
import com.ralberex.wtz.http.overtimepay.bean.CalendarSalaryResultBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.TimeDialog;
import com.ralberex.wtz.widget.dialog.rest.DialogRest;
import com.ralberex.wtz.widget.dialog.rest.IDialogRest;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityCalendarSalaryDetail extends ActivityBase  implements ICalendarSalaryService{

	private TextView tv_over_time;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_rest;
	private Button btn_save;
	/**
	 * The chosen day as Unix seconds, read from the "selectTime" extra; stays 0 when no extras
	 * arrive.
	 */
	private long selectTime;
	/**
	 * Overtime and rest are counted in half-hour steps, so 3 means 1.5 hours.
	 */
	int overTime=0;
	int rest =0;
	/**
	 * True only while a modify request is pending; it decides how the shared success and failure
	 * callbacks react.
	 */
	private boolean isSave =false;
	/**
	 * The chosen day as yyyy-MM-dd, put in front of picked times before conversion; stays empty if
	 * no extras were passed.
	 */
	String nowDay = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_calendar_salary_detail);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			selectTime = bundle.getLong("selectTime");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Seconds are scaled to milliseconds for the formatter, which uses the device's
			// default time zone.
			nowDay = sdf.format(selectTime * (long) 1000);
		}
		initView();
		initData();
		
	}

	private void initView() {
		tv_over_time = (TextView) findViewById(R.id.tv_over_time);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_rest = (TextView) findViewById(R.id.tv_rest);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		
	}
	
	private void initData(){
		CalendarSalaryService calendarSalaryService = new CalendarSalaryService();
		calendarSalaryService.setiCalendarSalaryService(this);
		// Save stays disabled until the load result comes back; both the success and failure
		// callbacks re-enable it.
		btn_save.setClickable(false);
		calendarSalaryService.onSearchCalendarSalary(WTApp.GetInstance()
				.getSession(), selectTime);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tr_over_time:
			showOverTimeDialog();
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
			// Disabled at once to block repeat taps; each early exit below re-enables it, and
			// otherwise a callback does.
			btn_save.setClickable(false);
			String startTime = String.valueOf(tv_start_time.getText()).trim();
			String endTime = String.valueOf(tv_end_time.getText()).trim();
			
			if(startTime.equals("")){
				Util.Tip(ActivityCalendarSalaryDetail.this, "请选择上班时间！");
				btn_save.setClickable(true);
				break;
			}
			if(endTime.equals("")){
				Util.Tip(ActivityCalendarSalaryDetail.this, "请选择下班时间！");
				btn_save.setClickable(true);
				break;
			}
			
			// Picked times are "HH:mm", so joining them with nowDay gives "yyyy-MM-dd HH:mm", the
			// pattern timeChange parses into seconds.
			startTime = nowDay +" "+startTime;
			endTime = nowDay +" "+endTime; 
			
			startTime = timeChange(startTime);
			endTime = timeChange(endTime);
			
			// Worked numbers: overTime 3 sends "1.5", rest 2 sends "60.0", and rest 0 sends an
			// empty string.
			String overTimeMin = String.valueOf((0.5)*overTime);
			String restMin = "";
			if(rest != 0){
				restMin = String.valueOf((0.5*rest)*60);
			}
			
			// Set before the request so the success or failure callback treats the reply as a save
			// result.
			isSave = true;
			
		    CalendarSalaryService calendarSalaryService = new CalendarSalaryService();
			calendarSalaryService.setiCalendarSalaryService(this);
			calendarSalaryService.onModifyCalendarSalary(WTApp.GetInstance()
					.getSession(), startTime, overTimeMin, 1, endTime, restMin);
			break;
		}
	}
	
	
	// Converts "yyyy-MM-dd HH:mm" to a Unix timestamp in seconds; returns the input unchanged if it can't be parsed
	private String timeChange (String myTime){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// An empty string skips parsing and is returned as is.
		if(!myTime.equals("")){
			Date date;
			try {
				date = (Date)formatter.parse(myTime);
				myTime = String.valueOf(date.getTime()/1000);		
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return myTime;
	}
	


	private void showOverTimeDialog() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// The dialog opens on the current half-hour count, and its pick replaces both the count
		// and the label text.
		DialogRest dialogStatus = new DialogRest(
				ActivityCalendarSalaryDetail.this, overTime);

		dialogStatus.setWidth(width);
		dialogStatus.setHeight(height);

		dialogStatus.setiDialogRest(new IDialogRest() {

			@Override
			public void onDialogStatusClicked(int status, String msg) {

				overTime = status;
				tv_over_time.setText(msg);
			}
		});

		Window window = dialogStatus.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialogStatus.setCancelable(true);

		dialogStatus.show();

	}
	

	 private void showStartTimeDialog() {
			
			DisplayMetrics dm=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width=dm.widthPixels;
			int height=dm.heightPixels;
			
			// Prefills the picker from the shown "HH:mm": "08:30" gives {0,0,0,8,30}, and empty
			// text gives all zeros.
			int[] date = getYMDArray(String.valueOf(tv_start_time.getText()).trim(),":");
		
			TimeDialog timeDialog = new TimeDialog(this,
					new TimeDialog.PriorityListener() {
						
						@Override
						public void refreshPriorityUI(String year, String month,
								String day, String hours, String mins) {
							
							// Only the hours and minutes of the pick are kept.
							tv_start_time.setText(hours+ ":"+ mins);
						}
					},date[0],date[1],date[2],date[3],date[4],0,width,height,"时间选择");
			Window window = timeDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialogstyle);
			timeDialog.setCancelable(true);
			timeDialog.show();
		}
	
	 private void showEndTimeDialog() {
			
			DisplayMetrics dm=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width=dm.widthPixels;
			int height=dm.heightPixels;
			
			// Same prefill as the start picker, read from the end time text.
			int[] date = getYMDArray(String.valueOf(tv_end_time.getText()).trim(),":");
		
			TimeDialog timeDialog = new TimeDialog(this,
					new TimeDialog.PriorityListener() {
						
						@Override
						public void refreshPriorityUI(String year, String month,
								String day, String hours, String mins) {
							
							tv_end_time.setText(hours+ ":"+ mins);
						}
					},date[0],date[1],date[2],date[3],date[4],0,width,height,"时间选择");
			Window window = timeDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialogstyle);
			timeDialog.setCancelable(true);
			timeDialog.show();
		}
		
		// Returns {year, month, day, hour, minute}; the split parts fill the slots from the hour on
		public static int[] getYMDArray(String datetime,String splite){
			int[] date=new int[]{0,0,0,0,0};
			if(datetime!=null && datetime.length()>0){
				// Expects at most two numeric parts; a third would index past the five slots, and
				// a non-number makes Integer.valueOf throw.
				String[] dates=datetime.split(splite);
				int position=3;
				for(String temp :dates){
					date[position]=Integer.valueOf(temp);
					position++;
				}
			}
			return date;
		}
	 
	    
		private void showRestDialog() {

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;

			// Same dialog as the overtime picker, seeded with the rest count.
			DialogRest dialogStatus = new DialogRest(ActivityCalendarSalaryDetail.this, rest);

			dialogStatus.setWidth(width);
			dialogStatus.setHeight(height);

			dialogStatus.setiDialogRest(new IDialogRest() {

				@Override
				public void onDialogStatusClicked(int status, String msg) {

					rest = status;
					tv_rest.setText(msg);
				}
			});

			Window window = dialogStatus.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialogstyle);
			dialogStatus.setCancelable(true);

			dialogStatus.show();

		}

	@Override
	public void onGetCalendarSalarySuccess(CalendarSalaryResultBean bean) {
		// After a save the activity hands "update"="success" back to its caller and closes,
		// without reading the bean.
		if(isSave){
			btn_save.setClickable(true);
			isSave = false;
			Util.Tip(ActivityCalendarSalaryDetail.this, "修改成功!");
			Intent intent=new Intent();
            intent.putExtra("update", "success");
            setResult(RESULT_OK, intent);
			finish();
		}else{
			
			btn_save.setClickable(true);
			CalendarSalaryResult calendarSalaryResult = bean.getResult();
			if(calendarSalaryResult !=null){
				if(calendarSalaryResult.getOvertime() != null){
					// Server overtime is hours as text, so "1.5" becomes 3 half-hour steps, while
					// the label shows the server text unchanged.
					overTime = (int) (Double.parseDouble(calendarSalaryResult.getOvertime())*2);
					tv_over_time.setText(calendarSalaryResult.getOvertime()+"小时");
				}
				// Rest arrives in minutes, and "0" is skipped so rest and its label stay as they
				// were. "90" gives 90/30 = 3 and the label "1.5小时"; integer division drops
				// leftover minutes, so "45" gives 1.
				if(calendarSalaryResult.getRest() != null && !calendarSalaryResult.getRest().equals("0")){
					 int min = Integer.parseInt(calendarSalaryResult.getRest());
					 rest = min/30;
					 tv_rest.setText((rest*0.5)+"小时");
				}
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				// Start and end are Unix seconds, scaled to milliseconds and shown as local HH:mm.
				tv_start_time.setText(sdf.format(calendarSalaryResult.getStart_time() * (long)1000));
				tv_end_time.setText(sdf.format(calendarSalaryResult.getEnd_time() * (long)1000));
				
			}
		}
		
	}

	@Override
	public void onGetCalendarSalaryFailed(String msg) {
		// The server message is always shown and the button re-enabled. During a save, a failure
		// tip follows it.
		Util.Tip(ActivityCalendarSalaryDetail.this, msg);
		btn_save.setClickable(true);
		if(isSave){
			isSave = false;
			Util.Tip(ActivityCalendarSalaryDetail.this, "修改失败!");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking: the start here pairs with the end in onPause under the same
		// page name.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityCalendarSalaryDetail");
    }

    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityCalendarSalaryDetail");
    }
}
