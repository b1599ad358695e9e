/*
 * Renders job postings in a ListView. Each row wraps a network job record plus visibility and
 * checked flags for an apply checkbox, and setDatas swaps in a new list and refreshes. getView
 * reuses rows through a ViewHolder kept in the row's tag, truncates the job name to 10 and the
 * address to 20 characters, and styles the industry label by matching its text against fixed
 * category names.
 */
package com.ralberex.wtz.ui.activity.joblist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralberex.wtz.R;

import java.util.List;

public class AdapterJobList extends BaseAdapter {

	/**
	 * Reassigned on every getView call, so it only ever holds the row currently being bound.
	 */
	private ViewHolder holder;
	private List<JobListInfo> jobListInfos;
	private Context context;
	public void appendData(List<JobListInfo> jobListInfos) {

	}
	public List<JobListInfo> getDatas()
	{
		return jobListInfos;
	}
	public void setDatas(List<JobListInfo> jobListInfos) {
		this.jobListInfos = jobListInfos;
		notifyDataSetChanged();
	}
	



	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setDatas is
		// called.
		return jobListInfos == null ? 0 : jobListInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return jobListInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the job id is carried in the v_tag view's tag instead.
		return 0;
	}

	public class ViewHolder {
		TextView tvJob, tvWelfare, tvCompany, tvSalary, tvAddress, tvDistance,tv_industry;
		CheckBox cbApply;
		View tag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// New rows are inflated and their views looked up once; recycled rows get their holder
		// back from the tag set at the end of this branch.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_joblist1, null);
			holder.tag  = convertView.findViewById(R.id.v_tag);
			holder.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
			holder.tvJob = (TextView) convertView.findViewById(R.id.tv_job_name);
			holder.tvWelfare = (TextView) convertView.findViewById(R.id.tv_welfare);
			holder.tvCompany = (TextView) convertView
					.findViewById(R.id.tv_company);
			holder.tvSalary = (TextView) convertView.findViewById(R.id.tv_salary);
			holder.cbApply = (CheckBox) convertView.findViewById(R.id.cb_chosen);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		// The wrapper at this position supplies the network record for the text fields and keeps
		// the row's checkbox flags separately.
		com.ralberex.wtz.http.joblist.bean.JobListInfo info = jobListInfos.get(position).getInfo();

		holder.tvJob.setText(formatString(10,info.getName()));
		holder.tag.setTag(Integer.valueOf(info.getId()));
		holder.tvWelfare.setText(info.getWelfare());
		holder.tvCompany.setText(info.getEnterpriseName());
		holder.tvSalary.setText(info.getSalary());
		holder.tvDistance.setText(info.getDistance());
		// Visibility and checked state are set on every bind because a recycled row would
		// otherwise keep the values of the job it showed before.
		holder.cbApply.setVisibility(jobListInfos.get(position).getIsCheckVisible() ? View.VISIBLE : View.GONE );
		holder.cbApply.setChecked(jobListInfos.get(position).getIsChecked());
		holder.tvAddress.setText(formatString(20,info.getAddress()));
		// A null industry value falls back to 其他, which matches none of the names below and takes
		// the final branch with size 15 text.
		String str = "其他";
		if(info.getIndustry_id()!=null){
			str = info.getIndustry_id();
	    }
	    if(str.equals("销售类")){
			 holder.tv_industry.setText(str);
			 holder.tv_industry.setTextSize(13);
			 holder.tv_industry.setTextColor(Color.rgb(0, 192, 255));
			 holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg1);
		 }else if(str.equals("文职类")){
			 holder.tv_industry.setText(str);
			 holder.tv_industry.setTextSize(13);
			 holder.tv_industry.setTextColor(Color.rgb(88, 90, 168));
			 holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg2);
		 }else if(str.equals("客服类")){
			 holder.tv_industry.setText(str);
			 holder.tv_industry.setTextSize(13);
			 holder.tv_industry.setTextColor(Color.rgb(255, 210, 0));
			 holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg3);
		 }else if(str.equals("普工类")){
			 holder.tv_industry.setText(str);
			 holder.tv_industry.setTextSize(13);
			 holder.tv_industry.setTextColor(Color.rgb(244, 120, 175));
			 holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg4);
		 }else if(str.equals("技工类")){
			 holder.tv_industry.setText(str);
			 holder.tv_industry.setTextColor(Color.rgb(140, 198, 63));
			 holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg5);
		 }else if(str.equals("生活服务")){
			 holder.tv_industry.setText(str);
			 holder.tv_industry.setTextSize(10);
			 holder.tv_industry.setTextColor(Color.rgb(255, 175, 0));
			 holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg6);
		 }else if(str.equals("物流运输")){
			 holder.tv_industry.setText(str);
			 holder.tv_industry.setTextSize(10);
			 holder.tv_industry.setTextColor(Color.rgb(235, 99, 101));
			 holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg8);
		 }else if(str.equals("实习生")){
			 holder.tv_industry.setTextSize(13);
			 holder.tv_industry.setText(str);
			 holder.tv_industry.setTextColor(Color.rgb(6, 235, 216));
			 holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg7);
		 }else if(str.equals("兼职/临时工")){
			 holder.tv_industry.setText(str);
			 holder.tv_industry.setTextSize(10);
			 holder.tv_industry.setTextColor(Color.rgb(136, 56, 249));
			 holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg9);
		 }else{
			holder.tv_industry.setText(str);
			holder.tv_industry.setTextSize(15);
			holder.tv_industry.setTextColor(Color.rgb(168, 203, 225));
			holder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg10);
		 }
	    return convertView;
	}
	/**
	 * Null becomes an empty string, and text longer than len is cut to len characters plus "...";
	 * e.g. len 10 with a 12-character name gives 13 characters, while exactly 10 characters is
	 * left unchanged.
	 */
	public String formatString(int len,String str)
	{
		if(str == null)
        	str = "";
        else if (str.length() > len) {
        	str = str.substring(0, len)+"...";
		}
        return str;
	}
	/**
	 * Same rule with a fixed limit of 15 characters.
	 */
	public String formatString(String str){
		if(str == null)
        	str = "";
        else if (str.length() > 15) {
        	str = str.substring(0, 15)+"...";
		}
        return str;
	}

}
