/*
 * A form screen that creates or edits one education entry: school, major, start year, end year (or
 * "至今", meaning until now) and a free-text description. A nonzero "position" extra means edit
 * mode. In that mode initData fills the fields from the entry the list screen put in global data,
 * and it sets the server index and operation type "2". Name and major come from DialogNameEdit and
 * the years from DateDialog. On save the fields are checked, the years are turned into epoch
 * seconds and sent through EduExperienceService. A successful reply closes the screen, so the list
 * refetches when it resumes.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.eduexperience.EduExperienceService;
import com.ralberex.wtz.http.eduexperience.IEduExperienceService;
import com.ralberex.wtz.http.eduexperience.bean.EduExperience;
import com.ralberex.wtz.http.eduexperience.bean.EduExperienceBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.DateDialog;
import com.ralberex.wtz.widget.dialog.name.DialogNameEdit;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityResumeEducationdetail extends ActivityBase implements
		IEduExperienceService {

	/**
	 * 0 means a new entry; any other value means the entry stored in global data is being edited.
	 */
	private int position=0;
	/**
	 * Server-side index of the edited entry; it stays 0 for a new one.
	 */
	private int index=0;
	/**
	 * Operation type sent on save: "1" by default, switched to "2" in edit mode.
	 */
	private String type = "1";
	private String school = "";
	private String inDate = "";
	private String outDate = "";
	private String profession = "";
	private String professiondetail = "";
	/**
	 * 1 when the end is "至今"; it is sent with the other fields so the server can tell an open end
	 * from year 0.
	 */
	private int toNow = 0;
	private TextView tv_save;

	private EditText edt_context;
	private EduExperience eduExperience;
	private TextView tv_school_name,tv_school_study,tv_school_intime,tv_school_outtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_resume_education_detail);
		
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Without extras, position stays 0 and the form opens empty for a new entry.
		if (b != null) {
			position=b.getInt("position");
		}
		
		initview();
		initData();
	}

	private void initview() {


		edt_context=(EditText) findViewById(R.id.edt_context);
		tv_save=(TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		tv_school_name=(TextView) findViewById(R.id.tv_school_name);
		tv_school_study=(TextView) findViewById(R.id.tv_school_study);
		tv_school_intime=(TextView) findViewById(R.id.tv_school_intime);
		tv_school_outtime=(TextView) findViewById(R.id.tv_school_outtime);
		
	}

	private void initData() {
		
		SimpleDateFormat format=new SimpleDateFormat("yyyy");
		
		if (position !=0) {
			eduExperience=WTApp.GetInstance().GetLocalGlobalData().getEduExperience();
			tv_school_name.setText(eduExperience.getSchool());
			tv_school_study.setText(eduExperience.getProfession());
			// Stored dates are seconds, so they are multiplied by 1000 before formatting as a
			// year.
			tv_school_intime.setText(format.format(eduExperience.getStartDate()*1000L));
			if (-1735718400L==eduExperience.getEndDate()) {// sentinel end date meaning "until now"
				tv_school_outtime.setText("至今");
				toNow=1;
			}else {
				tv_school_outtime.setText(format.format(eduExperience.getEndDate()*1000L));
			}
			edt_context.setText(eduExperience.getProfession_detail());
			index=eduExperience.getIndex();
			type="2";
		}
	
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_save:
			// 学校名称
			school = tv_school_name.getText().toString().trim();
			// 开始时间
			inDate = tv_school_intime.getText().toString().trim();
			// 结束时间
			outDate = tv_school_outtime.getText().toString().trim();
			// 就读专业
			profession = tv_school_study.getText().toString().trim();
			// 内容
			professiondetail = edt_context.getText().toString().trim();

			// The placeholder text counts as empty, so an untouched field fails the check just
			// like a blank one.
			if (school.equals("") || school.equals("请输入")) {
				Util.Tip(this, "请输入学校名称");
				return;
			}
			if (inDate.equals("") || inDate.equals("请选择")) {
				Util.Tip(this, "请选择入学时间");
				return;
			}
			if (outDate.equals("") || outDate.equals("请选择")) {
				Util.Tip(this, "请选择毕业时间");
				return;
			}
			if (profession.equals("") || profession.equals("请输入")) {
				Util.Tip(this, "请输入就读专业");
				return;
			}
			// Disabled until the request returns, so repeated taps don't send duplicate saves;
			// both callbacks and the order check below enable it again.
			tv_save.setClickable(false);
			long starttime=0;
			long endtime=0;
			// A parse error is only logged, and the affected time stays 0.
			try {
				starttime = ActivityResumeEducationdetail.stringToLong(
						inDate, "yyyy")/1000;
				// An open end is not parsed, so endtime stays 0 and the order check below is
				// skipped.
				if (!outDate.equals("至今")) {

					endtime = ActivityResumeEducationdetail.stringToLong(
							outDate, "yyyy")/1000;
				} 
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Entering 2015 and ending 2012 gives endtime < starttime, so the save is refused; an
			// endtime of 0 never fails the check.
			if (endtime != 0 && endtime < starttime) {

				Util.Tip(ActivityResumeEducationdetail.this, "毕业时间不得小于入学时间");
				tv_save.setClickable(true);
				return;
			}
			
			EduExperienceService eduService=new EduExperienceService();
			eduService.setiEduExperienceService(this);
			eduService.onEduExperienceOperate(WTApp.GetInstance().getSession(), index, type, school, starttime, endtime, profession, professiondetail, toNow);
			
			break;
		case R.id.tr_school_name:
			showEditSchoolNameDialog();
			break;
		case R.id.tr_school_intime:// start time
			showSchoolInTimeDialog();
			
			break;
		case R.id.tr_school_outtime:// end time
			showSchoolOutTimeDialog();
			
			break;
		case R.id.tr_school_study:
			showEdiStudyDialog();
			break;
		default:
			break;
		}
	}
	

	/**
	 * Parses strTime with formatType and returns epoch milliseconds. For "yyyy" that is the start
	 * of the given year in the device's default time zone, and callers divide by 1000 to get
	 * seconds. A null Date gives 0.
	 */
	public static long stringToLong(String strTime, String formatType)
			throws ParseException {
		Date date = stringToDate(strTime, formatType); 
		if (date == null) {
			return 0;
		} else {
			long currentTime = dateToLong(date);
			return currentTime;
		}
	}

	public static Date stringToDate(String strTime, String formatType)
			throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		Date date = null;  
		date = formatter.parse(strTime);
		return date;
	}

	public static long dateToLong(Date date) {
	    return date.getTime();
	}
	
	private void showEditSchoolNameDialog() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		String nameStr=tv_school_name.getText().toString().trim();
				if (nameStr.equals("请输入")) {
					nameStr="";
				}
			
				DialogNameEdit dialogNameEdit = new DialogNameEdit(this, width, height, nameStr, "请输入学校名称");

				dialogNameEdit.setiDialogEditCommon(new IDialogEditCommon() {
					@Override
					public void onEditSuccess(String newNameStr) {
						
						tv_school_name.setText(newNameStr);
					}
					
					@Override
					public void onEditFailed(String errMsg) {
						Util.Tip(ActivityResumeEducationdetail.this, "学校名称不能为空");
						
					}
				});
				Window dialogWindow = dialogNameEdit.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM);
				dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
				dialogNameEdit.setCancelable(true);
				dialogNameEdit.show();
	
	}

	public void showSchoolOutTimeDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		String curDate = tv_school_outtime.getText().toString();
		// Placeholder and "至今" are cleared because getYMDArray would throw on non-numeric text; an
		// empty string gives all zeros.
		if (curDate.equals("请选择")||curDate.equals("至今")) curDate = "";
		int date[] = getYMDArray(curDate, "-");
		Util.Log("ltf", "date=================" + date[0]);
		// Only the end-year dialog passes true in this argument, and only its listener handles the
		// year "0" case.
		DateDialog birthDialog = new DateDialog(this,new DateDialog.PriorityListener() {

			@Override
			public void refreshPriorityUI(String sYear, String sMonth,
					String sDay, String sHour, String sMinuts) {
				if (sYear.equals("0")) {// year "0" means until now
					toNow=1;
					tv_school_outtime.setText("至今");
				}else {
					// Picking a real year clears any earlier open-end choice, so toNow always
					// matches the label.
					toNow=0;
					tv_school_outtime.setText(sYear);
				}
			}

		}, date[0], date[1], date[2], 0, 0, 0, width, height, "日期选择",true,"edu");
		Window dialogWindow = birthDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
		birthDialog.setCancelable(true);
		birthDialog.show();
	}

	public void showSchoolInTimeDialog() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		String curDate = tv_school_intime.getText().toString();
		// Only the placeholder is cleared here; the start label never shows "至今".
		if (curDate.equals("请选择")) curDate = "";
		int date[] = getYMDArray(curDate, "-");
		DateDialog birthDialog = new DateDialog(this,new DateDialog.PriorityListener() {

			@Override
			public void refreshPriorityUI(String sYear, String sMonth,
					String sDay, String sHour, String sMinuts) {
				
					tv_school_intime.setText(sYear);
				
			}

		}, date[0], date[1], date[2], 0, 0, 0, width, height, "日期选择",false,"edu");
		Window dialogWindow = birthDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
		birthDialog.setCancelable(true);
		birthDialog.show();
		
		
	}

	/**
	 * Splits datetime on splite and parses each part into a five-slot array of zeros. For example,
	 * "2010" gives {2010,0,0,0,0} and "" or null gives all zeros. A part that is not a number
	 * throws NumberFormatException.
	 */
	public static int[] getYMDArray(String datetime, String splite) {
		int[] date = { 0, 0, 0, 0, 0 };
		if (datetime != null && datetime.length() > 0) {
			String spliteDateArray[] = datetime.split(splite);
			int i = 0;
			for (String sDate : spliteDateArray) {
				date[i++] = Integer.valueOf(sDate);
			}
		}
		return date;
	}
	private void showEdiStudyDialog() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		String nameStr=tv_school_study.getText().toString().trim();
				// The placeholder is cleared so the dialog opens empty instead of editing the
				// prompt text.
				if (nameStr.equals("请输入")) {
					nameStr="";
				}
			
				DialogNameEdit dialogNameEdit = new DialogNameEdit(this, width, height, nameStr, "请输入专业");

				dialogNameEdit.setiDialogEditCommon(new IDialogEditCommon() {
					@Override
					public void onEditSuccess(String newNameStr) {
						
						tv_school_study.setText(newNameStr);
					}
					
					@Override
					public void onEditFailed(String errMsg) {
						Util.Tip(ActivityResumeEducationdetail.this, "专业不能为空");
						
					}
				});
				Window dialogWindow = dialogNameEdit.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM);
				dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
				dialogNameEdit.setCancelable(true);
				dialogNameEdit.show();
	
	}

	
	@Override
	public void onEduExperienceSuccess(EduExperienceBean eduExperienceBean) {
		
		// On success the screen closes, and the list screen's onResume fetches the updated
		// entries.
		tv_save.setClickable(true);
		Util.Tip(this, "教育经历保存成功");
		finish();
	}

	@Override
	public void onEduExperienceFail(String errMsg) {
		tv_save.setClickable(true);
		// The server message is shown and the form stays open with save enabled, so the user can
		// retry.
		Util.Tip(this,errMsg);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityResumeEducationdetail");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityResumeEducationdetail");
	}
}
