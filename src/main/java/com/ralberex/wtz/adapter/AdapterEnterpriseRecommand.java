/*
 * Holds the company rows of a list view and builds one row view per position. setDatas swaps in
 * the caller's list and refreshes the view; getCount, getItem and getItemId read that list by
 * position. getView inflates a new row, or reuses a recycled one, through a holder stored as the
 * row's tag. The list and the inflating context are state set from outside, so setDatas and
 * setContext must come before rows are drawn.
 */
package com.ralberex.wtz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralberex.wtz.R;

import java.util.ArrayList;

/**
 * Recommended companies of the home tab. getItemId is the company's id, which the home tab opens.
 * setContext must be called before the first getView, because rows are inflated from it.
 */
public class AdapterEnterpriseRecommand extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 and no row is drawn until setDatas swaps in a list.
	 */
	private ArrayList<ItemData> mDatas = new ArrayList<ItemData>();
	private Context context;
	DisplayImageOptions options;

	public AdapterEnterpriseRecommand(Context context) {
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	/**
	 * Keeps the caller's list by reference, so the caller's later changes show after
	 * notifyDataSetChanged.
	 */
	public void setDatas(ArrayList<ItemData> itemDatas) {
		this.mDatas = itemDatas;
		notifyDataSetChanged();
	}

	/**
	 * Row values shown as given. color goes through Color.parseColor, so it must be a form that
	 * method accepts, such as "#RRGGBB", or getView throws IllegalArgumentException; id is what
	 * getItemId returns.
	 */
	public static class ItemData {
		int id;
		String enterprise;
		String distance;
		String address;
		String jobs;
		String signature;
		String color;

		public void setId(int id) {
			this.id = id;
		}

		public void setEnterprise(String enterprise) {
			this.enterprise = enterprise;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setJobs(String jobs) {
			this.jobs = jobs;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public void setColor(String color) {
			this.color = color;
		}
	}

	/**
	 * Keeps the five text views of one inflated row, so a reused row skips the findViewById
	 * lookups; it lives in the row's tag.
	 */
	final class ItemViewHolder {
		TextView enterprise;
		TextView distance;
		TextView address;
		TextView jobs;
		TextView signature;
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
		// The int id widens to long, e.g. 42 becomes 42L; the position must be within getCount, or
		// the list throws IndexOutOfBoundsException.
		return mDatas.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A null convertView means there is no row to reuse. Inflating against parent with
		// attachToRoot false takes the layout params from the list but leaves adding the row to
		// the list itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_enterprise_recommand, parent, false);
			holder = new ItemViewHolder();
			holder.enterprise = (TextView) convertView.findViewById(R.id.tv_enterprise_name);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.jobs = (TextView) convertView.findViewById(R.id.tv_jobs);
			holder.signature = (TextView) convertView.findViewById(R.id.tv_signature);
			convertView.setTag(holder);
		} else {
			// Reused rows always carry a holder, because every row made in the branch above sets
			// one as its tag.
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Every text and the signature colour are set again on each call, so a reused row keeps
		// nothing from the item it showed before.
		ItemData data = mDatas.get(position);
		holder.enterprise.setText(data.enterprise);
		holder.distance.setText(data.distance);
		holder.address.setText(data.address);
		holder.jobs.setText(data.jobs);
		holder.signature.setText(data.signature);
		// The signature takes the company's colour; a row without one keeps the plain text colour.
		holder.signature.setTextColor(data.color == null || data.color.isEmpty() ? Color.DKGRAY
				: Color.parseColor(data.color));
		return convertView;
	}
}
