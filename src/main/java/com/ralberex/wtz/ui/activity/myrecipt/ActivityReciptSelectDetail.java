/*
 * Lets the user pick one of the interview plans offered for an application and send that choice.
 * onCreate reads the extras, then ReciptService loads the plans into infos, which DataAdapter
 * draws with one radio button per row. Row taps leave at most one plan chosen. The confirm button
 * sends each chosen plan through onReciptAnswer and offers a calendar reminder for it. A
 * successful answer sets the recipt result extra that ActivityRecipt uses to reload, then closes
 * the screen once any calendar dialog is dismissed.
 */
package com.ralberex.wtz.ui.activity.myrecipt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.recipt.IReciptService;
import com.ralberex.wtz.http.recipt.ReciptBean;
import com.ralberex.wtz.http.recipt.ReciptResult;
import com.ralberex.wtz.http.recipt.ReciptService;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.util.CalenderEventHelper;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.recipt.InfoDialogRecipt;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityReciptSelectDetail extends ActivityBase implements IReciptService,View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView lv_recipt;
	private DataAdapter adapter;
	private LinearLayout ll_reciptaccept;
	private String industry;
	private String jobname;
	private String companyname;
	
	private TextView tv_industry;
	private TextView tv_name;
	private TextView tv_enterprise;
	private String job_id;
	/**
	 * Rows shown by DataAdapter; onGetRecipOk only appends to it, and onItemClick only flips the
	 * chosen flags.
	 */
	private List<InfoDialogRecipt> infos = new ArrayList<InfoDialogRecipt>();
	/**
	 * Holds the calendar dialog from the last chosen row, so onReciptAnswerOk can wait for it to
	 * close.
	 */
	private Dialog calendarDialog;
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.job_reciptselect_detail);
		Intent intent = this.getIntent();
		Bundle bd = intent.getExtras();
		if (null != bd) {
			industry = bd.getString("industry");
			jobname = bd.getString("jobname");
			companyname = bd.getString("companyname");
			job_id=bd.getString("job_id");
			applyid=bd.getString("applyid");
		}
		
		initview();
		initdata();
		onStartReciptService();
	}
	
	private void initview(){
		ll_reciptaccept = (LinearLayout) findViewById(R.id.ll_reciptaccept);
		ll_reciptaccept.setOnClickListener(this);
		tv_industry = (TextView) findViewById(R.id.tv_industry);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_enterprise = (TextView) findViewById(R.id.tv_enterprise);
		// This list has no header row, so click positions index infos directly.
		lv_recipt = (ListView) findViewById(R.id.lv_recipt);
		adapter=new DataAdapter();
		lv_recipt.setAdapter(adapter);
		lv_recipt.setOnItemClickListener(this);
	}
	
	private void initdata(){
			ll_reciptaccept.setVisibility(View.VISIBLE);
		tv_industry.setText(industry);
		tv_name.setText(jobname);
		tv_enterprise.setText(companyname);
	}
	
	private String applyid;
	public void onStartReciptService(){
		 ReciptService service = new ReciptService();
	     service.setiReciptService(this);
	     service.onGetReciptOptions(WTApp.GetInstance().getSession() , Integer.parseInt(this.applyid));
	}
	public void onGetRecipOk(ReciptBean bean){
		 for (ReciptResult result : bean.getResults()) {
			// 放在listAdapter中，显示一个列表
			InfoDialogRecipt item = new InfoDialogRecipt();
			item.setAddress(result.getInterviewAddress());
			item.setTime(result.getInterviewTime());
			item.setReciptId(result.getReciptId());
			// A plan the server already marks with status 1 starts chosen, so its radio is checked
			// on first draw.
			item.setIsChoosed(result.getStatus()==1);
			item.setInterview(result.getInterviewer());
			item.setTel(result.getInterview_tel());
			// Rows are appended, so a second response would add its plans after the first ones.
			infos.add(item);
	     } 
		 adapter.notifyDataSetChanged();
	}
	public void onReciptAnswerOk(JSONObject bean){
		// Any status other than 1 shows the server's error_message and leaves the screen open with
		// no result set.
		if (bean.getIntValue("status") != 1) {
			Util.Tip(this, bean.getString("error_message"));
			return;
		}
		Util.Tip(this, "面试回执成功");
		Intent intent = new Intent();
        // ActivityRecipt checks for this extra under request code 1 before reloading from page 1.
        intent.putExtra("recipt","ok");
        setResult(Activity.RESULT_OK, intent);
        // A calendar question still open would die with the screen: finish once it is answered.
        if (calendarDialog != null && calendarDialog.isShowing()) {
        	calendarDialog.setOnDismissListener(d -> finish());
        } else {
        	finish();
        }
	}
	public void onReciptFail(String msg){
		Util.Tip(this, msg);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_confirm:
			onSendSelected();
			break;
		case R.id.ll_reciptaccept:
			WTApp.GetInstance().setJobId(Integer.parseInt(job_id));
			startA(ActivityJobDetail2.class , false , true);
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 单选：点击项切换选中，其余取消
		for (int i = 0; i < infos.size(); i++) {
			// With chosen flags [false, true, false], tapping row 0 gives [true, false, false];
			// tapping row 1 instead gives all false.
			if (i==position) {
				infos.get(i).setIsChoosed(!infos.get(i).getIsChoosed());
			}
			else{
				infos.get(i).setIsChoosed(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	public void onSendSelected(){
		// Each chosen row sends its answer and then offers a calendar event for its interview
		// time; with none chosen, the user is asked to choose.
		boolean anyChosen = false;
		for (int i = 0; i < infos.size(); i++) {
		if (infos.get(i).getIsChoosed()) {
			 anyChosen = true;
			 // Each chosen row gets a fresh service reporting to this activity, so
			 // onReciptAnswerOk runs once for each answer that returns.
			 ReciptService service = new ReciptService();
		     service.setiReciptService(this);
		     service.onReciptAnswer(WTApp.GetInstance().getSession() , infos.get(i).getReciptId());
			
		     //获取面试时间和地点
					long time = CalenderEventHelper.getMillis(infos.get(i).getTime());
					String address =infos.get(i).getAddress();
					String title = jobname;
					String companyName = companyname;
					Integer aheadMinutes = 30;//面试提前半小时
					// The event body is built as CRLF-separated lines: a heading, the reminder
					// text with aheadMinutes filled in as 30, then company, job and address.
					StringBuilder eventTitle = new StringBuilder();
					eventTitle.append("微淘职面试通知:").append("\r\n");
					eventTitle.append(String.format("请%d分钟后到指定地点参加面试",aheadMinutes)).append("\r\n");
					eventTitle.append(String.format("公司名称:%s",companyName)).append("\r\n");
					eventTitle.append(String.format("职位名称:%s",title)).append("\r\n");
					eventTitle.append(String.format("面试地址:%s",address)).append("\r\n");
					// Each call replaces calendarDialog, so with several chosen rows only the last
					// dialog is tracked.
					calendarDialog = CalenderEventHelper.addCalenderEventWithDialog(this, "[微淘职]面试提醒", eventTitle.toString(), address,time, aheadMinutes);
		}
		}
		if (!anyChosen) {
			Util.Tip(this, "请选择");
		}
	}
	
	private class DataAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Guarded against null, so an unset list draws as empty.
			return infos != null ? infos.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return infos != null ? infos.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater inflater = LayoutInflater.from(ActivityReciptSelectDetail.this);
			ViewHolder vh;
			// A recycled row reuses the ViewHolder stored in its tag and skips the findViewById
			// lookups.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_recipt_detail, null);
				vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				vh.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
				vh.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
				vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				vh.rb = (RadioButton) convertView.findViewById(R.id.rb);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
				// Plans are labelled from 1, so position 0 shows as plan 1.
				vh.tv_num.setText("方案"+(position+1));
				vh.tv_time.setText((infos.get(position)).getTime());
				vh.tv_contact.setText(infos.get(position).getInterview());
				vh.tv_phone.setText(infos.get(position).getTel());
				vh.tv_address.setText((infos.get(position)).getAddress());
				// The radio is set from isChoosed on every bind, so a recycled row never keeps the
				// previous row's check.
				vh.rb.setChecked(infos.get(position).getIsChoosed());
			return convertView;
		}
		
		class ViewHolder{
			private TextView tv_num;
			private TextView tv_time;
			private TextView tv_contact;
			private TextView tv_phone;
			private TextView tv_address;
			private RadioButton rb;
		}
	}
	@Override
	protected void onResume(){
		super.onResume();		                       
		// Page start and end use the same name, so the visit is timed as one page.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityReciptSelectDetail");
	}
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityReciptSelectDetail");
	}
}
