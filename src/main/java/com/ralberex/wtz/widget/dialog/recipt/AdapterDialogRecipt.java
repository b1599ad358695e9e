/*
 * Binds InfoDialogRecipt rows to list items that show an address, a time and a radio button
 * mirroring each row's chosen flag. It reads the list passed to setInfos directly, so the owner
 * edits that list and calls notifyDataSetChanged to refresh. hasReplyed is kept here only for the
 * owning dialog to read; getView does not use it.
 */
package com.ralberex.wtz.widget.dialog.recipt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralberex.wtz.R;

import java.util.List;

public class AdapterDialogRecipt extends BaseAdapter {

	private ViewHolder viewHolder;
	private Context context;
	private List<InfoDialogRecipt> infos;
	private boolean hasReplyed = false;

	public boolean isHasReplyed() {
		return hasReplyed;
	}

	public void setHasReplyed(boolean hasReplyed) {
		this.hasReplyed = hasReplyed;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<InfoDialogRecipt> getInfos() {
		return infos;
	}

	public void setInfos(List<InfoDialogRecipt> infos) {
		this.infos = infos;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		// A recycled row keeps its holder in the tag, so the three findViewById lookups run only
		// when a row is first inflated.
		if (null == view) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_dialog_recipt, null);
			viewHolder = new ViewHolder();
			viewHolder.tvAddress = (TextView) view
					.findViewById(R.id.tv_address);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.rb = (RadioButton) view.findViewById(R.id.rb);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.rb.setChecked(infos.get(i).getIsChoosed());
		viewHolder.tvAddress.setText(infos.get(i).getAddress());
		viewHolder.tvTime.setText(infos.get(i).getTime());
		return view;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested from getView before infos is set.
		return null == infos ? 0 : infos.size();
	}

	@Override
	public Object getItem(int i) {
		return null == infos ? null : infos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	private class ViewHolder {
		TextView tvAddress;
		TextView tvTime;
		RadioButton rb;

	}

}
