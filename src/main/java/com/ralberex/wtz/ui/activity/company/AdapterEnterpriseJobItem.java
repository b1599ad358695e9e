/*
 * Binds an enterprise's jobs to list rows showing an industry badge, job name, welfare, salary and
 * one of two status markers. The host sets the inflater, hands over a list through appendData or
 * setJobLists, then calls notifyDataSetChanged. getView stores each job's id as the tag of the
 * row's v_tag view, where the host's item click handler reads it back.
 */
package com.ralberex.wtz.ui.activity.company;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseJobList;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司面板下职位的列表显示
 */
public class AdapterEnterpriseJobItem extends BaseAdapter {
	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound; getView reassigns it on every call, so it is only meaningful
	 * during that call.
	 */
	private ViewHolder viewHolder;
	private List<EnterpriseJobList> jobLists;

	public List<EnterpriseJobList> getJobLists() {
		return jobLists;
	}

	public void setJobLists(List<EnterpriseJobList> jobLists) {
		this.jobLists = jobLists;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		// A null list means no rows, so getView is not asked for rows before data arrives.
		return jobLists == null ? 0 : jobLists.size();
	}

	@Override
	public Object getItem(int position) {
		return jobLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the id given to click listeners does not identify a job; the
		// host reads the v_tag tag instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its views cached in a ViewHolder tag; a recycled row reuses
		// that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_company_job, null);
			viewHolder = new ViewHolder();
			viewHolder.vTag = convertView.findViewById(R.id.v_tag);
			viewHolder.tv_industry = (TextView) convertView
					.findViewById(R.id.tv_industry);
			viewHolder.tvJobName = (TextView) convertView
					.findViewById(R.id.job_name);
			viewHolder.tvSalary = (TextView) convertView
					.findViewById(R.id.tv_salary);
			viewHolder.tvWelfare = (TextView) convertView
					.findViewById(R.id.tv_welfare);
			viewHolder.ivDetail = (ImageView) convertView
					.findViewById(R.id.iv_detail);
			viewHolder.ivFinish = (ImageView) convertView
					.findViewById(R.id.iv_finish);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The host's onItemClick parses this tag back into the job id, so it must stay the job's
		// id.
		viewHolder.vTag.setTag(jobLists.get(position).getId());
		//industry是后台提供的字段，保存转为String来判断类别
		String industry = jobLists.get(position).getIndustry_name();
		// A missing or empty industry shows as "其他". An industry matching no named branch shows its
		// own text with the style of "其他".
		if (industry == null || industry.equals("")) {
			industry = "其他";
		}
		
		// Every branch sets text, size, colour and background, so a recycled row keeps no badge
		// style from its previous job. Sizes differ by branch: 12 for most, 9 for the longer names
		// and the part-time one, 15 for the fallback.
		if (industry.equals("销售类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(12);
			viewHolder.tv_industry.setTextColor(Color.rgb(0, 192, 255));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg1);
		}else if (industry.equals("文职类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(12);
			viewHolder.tv_industry.setTextColor(Color.rgb(88, 90, 168));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg2);
		}else if (industry.equals("客服类")) {	
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(12);
			viewHolder.tv_industry.setTextColor(Color.rgb(255, 210, 0));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg3);
		}else if (industry.equals("普工类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(12);
			viewHolder.tv_industry.setTextColor(Color.rgb(244, 120, 175));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg4);
		}else if (industry.equals("技工类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(12);
			viewHolder.tv_industry.setTextColor(Color.rgb(140, 198, 63));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg5);
		}else if (industry.equals("生活服务")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(9);
			viewHolder.tv_industry.setTextColor(Color.rgb(255, 175, 0));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg6);
		}else if (industry.equals("物流运输")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(9);
			viewHolder.tv_industry.setTextColor(Color.rgb(235, 99, 101));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg8);
		}else if (industry.equals("实习生")) {
			viewHolder.tv_industry.setTextSize(12);
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextColor(Color.rgb(6, 235, 216));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg7);
		}else if (industry.equals("兼职/临时工")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(9);
			viewHolder.tv_industry.setTextColor(Color.rgb(136, 56, 249));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg9);
		}else {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(15);
			viewHolder.tv_industry.setTextColor(Color.rgb(168, 203, 225));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg10);
		}

		viewHolder.tvJobName.setText(jobLists.get(position).getName());
		viewHolder.tvWelfare.setText(jobLists.get(position).getWelfare());
		viewHolder.tvSalary.setText(jobLists.get(position).getSalary());
		// Only values 1 and 2 change the markers: 1 shows ivDetail and hides ivFinish, 2 does the
		// reverse, and any other value leaves both as the recycled row had them.
		if (jobLists.get(position).getIsOffline() == 1) {
			viewHolder.ivDetail.setVisibility(View.VISIBLE);
			viewHolder.ivFinish.setVisibility(View.GONE);
		} else if (jobLists.get(position).getIsOffline() == 2) {
			viewHolder.ivDetail.setVisibility(View.GONE);
			viewHolder.ivFinish.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Replaces rather than adds: the adapter ends up holding the caller's list itself, so later
	 * changes to that list show after the next notifyDataSetChanged.
	 */
	public void appendData(List<EnterpriseJobList> mJobLists) {
		jobLists = null;
		jobLists = new ArrayList<EnterpriseJobList>();
		jobLists = mJobLists;
	}

	/**
	 * Caches a row's child views so binding a recycled row needs no findViewById calls.
	 */
	private class ViewHolder {
		View vTag;
		TextView tv_industry;
		TextView tvJobName;
		TextView tvSalary;
		TextView tvWelfare;
		ImageView ivDetail;
		ImageView ivFinish;
	}

}
