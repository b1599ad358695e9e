/*
 * Shows the signed-in user's work-experience entries in a list. The entries are fetched each time
 * the screen resumes, and the results arrive through the IWorkExperienceService callbacks that
 * this activity implements. The adapter reads the shared workExperienceInfos array, which
 * onWorkExperienceSuccess replaces before it notifies the list. Tapping a row stores that entry in
 * the app's global data and opens the detail screen with position set to the row index plus one,
 * while the add row opens it with position 0. A horizontal swipe on a row reveals that row's
 * delete control, which sends an operate request of type "3" for the entry's index.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.industry.IndustryDetailBean;
import com.ralberex.wtz.db.industry.IndustryDetailDao;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.workexperience.IWorkExperienceService;
import com.ralberex.wtz.http.workexperience.WorkExperienceService;
import com.ralberex.wtz.http.workexperience.bean.WorkExperience;
import com.ralberex.wtz.http.workexperience.bean.WorkExperienceBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

/**
 * 工作经历
 */
public class ActivityResumeWorkExperience extends ActivityBase implements IWorkExperienceService{

	/**
	 * Replaced as a whole on each successful fetch; until the first one it is null and the adapter
	 * reports zero rows.
	 */
	private WorkExperience[]workExperienceInfos;
	private ListView lv_workexperience;
	private DataAdapter dataAdapter;
	private LinearLayout ll_add_workexperience;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_resume_workexperience);	 
		
		initview();
	}
	
	@Override
	protected void onResume() {
		// Reloading here rather than in onCreate lets the list pick up entries added or edited in
		// the detail screen once that screen finishes and this activity resumes.
		initdata();
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityResumeWorkExperience"); 
	}
	
	private void initview(){
		lv_workexperience = (ListView)findViewById(R.id.lv_workexperience);
		dataAdapter = new DataAdapter();
		lv_workexperience.setAdapter(dataAdapter);
		ll_add_workexperience = (LinearLayout)findViewById(R.id.ll_add_workexperience);
		// The activity itself is the listener; onClick below dispatches on the view id.
		ll_add_workexperience.setOnClickListener(this);
	}
	
	private void initdata(){
		WorkExperienceService service = new WorkExperienceService();
		// The service reports back through onWorkExperienceSuccess or onWorkExperienceFail on this
		// activity.
		service.setiWorkExperienceService(this);
		service.onGetWorkExperience(WTApp.GetInstance().getSession());
	}
	@Override
	   public void onClick(View v) {
	     switch (v.getId()) {
	       case R.id.btn_back:
	         finish();
	         break;
	       case R.id.btn_save:
	    	   startA(ActivitySkillCheck.class,false,true); //个人技能
	    	   finish();
	    	   break;
	       case R.id.ll_add_workexperience:
	    	    Bundle bundle = new Bundle();
				// Position 0 makes the detail screen start blank and create a new entry; rows pass
				// their index plus one so that editing can be told apart.
				bundle.putInt("position", 0); //新增
				startA(ActivityResumeWorkExperienceDetail.class,bundle,false,true); //工作经验详情
	    	   break;
	     }
	   }

	private class DataAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return workExperienceInfos!=null ? workExperienceInfos.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return workExperienceInfos!=null ? workExperienceInfos[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Holds the last delete control revealed by a swipe, shared by every row, so the next
		 * touch-down on any row can hide it.
		 */
		private TextView curDel_tv;//点击删除控件
		/**
		 * x is the touch-down X coordinate and ux the touch-up X; their distance decides whether
		 * the gesture was a swipe.
		 */
		private float x,ux;

		class ViewHolder {
			private TextView tv_companyname;
			private TextView tv_name;
			private TextView tv_time;
			private TextView tv_delete;
		}
		
		@Override
		public View getView(final int position,  View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(ActivityResumeWorkExperience.this);
			 ViewHolder holder = null;
			 // Rows are inflated once and then reused; the holder in the tag caches the four child
			 // views so that recycled rows skip findViewById.
			 if(convertView == null) {
			 holder = new ViewHolder();
			 convertView = inflater.inflate(R.layout.item_resume_workexperience, null);
			 holder.tv_companyname = (TextView)convertView.findViewById(R.id.tv_companyname);
			 holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			 holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			 holder.tv_delete = (TextView)convertView.findViewById(R.id.tv_delete);
			 convertView.setTag(holder);
			 }else{
				 holder = (ViewHolder)convertView.getTag();
			 }
			 String endData = "";
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			 // An end date equal to this exact value is shown as the literal "至今" instead of as a
			 // month.
			 if(-1735718400 == (workExperienceInfos[position].getEndDate())){
				 endData = "至今";
			 }else{
				 // Dates are held in seconds, so they are multiplied by 1000 as a long before
				 // formatting; for example, 1420070400 in a UTC default zone gives "2015-01".
				 endData = sdf.format(workExperienceInfos[position].getEndDate() * 1000l);
			 }
			 String startData = sdf.format(workExperienceInfos[position].getStartDate() * 1000l);
			 holder.tv_companyname.setText(workExperienceInfos[position].getCompany().toString().trim());
			 // The industry name is looked up locally on every bind; when nothing matches, the
			 // text is cleared so that a recycled row does not keep an old name.
			 IndustryDetailDao industryDetailDao = new IndustryDetailDao(ActivityResumeWorkExperience.this);
			 IndustryDetailBean industryDetailBean;
			 industryDetailBean = industryDetailDao.queryIndustryDetail(workExperienceInfos[position].getIndustry_id());
			 if(industryDetailBean!=null){
				 holder.tv_name.setText(industryDetailBean.getChildName());
			 }else{
				 holder.tv_name.setText("");
			 }
			 holder.tv_time.setText(startData+"～"+endData);
			 
			 convertView.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Bundle bundle = new Bundle();
						// The entry itself travels through the app's global data, not the bundle;
						// only the shifted position goes in the extras.
						bundle.putInt("position", position+1); //编辑
						WTApp.GetInstance().GetLocalGlobalData().setWorkExperience(workExperienceInfos[position]);
						startA(ActivityResumeWorkExperienceDetail.class,bundle,false,true); //工作经验详情
					}
			 });
			 
			 // A touch-down while a delete control is showing hides it and consumes the event. A
			 // touch-up more than 20 px from the touch-down reveals this row's delete control; for
			 // example, down at 100 and up at 130 gives 30. Moves are always consumed. Only events
			 // that return false reach the row's normal click handling.
			 convertView.setOnTouchListener(new android.view.View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Read from the touched view's own tag, so it refers to the row that got
						// the event, not the one bound last.
						ViewHolder holder = (ViewHolder)v.getTag();
						if(event.getAction()==MotionEvent.ACTION_DOWN)
							{
							x = event.getX();
							if(curDel_tv != null && curDel_tv.getVisibility() == View.VISIBLE){
								curDel_tv.setVisibility(View.GONE);
								return true;
							}
							}else if(event.getAction()==MotionEvent.ACTION_UP){
							ux = event.getX();
		                    if(holder.tv_delete!=null&&(Math.abs(x-ux) > 20))
		                    {
		                        holder.tv_delete.setVisibility(View.VISIBLE);
		                        curDel_tv = holder.tv_delete;
		                        return true;
		                    }
						}else if(event.getAction()==MotionEvent.ACTION_MOVE){
						 return true;
						}
						return false;
					}
			 });
			 
			 holder.tv_delete.setOnClickListener(new android.view.View.OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					if(curDel_tv != null){
						curDel_tv.setVisibility(View.GONE);
					}
					// The delete request uses the entry's index field, not the list position.
					deleteWorkExperience(workExperienceInfos[position].getIndex());
				}
			 });
			 
			return convertView;
		}
		
	}
	
	@Override
	public void onWorkExperienceSuccess(WorkExperienceBean bean) {
		// A response without a work-experience payload triggers a new fetch instead of updating
		// the list.
		if(bean.getWorkExperience() == null)
			initdata();
		else{
			workExperienceInfos = bean.getWorkExperience().getWorkExperienceInfos();
	    	dataAdapter.notifyDataSetChanged();
	    	// The add row is hidden when exactly three entries exist.
	    	if(workExperienceInfos.length == 3)
	    		ll_add_workexperience.setVisibility(View.GONE);
	    	else
	    		ll_add_workexperience.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onWorkExperienceFail(String msg) {
		
	}

	private void deleteWorkExperience(int index){
		WorkExperienceService service = new WorkExperienceService();
		service.setiWorkExperienceService(this);
		// Type "3" with blank or zero values for every field except the session and index; the
		// detail screen uses the same call with types "1" and "2".
		service.onWorkExperienceOperate(WTApp.GetInstance().getSession(), index, "3", "", 0l, 0l, "", "", "", "", 0);
		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityResumeWorkExperience");
	}
	

}
