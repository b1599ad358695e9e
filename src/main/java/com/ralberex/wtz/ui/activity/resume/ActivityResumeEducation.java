/*
 * Shows the signed-in user's education entries in a list and lets them add, open or delete an
 * entry. Each time the screen resumes, initdata asks EduExperienceService for the entries, and the
 * reply comes back through onEduExperienceSuccess. That callback stores the array, refreshes
 * DataAdapter and hides the add row once three entries exist. A tap on a row puts that entry in
 * the app's global data and opens the detail screen. A horizontal swipe on a row shows its delete
 * button, which sends a delete request through the same service and callback.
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
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.eduexperience.EduExperienceService;
import com.ralberex.wtz.http.eduexperience.IEduExperienceService;
import com.ralberex.wtz.http.eduexperience.bean.EduExperience;
import com.ralberex.wtz.http.eduexperience.bean.EduExperienceBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

public class ActivityResumeEducation extends ActivityBase implements
		IEduExperienceService{
	
	private ListView lv_eduexperience;
	/**
	 * Null until the first successful reply; the adapter reports zero rows while it is null.
	 */
	private EduExperience[] eduExperienceInfos;
	private DataAdapter dataAdapter;
	private LinearLayout ll_add_eduexperience;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_resume_education);
		initview();
	}

	@Override
	protected void onResume() {
		// Fetching here instead of in onCreate reloads the list each time the detail screen
		// finishes after a save.
		initdata();
	
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityResumeEducation");
	}

	private void initview() {
		
		lv_eduexperience=(ListView) findViewById(R.id.lv_eduexperience);
		dataAdapter=new DataAdapter();
		lv_eduexperience.setAdapter(dataAdapter);
		ll_add_eduexperience=(LinearLayout) findViewById(R.id.ll_add_eduexperience);
		ll_add_eduexperience.setOnClickListener(this);
		
	}

	/**
	 * A new service is built on each call and given this activity as its listener, so the reply
	 * arrives in onEduExperienceSuccess or onEduExperienceFail.
	 */
	private void initdata() {
		
		EduExperienceService eduService=new EduExperienceService();
		eduService.setiEduExperienceService(this);
		eduService.onGetEduExperience(WTApp.GetInstance().getSession());
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_save:
			startA(ActivityResumeWorkExperience.class, false, true);
			finish();
			break;

		case R.id.ll_add_eduexperience:
			Bundle b=new Bundle();
			// Position 0 puts the detail screen in new-entry mode; rows send position+1, so 0
			// never stands for an existing row.
			b.putInt("position", 0);
			startA(ActivityResumeEducationdetail.class,b, false, true);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onEduExperienceSuccess(EduExperienceBean eduExperienceBean) {
		
		// A reply without an experience object, whether to the fetch or to a delete, leads to a
		// fresh fetch instead of a redraw.
		if (eduExperienceBean.getEduExperience() == null) {
			initdata();
		}else {
			
			eduExperienceInfos=eduExperienceBean.getEduExperience().getEduExperienceInfos();
			dataAdapter.notifyDataSetChanged();
			
			// Only an exact count of three hides the add row; any other count, including zero,
			// shows it.
			if (eduExperienceInfos.length==3) {
				
				ll_add_eduexperience.setVisibility(View.GONE);
				
			}else {
				
				ll_add_eduexperience.setVisibility(View.VISIBLE);
				
			}
			
			
		}
		
		
	}

	@Override
	public void onEduExperienceFail(String errMsg) {
		
		
		
	}
	
private class DataAdapter extends BaseAdapter {
		
		/**
		 * Shared by every row: x and ux hold the down and up positions of the latest gesture, and
		 * curDel_tv is the one delete button currently shown, so opening another row's button or
		 * touching any row can hide it.
		 */
		private float x,ux;
		private TextView curDel_tv;
		
		@Override
		public int getCount() {
			return eduExperienceInfos != null ? eduExperienceInfos.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return eduExperienceInfos != null ? eduExperienceInfos[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position,  View convertView, ViewGroup parent) {
			
			final LayoutInflater from =LayoutInflater.from(ActivityResumeEducation.this);
			
			ViewHolder mViewHolder;
			// Recycled rows keep their holder in the view tag, which saves repeating findViewById
			// for each bind.
			if(convertView==null) {
				// 没有缓存的View，去inflater出来
				mViewHolder=new ViewHolder();
				convertView=from.inflate(R.layout.item_resume_eduexperience,null);

				mViewHolder.tv_schoolname=(TextView) convertView.findViewById(R.id.tv_schoolname);
				mViewHolder.tv_profession=(TextView) convertView.findViewById(R.id.tv_profession);
				mViewHolder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				mViewHolder.tv_delete=(TextView) convertView.findViewById(R.id.tv_delete);
				
				convertView.setTag(mViewHolder);
			}
			else {
				// 有缓存的Holder，直接拿来用
				mViewHolder=(ViewHolder) convertView.getTag();
			}
			
			SimpleDateFormat format=new SimpleDateFormat("yyyy");
			String startData=null;
			String endData=null;
			if (-1735718400L==eduExperienceInfos[position].getEndDate()) {// sentinel end date meaning "until now"
				endData="至今";
			}else {
				
				// The server sends seconds and SimpleDateFormat takes milliseconds, so a stored
				// 1,500,000,000 is formatted as 1,500,000,000,000 ms, and only the year is shown.
				endData=format.format(eduExperienceInfos[position].getEndDate()*1000L);
				
				
			}
			
			startData=format.format(eduExperienceInfos[position].getStartDate()*1000L);
			mViewHolder.tv_schoolname.setText(eduExperienceInfos[position].getSchool().toString().trim());
			mViewHolder.tv_profession.setText(eduExperienceInfos[position].getProfession());
			mViewHolder.tv_time.setText(startData+"～"+endData);
			

			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
										

					Bundle b=new Bundle();
					b.putInt("position", position+1);
					// The detail screen reads the chosen entry from global data, not from the
					// bundle; the bundle only says which mode to open in.
					WTApp.GetInstance().GetLocalGlobalData().setEduExperience(eduExperienceInfos[position]);
					startA(ActivityResumeEducationdetail.class,b, false, true);
					
				}
			});
			
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean result = false;
					ViewHolder tempHolder = (ViewHolder) v.getTag();
					// A new touch first closes any delete button left open and consumes the event.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						x = event.getX();
						if(curDel_tv != null && curDel_tv.getVisibility() == View.VISIBLE){
							curDel_tv.setVisibility(View.GONE);
							result = true;
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						ux = event.getX();
						// A move of more than 20 px in either direction counts as a swipe: down at
						// 100 and up at 70 gives 30, which shows this row's delete button.
						if(tempHolder.tv_delete != null && Math.abs(x - ux) > 20){
							tempHolder.tv_delete.setVisibility(View.VISIBLE);
							curDel_tv = tempHolder.tv_delete;
							result = true;
						}
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						// Consuming the move events keeps the ListView from taking over the
						// gesture before ACTION_UP arrives.
						result = true;
					}
					return result;
				}
			});
			mViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (curDel_tv != null) {
						curDel_tv.setVisibility(View.GONE);
					}
					// The server-side index of the entry is sent, not its list position.
					deleteWorkExperience(eduExperienceInfos[position].getIndex());
					
				}
			});
			
			return convertView;
		}
		
		
		
		class ViewHolder {
			private TextView tv_schoolname;
			private TextView tv_profession;
			private TextView tv_time;
			private TextView tv_delete;
			
		}
		
	}
/**
 * Sends operation type "3" with empty fields. The detail screen uses "1" for a new entry and "2"
 * for an edit. The reply goes to onEduExperienceSuccess like a fetch.
 */
private void deleteWorkExperience(int index) {
		
		EduExperienceService eduService=new EduExperienceService();
		eduService.setiEduExperienceService(this);
		eduService.onEduExperienceOperate(WTApp.GetInstance().getSession(), index, "3", "", 0, 0, "", "", 0);
		
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityResumeEducation");
	}
}
