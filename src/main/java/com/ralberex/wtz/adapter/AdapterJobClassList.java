/*
 * Lists job category parent names from a CategoryResult, one TextView row per category. The
 * initial data is read from LocalGlobalData when the adapter is built. bindData swaps in a new
 * result and refreshes, while init swaps it without refreshing. A null result gives zero rows.
 */
package com.ralberex.wtz.adapter;

import android.annotation.SuppressLint;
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

public class AdapterJobClassList extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;

	// 数据
	private CategoryResult categoryResult;

	public AdapterJobClassList(Context context) {
		this.mInflater = LayoutInflater.from(context);
		// Its return value is ignored; the call runs before the static getExperienceCategoryBean
		// read.
		WTApp.GetInstance().GetLocalGlobalData();
		categoryResult = LocalGlobalData.getExperienceCategoryBean().getResult();
	}

	public void init(Context context, CategoryResult categoryResultBean) {
		categoryResult = categoryResultBean;
	}

	public void bindData(CategoryResult categoryResultBean) {
		categoryResult = categoryResultBean;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (categoryResult != null) ? categoryResult.getJobCategories().length
				: 0;
	}

	/**
	 * getItem does no null check, so it relies on getCount having reported a nonzero count.
	 */
	@Override
	public Object getItem(int position) {
		return categoryResult.getJobCategories()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// The row text is each category's father name, read before the holder lookup.
		String categoryName = categoryResult.getJobCategories()[position]
				.getFatherName();
		ItemViewHolder holder;

		if (convertview == null) {
			holder = new ItemViewHolder();
			convertview = mInflater.inflate(R.layout.listitem_job_class, null);
			holder.tvJobClass = (TextView) convertview
					.findViewById(R.id.tv_job_experience);

			convertview.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertview.getTag();
		}

		holder.tvJobClass.setText(categoryName);
		return convertview;
	}

	private class ItemViewHolder {
		TextView tvJobClass;
	}
}
