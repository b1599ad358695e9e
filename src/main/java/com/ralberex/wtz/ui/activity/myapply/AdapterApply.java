/*
 * Renders each ApplyInfo as a row of the applications list. The list comes from setInfos and stays
 * shared with the caller, so the caller changes it and then calls notifyDataSetChanged, and
 * getCount follows its size. getView reuses row views through a ViewHolder stored as the view's
 * tag. It gives the industry badge a text size, colour and background chosen by category, then
 * shows or hides the row's views according to the status code. setContext must be called before
 * the first getView, because inflation uses that context.
 */
package com.ralberex.wtz.ui.activity.myapply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.wtz.R;

import java.util.List;

public class AdapterApply extends BaseAdapter  {
	private List<ApplyInfo> infos;
	private Context context;
	/**
	 * Holds the holder of the row being bound in the current getView call, and is overwritten on
	 * every call.
	 */
	private ViewHolder viewHolder;

	public List<ApplyInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<ApplyInfo> infos) {
		this.infos = infos;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// With no list set, the adapter reports zero rows instead of failing.
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos == null ? null : infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0, so callers identify rows by position, as
		// ActivityApplyWait.onItemClick does.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A new row is inflated without a parent, and its looked-up views are stored as the tag; a
		// recycled row reads them back instead of searching again.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_job_apply, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_industry = (TextView) view
					.findViewById(R.id.tv_industry);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_welfare = (TextView) view.findViewById(R.id.tv_welfare);
			viewHolder.tv_enterprise = (TextView) view
					.findViewById(R.id.tv_enterprise);
			viewHolder.tv_enterprise_full = (TextView) view
					.findViewById(R.id.tv_enterprise_full);
			viewHolder.tv_salary = (TextView) view.findViewById(R.id.tv_salary);
			viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
			viewHolder.iv_status = (ImageView) view
					.findViewById(R.id.iv_status);
			viewHolder.line = view.findViewById(R.id.line);
			viewHolder.tv_refuse_notice = (TextView) view.findViewById(R.id.tv_refuse_notice);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		String industry = infos.get(position).getIndustry();
		// A null or empty industry becomes the fallback label, which matches none of the named
		// categories and so takes the final style branch.
		if (industry == null || industry.equals("")) {
			industry = "其他";
		}

		// A value outside these ten is shown as it is, in the style of "其他".
		if (industry.equals("销售类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(0, 192, 255));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg1);
		} else if (industry.equals("文职类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(88, 90, 168));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg2);
		} else if (industry.equals("客服类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(255, 210, 0));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg3);
		} else if (industry.equals("普工类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(244, 120, 175));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg4);
		} else if (industry.equals("技工类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(140, 198, 63));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg5);
		} else if (industry.equals("生活服务")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(10);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(255, 175, 0));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg6);
		} else if (industry.equals("物流运输")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(10);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(235, 99, 101));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg8);
		} else if (industry.equals("实习生")) {
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(6, 235, 216));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg7);
		} else if (industry.equals("兼职/临时工")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(10);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(136, 56, 249));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg9);
		} else {
			// Used for the fallback label and for any industry text not listed above.
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(15);
			viewHolder.tv_industry.setTextColor(android.graphics.Color.rgb(168, 203, 225));
			viewHolder.tv_industry
					.setBackgroundResource(R.drawable.job_ovel_bg10);
		}

		viewHolder.tv_name.setText(infos.get(position).getJobName());
		viewHolder.tv_welfare.setText(infos.get(position).getWelfare());
		viewHolder.tv_enterprise.setText(infos.get(position).getCompanyName());
		viewHolder.tv_enterprise_full.setText(infos.get(position)
				.getCompanyName());
		viewHolder.tv_salary.setText(infos.get(position).getSalary() + "/月");
		// Each branch sets the visibility of all six status-related views because recycled rows
		// keep the previous row's state. A status outside "0" to "5" changes nothing, so it shows
		// whatever the reused view last had.
		String status = infos.get(position).getStatus();
		if(status.equals("0")){
			viewHolder.tv_status.setText("申请中...");
			viewHolder.tv_enterprise_full.setVisibility(View.GONE);
			viewHolder.iv_status.setVisibility(View.GONE);
			viewHolder.tv_enterprise.setVisibility(View.VISIBLE);
			viewHolder.tv_status.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.GONE);
			viewHolder.tv_refuse_notice.setVisibility(View.GONE);
		}else if(status.equals("1")){
			viewHolder.tv_status.setText("再接再厉");
			viewHolder.tv_enterprise_full.setVisibility(View.GONE);
			viewHolder.iv_status.setVisibility(View.GONE);
			viewHolder.tv_enterprise.setVisibility(View.VISIBLE);
			viewHolder.tv_status.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.tv_refuse_notice.setVisibility(View.VISIBLE);
		}else if(status.equals("2") || status.equals("3")){
			viewHolder.tv_status.setText("诚邀面试");
			viewHolder.tv_enterprise_full.setVisibility(View.GONE);
			viewHolder.iv_status.setVisibility(View.GONE);
			viewHolder.tv_enterprise.setVisibility(View.VISIBLE);
			viewHolder.tv_status.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.GONE);
			viewHolder.tv_refuse_notice.setVisibility(View.GONE);
		}else if(status.equals("4")){
			viewHolder.tv_status.setText("企业已查看");
			viewHolder.tv_enterprise_full.setVisibility(View.GONE);
			viewHolder.iv_status.setVisibility(View.GONE);
			viewHolder.tv_enterprise.setVisibility(View.VISIBLE);
			viewHolder.tv_status.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.GONE);
			viewHolder.tv_refuse_notice.setVisibility(View.GONE);
		}else if(status.equals("5")){
			// Status "5" swaps the short company name and text label for the full company name and
			// the status image; tv_status keeps its earlier text but is hidden.
			viewHolder.tv_enterprise.setVisibility(View.GONE);
			viewHolder.tv_status.setVisibility(View.GONE);
			viewHolder.tv_enterprise_full.setVisibility(View.VISIBLE);
			viewHolder.iv_status.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.GONE);
			viewHolder.tv_refuse_notice.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Cuts str to len characters and adds an ellipsis, and turns null into an empty string; with
	 * len 4, "abcdefg" becomes "abcd...", while a string of exactly 4 characters is returned
	 * unchanged.
	 */
	public String formatString(int len, String str) {
		if (str == null) {
			str = "";
		} else if (str.length() > len) {
			str = str.substring(0, len) + "...";
		}
		return str;
	}

	/**
	 * Adds the rows to the shared list but does not notify the list view, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void appendData(List<ApplyInfo> datas) {

		for (ApplyInfo data : datas) {
			infos.add(data);
		}
	}

	/**
	 * Caches one row's child views so that binding a recycled row does not search the layout
	 * again.
	 */
	private class ViewHolder {
		TextView tv_industry, tv_name,tv_welfare, tv_enterprise, tv_enterprise_full, tv_salary, tv_status,
				tv_refuse_notice;
		ImageView iv_status;
		View line;
	}
}
