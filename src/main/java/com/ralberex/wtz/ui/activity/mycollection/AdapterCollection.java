/*
 * Binds each entry of a caller-owned list of collected jobs to a recycled row view. The caller
 * sets the context and the list through the setters before attaching the adapter. The adapter
 * reads that list directly, so rows added to it appear once notifyDataSetChanged is called.
 * getView caches each row's TextViews in a ViewHolder kept as the view tag, styles the industry
 * badge by matching its label, and shortens long text through formatString.
 */
package com.ralberex.wtz.ui.activity.mycollection;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberex.wtz.R;

import java.util.List;

/**
 * 职位收藏列表信息适配器
 */
public class AdapterCollection extends BaseAdapter {

	// 信息
	private List<CollectionInfo> infos;
	// 上下文
	private Context context;
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call, so it
	 * only has meaning inside that call.
	 */
	private ViewHolder viewHolder;

	public List<CollectionInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<CollectionInfo> infos) {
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
		// A list that was never set counts as empty, so the view shows no rows instead of failing.
		return (infos == null) ? 0 : infos.size();
	}

	@Override
	public Object getItem(int pos) {
		// Positions outside the list go straight to List.get.
		return (infos == null) ? null : infos.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Row ids are the positions themselves, so they shift when rows are inserted before them.
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup view_group) {

		if (view == null) { // if it's not recycled, initialize some attributes
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_job_collection, null);

			viewHolder = new ViewHolder();
			viewHolder.tvCompanyName = (TextView) view
					.findViewById(R.id.tv_company_name);
			viewHolder.tvJobName = (TextView) view
					.findViewById(R.id.tv_job_name);
			viewHolder.tvSalary = (TextView) view.findViewById(R.id.tv_salary);
			viewHolder.tvWelfare = (TextView) view
					.findViewById(R.id.tv_welfare);
			viewHolder.tvJobId = (TextView) view.findViewById(R.id.tv_jobid);
			viewHolder.tv_industry = (TextView) view
					.findViewById(R.id.tv_industry);

			// The holder travels with the view as its tag, so a recycled view skips the
			// findViewById lookups and takes the else branch.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		String industry = infos.get(pos).getIndustry();
		// A null or empty industry becomes the catch-all label, which matches none of the named
		// cases. Being two characters long, it gets text size 15 in the last branch.
		if (industry == null || industry.equals("")) {
			industry = "其他";
		}
		// The names listed below get their own style. Any other value is shown with the 其他
		// style. Text size drops as the label gets longer: 15 for two characters, 13
		// for three, 10 for four or more.
		if (industry.equals("销售类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setTextColor(Color.rgb(0x00, 0xc0, 0xff));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg1);
		} else if (industry.equals("文职类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setTextColor(Color.rgb(88, 90, 168));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg2);
		} else if (industry.equals("客服类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setTextColor(Color.rgb(0xff, 0xd2, 0x00));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg3);
		} else if (industry.equals("普工类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry
					.setTextColor(Color.rgb(244, 120, 175));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg4);
		} else if (industry.equals("技工类")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setTextColor(Color.rgb(140, 198, 63));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg5);
		} else if (industry.equals("生活服务")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(10);
			viewHolder.tv_industry.setTextColor(Color.rgb(255, 175, 0));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg6);
		} else if (industry.equals("物流运输")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(10);
			viewHolder.tv_industry.setTextColor(Color.rgb(235, 99, 101));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg8);
		} else if (industry.equals("实习生")) {
			viewHolder.tv_industry.setTextSize(13);
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextColor(Color.rgb(6, 235, 216));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg7);
		} else if (industry.equals("兼职/临时工")) {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(10);
			viewHolder.tv_industry.setTextColor(Color.rgb(0x88, 0x38, 0xf9));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg9);
		} else {
			viewHolder.tv_industry.setText(industry);
			viewHolder.tv_industry.setTextSize(industry.length() <= 2 ? 15 : (industry.length() == 3 ? 13 : 10));
			viewHolder.tv_industry
					.setTextColor(Color.rgb(168, 203, 225));
			viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg10);
		}

		// Company, job and welfare are cut at 15 characters and salary at 10. The job id is
		// written in full because ActivityCollection parses it back from this TextView when a row
		// is clicked.
		viewHolder.tvCompanyName.setText(formatString(15, infos.get(pos).getCompanyName()));
		viewHolder.tvJobName.setText(formatString(15, infos.get(pos).getJobName()));
		viewHolder.tvWelfare.setText(formatString(15, infos.get(pos).getWelfare()));
		viewHolder.tvSalary.setText(formatString(10, infos.get(pos).getSalary()));
		viewHolder.tvJobId.setText(String.valueOf(infos.get(pos).getJobId()));
		
		return view;
	}
	
	/**
	 * Returns an empty string for null, and the first len characters plus an ellipsis for longer
	 * text. With len 10, a 12-character salary becomes its first 10 characters followed by ..., 13
	 * characters in all, while a string of exactly 10 comes back unchanged.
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
	 * Adds to the list given by setInfos, which must be called first. Nothing is notified here, so
	 * the caller must call notifyDataSetChanged to show the new rows.
	 */
	public void appendData(List<CollectionInfo> datas) {
		for (CollectionInfo t : datas) {
			infos.add(t);
		}
	}

	/**
	 * 用来盛放每行中各个视图的容器类
	 */
	private class ViewHolder {
		// 职位名称
		public TextView tvJobName;
		// 企业名称
		public TextView tvCompanyName;
		// 薪资
		public TextView tvSalary;
		// 福利
		public TextView tvWelfare;
		// 工作ID
		public TextView tvJobId;
		// 行业
		public TextView tv_industry;
	}
}
