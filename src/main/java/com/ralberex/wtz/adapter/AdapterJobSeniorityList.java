/*
 * Backs a list of seniority category names taken from a CategoryResult. The constructor starts
 * from the result held by LocalGlobalData, and bindData swaps in another result and redraws. Each
 * row shows the name of the seniority category at its position, with the text view cached in an
 * ItemViewHolder tag for recycled rows.
 */
package com.ralberex.wtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.experience.bean.CategoryResult;

public class AdapterJobSeniorityList extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
    private CategoryResult categoryResult;
	public AdapterJobSeniorityList(Context context) {
		mInflater = LayoutInflater.from(context);
		WTApp.GetInstance().GetLocalGlobalData();
		categoryResult = LocalGlobalData.getExperienceCategoryBean().getResult();
	}
	
	/**
	 * Replaces the result without calling notifyDataSetChanged; bindData is the variant that also
	 * redraws.
	 */
	public void init(Context context,CategoryResult categoryResult){
		this.categoryResult = categoryResult;
	}
	public void bindData(CategoryResult categoryResult){
		this.categoryResult = categoryResult;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		// A null result gives zero rows, but a non-null result must have a non-null seniority
		// array.
		return categoryResult!=null?categoryResult.getSeniorityCategories().length:0;
	}
	@Override
	public Object getItem(int position) {
		return categoryResult.getSeniorityCategories()[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	private class ItemViewHolder{
		TextView tvJobSeniority;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder = null;
		// The name is read before any view work, so position must lie within the seniority array.
		final String  jobSeniority = categoryResult.getSeniorityCategories()[position].getName();
		
		if (convertView == null) {
			itemViewHolder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.listitem_job_class, null);
			itemViewHolder.tvJobSeniority = (TextView) convertView
					.findViewById(R.id.tv_job_experience);
			convertView.setTag(itemViewHolder);
		}else{
			itemViewHolder =(ItemViewHolder) convertView.getTag();
		}
		itemViewHolder.tvJobSeniority.setText(jobSeniority);
		
		return convertView;
	}

}
