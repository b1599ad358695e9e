/*
 * Backs a list of industry names under one job category. The index given at construction picks the
 * entry of getJobCategories(), and every count and row reads that category's industries array. The
 * starting CategoryResult comes from LocalGlobalData, and bindData replaces it and redraws. The
 * index is kept across bindData, so it must also be valid in the new result.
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

public class AdapterJobStateList extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
    private CategoryResult categoryResult;
    /**
     * Position in getJobCategories() whose industries are listed; only the constructor sets it.
     */
    private int index;
	public AdapterJobStateList(Context context,int index) {
		mInflater = LayoutInflater.from(context);
		WTApp.GetInstance().GetLocalGlobalData();
		categoryResult = LocalGlobalData.getExperienceCategoryBean().getResult();
		this.index = index;
	}
	
	public void init(Context context,CategoryResult categoryResult){
		this.categoryResult = categoryResult;
	}
	public void bindData(CategoryResult categoryResult){
		this.categoryResult = categoryResult;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		// Counts only the chosen category's industries; a null result gives zero, but otherwise
		// index must be within the job categories array.
		return categoryResult!=null?categoryResult.getJobCategories()[index].getIndustries().length:0;
	}
	@Override
	public Object getItem(int position) {
		return categoryResult.getJobCategories()[index].getIndustries()[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	private class ItemViewHolder{
		TextView tvJobClass;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder = null;
		// For example, with index 0 and position 2 the row shows the name of the third industry of
		// the first job category.
		final String  stateName = categoryResult.getJobCategories()[index].getIndustries()[position].getName();
		
		if (convertView == null) {
			itemViewHolder = new ItemViewHolder();
			// Uses the same row layout and tv_job_experience text view that
			// AdapterJobSeniorityList inflates.
			convertView = mInflater.inflate(R.layout.listitem_job_class, null);
			itemViewHolder.tvJobClass = (TextView) convertView
					.findViewById(R.id.tv_job_experience);
			convertView.setTag(itemViewHolder);
		}else{
			itemViewHolder =(ItemViewHolder) convertView.getTag();
		}
		itemViewHolder.tvJobClass.setText(stateName);
		
		return convertView;
	}

}
