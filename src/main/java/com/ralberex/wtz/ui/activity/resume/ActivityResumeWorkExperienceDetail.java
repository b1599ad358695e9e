/*
 * Edits a single work-experience entry and saves it with one operate request. A new entry has
 * position 0; an existing entry has a position above 0 and is handed over through the app's global
 * data. initData fills the fields for editing and switches the request type from "1" to "2". The
 * company, job name and dates are set through dialogs, while the job category and salary come back
 * from other screens through onActivityResult with request codes 1 and 2. Saving reads the
 * displayed texts back, checks the required fields against their placeholder texts, and turns
 * year-month strings into epoch seconds. It then disables the button until the service reports
 * success or failure.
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
import com.ralberex.wtz.db.industry.IndustryDetailBean;
import com.ralberex.wtz.db.industry.IndustryDetailDao;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterCommon;
import com.ralberex.wtz.http.workexperience.IWorkExperienceService;
import com.ralberex.wtz.http.workexperience.WorkExperienceService;
import com.ralberex.wtz.http.workexperience.bean.WorkExperience;
import com.ralberex.wtz.http.workexperience.bean.WorkExperienceBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.DateDialog;
import com.ralberex.wtz.widget.dialog.name.DialogNameEdit;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工作经历
 */
public class ActivityResumeWorkExperienceDetail extends ActivityBase implements IWorkExperienceService{

	private EditText edt_context;
	private TextView tv_save;
	/**
	 * 0 means a new entry; any other value, as passed by the list screen, means editing the entry
	 * held in global data.
	 */
	private int position = 0;
	private WorkExperience workExperience;
	private TextView tv_company_name;
	private TextView tv_job_name;
	private TextView tv_company_intime;
	private TextView tv_company_outtime;
	private TextView tv_job_type;
	private TextView tv_job_salary;
	private UserCenterBean userCenterBean;
	/**
	 * Sent as strings with the save request; filled from the edited entry or from the category
	 * screen's result, and 0 if never set.
	 */
	private int industry_id = 0;
	/**
	 * Filled from the edited entry or from the salary screen's result; it is also handed to the
	 * salary screen when that screen opens.
	 */
	private int salary_id = 0;
	
	/**
	 * Index of the entry being edited; it stays 0 for a new entry.
	 */
	private int index = 0;
	/**
	 * "1" for a new entry; initData switches it to "2" when editing.
	 */
	private String type = "1";
	private String company = "";
	private String inDate="";
	private String outDate="";
	private String jobname="";
	private String jobtype="";
	private String jobsalary="";
	private String context;
	private String reason="";
	/**
	 * Sent with the request as 1 when the end time is the open-ended "至今" choice, and 0 otherwise.
	 */
	private int toNow = 0;
	
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.activity_user_resume_workexperience_detail);
	     
	     Intent intent = getIntent();
	     Bundle bundle = intent.getExtras();
	     // Without extras, position stays 0 and the screen acts as a new entry.
	     if(bundle != null){
	    	 position =  bundle.getInt("position");
	     }
	     // Must be set before initData, which reads the salary options from it.
	     userCenterBean = WTApp.GetInstance().GetLocalGlobalData().getBean();
	     initview();
	     initData();
	   }
	
	private void initview(){
		edt_context = (EditText)findViewById(R.id.edt_context);
		tv_save = (TextView)findViewById(R.id.tv_save);		
		tv_save.setOnClickListener(this);
		tv_company_name = (TextView)findViewById(R.id.tv_company_name);
		tv_job_name = (TextView)findViewById(R.id.tv_job_name);
		tv_company_intime = (TextView)findViewById(R.id.tv_company_intime);
		tv_company_outtime = (TextView)findViewById(R.id.tv_company_outtime);
		tv_job_type = (TextView)findViewById(R.id.tv_job_type);
		tv_job_salary = (TextView)findViewById(R.id.tv_job_salary);
	}
	
	private void initData(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		if(position!=0){
		workExperience = WTApp.GetInstance().GetLocalGlobalData().getWorkExperience();
		tv_company_name.setText(workExperience.getCompany());
		tv_job_name.setText(workExperience.getPosition());
		// Stored seconds are turned into milliseconds, so a value shows as year-month, the same
		// way the list screen shows it.
		tv_company_intime.setText(sdf.format(workExperience.getStartDate() * 1000l));
		// The same end-date value that the list shows as "至今"; setting toNow here keeps that state
		// when the entry is saved unchanged.
		if(-1735718400 == (workExperience.getEndDate())){
			toNow = 1;
			tv_company_outtime.setText("至今");
		}else{
			tv_company_outtime.setText(sdf.format(workExperience.getEndDate() * 1000l));
		}
		// The entry holds its ids as strings; they are kept as ints and turned back with
		// String.valueOf on save.
		industry_id = Integer.parseInt(workExperience.getIndustry_id());
		 IndustryDetailDao detailDao = new IndustryDetailDao(this);
		 IndustryDetailBean industryDetailBean = detailDao.queryIndustryDetail(workExperience.getIndustry_id());
		tv_job_type.setText(industryDetailBean.getChildName());
		salary_id = Integer.parseInt(workExperience.getSalary_id());
		UserCenterCommon []salarys = userCenterBean.getResult().getHopeSalary();
		// Shows the name of the salary option whose id matches. If none matches, the field keeps
		// its layout text; if several match, the last one wins.
		for(UserCenterCommon salary : salarys){
			if(salary.getId() == salary_id){
				tv_job_salary.setText(salary.getName());
			}
		}
		edt_context.setText(workExperience.getReason());
		index = workExperience.getIndex();
		type = "2";
		}
	}
	
	@Override
	   public void onClick(View v) {
	     switch (v.getId()) {
	       case R.id.btn_back:
	         finish();
	         break;
	       case R.id.tv_save:
	    	   // Values are read from the displayed texts, so the placeholders "请选择", "请输入" and
	    	   // "输入内容..." count as empty in the checks below. Only the company is optional, and
	    	   // it is sent as an empty string while it still shows its placeholder.
	    	   company = tv_company_name.getText().toString().trim();
	    	   inDate = tv_company_intime.getText().toString().trim();
	    	   outDate = tv_company_outtime.getText().toString().trim();
	    	   jobname = tv_job_name.getText().toString().trim();
	    	   jobtype = tv_job_type.getText().toString().trim();
	    	   jobsalary = tv_job_salary.getText().toString().trim();
	    	   reason = edt_context.getText().toString().trim();
	    	   if(!inDate.equals("")&&!inDate.equals("请选择")){
	    		   if(!outDate.equals("")&&!outDate.equals("请选择")){
	    			   if(!jobname.equals("")&&!jobname.equals("请输入")){
	    				   if(!jobtype.equals("")&&!jobtype.equals("请选择")){
	    					   if(!reason.equals("")&&!reason.equals("输入内容...")){
	    						   // Disabled so that repeated taps send only one request; each
	    						   // service callback and the date-order tip enable it again.
	    						   tv_save.setClickable(false);
	    						   long intime = 0;
	    						   long outtime = 0;
	    						   try {
	    							   // The parse uses the default time zone, so "2015-03" gives
	    							   // midnight on 1 March, and dividing by 1000 gives the
	    							   // seconds the list screen expects. For "至今", outtime stays
	    							   // 0.
	    							   intime = stringToLong(inDate, "yyyy-MM")/1000;
	    							   if(!outDate.equals("至今")){
	    								   outtime = stringToLong(outDate, "yyyy-MM")/1000;
	    							   }
	    							 } catch (ParseException e) {
	    							 e.printStackTrace();
	    							 }
	    						   // A 0 outtime skips the check. For example, an in-date of
	    						   // "2016-05" with an out-date of "2015-12" gives outtime <
	    						   // intime, so a tip is shown and nothing is sent.
	    						   if(outtime!=0&&outtime<intime){
	    							   Util.Tip(this, "离职时间不得小于任职时间");
	    							   tv_save.setClickable(true);
	    							   return;
	    						   }
	    						   WorkExperienceService service = new WorkExperienceService();
	    					         service.setiWorkExperienceService(this);
	    					         if(company.equals("请输入"))
	    					        	 company = "";
	    					         service.onWorkExperienceOperate(WTApp.GetInstance().getSession(), index, type, company, intime, outtime, jobname, 
	    					        		 String.valueOf(industry_id), String.valueOf(salary_id), reason,toNow);
	    					   }else{
	    						   Util.Tip(this, "请填写离职原因");
	    					   }  					   
	    			   }else{
	    				   Util.Tip(this, "请选择职位类别");
	    			   }
	    		   }else{
	    			   Util.Tip(this, "请输入职位名称");
	    		   }
	    	   }else{
				   Util.Tip(this, "请选择离职时间");
			   }
	    	   }else{
				   Util.Tip(this, "请选择任职时间");
			   }
	    	   break;
	       case R.id.tr_company_name:
	    	   showEditCompanyNameDialog();
	         break;
	       case R.id.tr_company_intime:
	    	   showCompanyInTimeDialog();
	         break;
	       case R.id.tr_company_outtime:
	    	   showCompanyOutTimeDialog();
	         break;
	       
	       case R.id.tr_job_name:
	    	   showEdiJobNameDialog();
	         break;
	       case R.id.tr_job_type:
	    	   // Reset before the category screen opens; that screen's choice returns under
	    	   // request code 1.
	    	   WTApp.GetInstance().GetLocalGlobalData().experienceFinished = false;
	    	   startA(ActivityExperienceJobClass.class,false,true,1); //编辑
	         break;
	       case R.id.tr_job_salary:
	    	   Bundle bundle = new Bundle();
	    	   // The current salary id goes to the salary screen; the choice returns under request
	    	   // code 2.
	    	   bundle.putInt("salary_id", salary_id);
	    	   startA(ActivityWorkExperienceSalary.class,bundle,false,true,2); //编辑
	         break;
	     }
	   }

	/**
	 * 将字符串转为时间戳
	 * 
	 * @param strTime
	 * @param formatType
	 * @return
	 * @throws ParseException
	 */
	public static long stringToLong(String strTime, String formatType)
			throws ParseException {
		// Gives milliseconds since the epoch, or 0 if parsing yields null; a ParseException goes
		// to the caller.
		Date date = stringToDate(strTime, formatType); // String类型转成date类型
		if (date == null) {
			return 0;
		} else {
			long currentTime = dateToLong(date); // date类型转成long类型
			return currentTime;
		}
	}

	public static Date stringToDate(String strTime, String formatType)
			throws ParseException {
		// A new formatter on each call, using the default locale and time zone; for example,
		// "2015-03" with "yyyy-MM" gives 1 March 2015 at 00:00.
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		Date date = null;
		date = formatter.parse(strTime);
		return date;
	}

	public static long dateToLong(Date date) {
		return date.getTime();
	}
	
	
	
	/**
	 * 公司名称
	 */
	private void showEditCompanyNameDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The placeholder is cleared so the dialog opens empty. Once it is shown, the dialog gets
		// the screen size in pixels and sits at the bottom with the app's dialog animation.
		String nameStr = tv_company_name.getText().toString().trim();
		if(nameStr.equals("请输入")){
			nameStr = "";
		}
		DialogNameEdit dialogNameEdit = new DialogNameEdit(this, width, height, nameStr, "请输入公司名称");
		dialogNameEdit.setiDialogEditCommon(new IDialogEditCommon() {
			public void onEditSuccess(String str) {
				tv_company_name.setText(str);
			}

			@Override
			public void onEditFailed(String errMsg) {
				Util.Tip(ActivityResumeWorkExperienceDetail.this, "公司名称不能为空");
			}
		});
		Window window = dialogNameEdit.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialogNameEdit.setCancelable(true);
		dialogNameEdit.show();
	}
	
	/**
	 * 公司离职时间
	 */
	public void showCompanyOutTimeDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		String curDate = tv_company_outtime.getText().toString();
		// The placeholder and "至今" both become an empty string, which getYMDArray turns into zeros
		// for the dialog's starting values.
		if(curDate.equals("请选择")||curDate.equals("至今")){
			curDate = "";
		}
		int[] date = getYMDArray(curDate, "-");
		DateDialog birthDialog = new DateDialog(this, new DateDialog.PriorityListener() {
			@Override
			public void refreshPriorityUI(String year, String month, String day, String hours, String mins) {
				// A year of "0" from the dialog marks the open-ended choice, so "至今" is shown and
				// toNow is set; any other year is shown as year-month and clears toNow.
				if(year.equals("0")){
					toNow  = 1;
					tv_company_outtime.setText("至今");
				}else{
					toNow = 0;
					tv_company_outtime.setText(year + "-" + month);
				}
			}
		}, date[0], date[1], date[2], 0, 0, 0, width, height, "日期选择",true,"work");
		Window window = birthDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		birthDialog.setCancelable(true);
		birthDialog.show();
	}

	/**
	 * 公司入职时间
	 */
	public void showCompanyInTimeDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		String curDate = tv_company_intime.getText().toString();
		if(curDate.equals("请选择")){
			curDate = "";
		}
		int[] date = getYMDArray(curDate, "-");
		DateDialog birthDialog = new DateDialog(this, new DateDialog.PriorityListener() {
			@Override
			public void refreshPriorityUI(String year, String month, String day, String hours, String mins) {
				// The in-date has no open-ended choice, so the year and month are always written
				// together.
				tv_company_intime.setText(year + "-" + month);
			}
		}, date[0], date[1], date[2], 0, 0, 0, width, height, "日期选择",false,"work");
		Window window = birthDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		birthDialog.setCancelable(true);
		birthDialog.show();
	}
	
	/**
	  * 得到年 月 日 数组
	  */
	public static int[] getYMDArray(String datetime, String splite) {
		// There are five slots, filled in order from the split parts; for example, "2015-03" with
		// "-" gives {2015, 3, 0, 0, 0}, and callers pass only the first three on. A part that is
		// not a number throws NumberFormatException.
		int[] date = { 0, 0, 0,0,0};// 年 月 日
		if (datetime != null && datetime.length() > 0) {
			String[] dates = datetime.split(splite);
			int position = 0;
			for (String str : dates) {
				date[position] = Integer.valueOf(str);
				position++;
			}
		}
		return date;
	}
	
	/**
	 * 任职职位
	 */
	private void showEdiJobNameDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// As with the company name, the placeholder is cleared so that the dialog opens with an
		// empty field.
		String nameStr = tv_job_name.getText().toString().trim();
		if(nameStr.equals("请输入")){
			nameStr = "";
		}
		DialogNameEdit dialogNameEdit = new DialogNameEdit(this, width, height, nameStr, "请输入职位名称");
		dialogNameEdit.setiDialogEditCommon(new IDialogEditCommon() {
			public void onEditSuccess(String str) {
				tv_job_name.setText(str);
			}

			@Override
			public void onEditFailed(String errMsg) {
				Util.Tip(ActivityResumeWorkExperienceDetail.this, "职位名称不能为空");
			}
		});
		Window window = dialogNameEdit.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		dialogNameEdit.setCancelable(true);
		dialogNameEdit.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 returns the category as "jobName" and "id", and code 2 returns
		// "salaryName" and "salaryId". A null intent or null extras leaves the earlier values
		// unchanged.
		if (requestCode==1){
			if(data!=null){
			Bundle b=data.getExtras();  //data为回传的Intent
			if(b!=null){
			String jobName=b.getString("jobName");//回传的值
			tv_job_type.setText(jobName);
			industry_id = b.getInt("id");
			}
			}
		}else if(requestCode == 2){
			if(data!=null){
				Bundle b=data.getExtras();  //data为回传的Intent
				if(b!=null){
				String salaryName=b.getString("salaryName");//回传的值
				tv_job_salary.setText(salaryName);
				salary_id = b.getInt("salaryId");
				}
				} 
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onWorkExperienceSuccess(WorkExperienceBean bean) {
		// Success closes the screen, and the list screen fetches again in its onResume.
		tv_save.setClickable(true);
		Util.Tip(this, "工作经历保存成功");
		finish();
	}

	@Override
	public void onWorkExperienceFail(String msg) {
		// Failure enables saving again and shows the service's message, keeping the form as
		// entered for another attempt.
		tv_save.setClickable(true);
		Util.Tip(this, msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityResumeWorkExperienceDetail"); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityResumeWorkExperienceDetail");
	}
}
