/*
 * Lists the second-level industries under one chosen parent, taken from the child arrays of an
 * AckIndustryList response. Each row carries the child id as its TextView's tag, and the row at
 * the index given to setSelectItem is drawn in orange text while the others are dark grey.
 * bindData and clearData refresh the view themselves, but appendItems does not.
 */
package com.ralberex.wtz.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.api.ApiDataAck;

import java.util.ArrayList;

public class AdapterIndustry2 extends BaseAdapter {
	private LayoutInflater mInflater;
	private Activity mActivity;
	private final int layout_id = R.layout.listitem_industry2;
	private int mSelectIndex = -1;
	
	public ArrayList<ItemData> mDatas = null;
	
	// 4 flags
	private boolean mBusy = false;
	
	// constructor
	public AdapterIndustry2(Context context) {
		mInflater = LayoutInflater.from(context);
		init(context);
	}
	
	public void setSelectItem(int index) {
		mSelectIndex = index;
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	public void init(Context context) {
		// Requires an Activity context; the cast fails for any other Context.
		mActivity = (Activity) context;
		mDatas = new ArrayList<ItemData>();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertview == null) {
			holder = new ItemViewHolder();
			convertview = mInflater.inflate(layout_id, null);
			holder.tv_industry2 = (TextView) convertview.findViewById(R.id.tv_industry2);
			convertview.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertview.getTag();
		}

		// bind data
		holder.tv_industry2.setText(mDatas.get(position).name);
		holder.tv_industry2.setTag(Integer.valueOf(mDatas.get(position).id));
		// Text color is set in both branches because recycled rows keep their previous color.
		if(position==mSelectIndex) {
        	holder.tv_industry2.setTextColor(Color.parseColor("#d97b01"));
        } else {
        	holder.tv_industry2.setTextColor(Color.parseColor("#494949"));
        }
		return convertview;
	}

	/**
	 * Appends without calling notifyDataSetChanged; a null array is ignored.
	 */
	public void appendItems(ItemData... datas) {
		if (datas == null || mDatas == null) {
			return;
		}
		for (ItemData data: datas) {
			mDatas.add(data);
		}
	}

	public void bindData(int pid, ApiDataAck.AckIndustryList data) {
		// Scans for the first parent whose id equals pid, copies its children with pid as their
		// parent, and stops; if no parent matches, the list stays empty. Example: pid 3, where
		// parent 3 has two children, yields two rows that both carry pid 3.
		mDatas.clear();
		for (int i = 0; i < data.array.length; i++) {
			if (pid == Integer.valueOf(data.array[i].id)) {
				for (int j = 0; j < data.array[i].child.length; j++) {
					mDatas.add(new ItemData(Integer.valueOf(data.array[i].child[j].id), data.array[i].child[j].name, pid));
				}
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	public void clearData() {
		mDatas.clear();
		notifyDataSetChanged();
	}
	
	// 控件的索引
	public final class ItemViewHolder {
		public TextView tv_industry2;
	}
	
	public static class ItemData {
		public int id;
		public String name;
		public int pid;
		
		public ItemData(int id, String name, int pid) {
			set(id, name, pid);
		}
		
		public void set(int id, String name, int pid) {
			this.id = id;
			this.name = name;
			this.pid = pid;
		}
	}

}
