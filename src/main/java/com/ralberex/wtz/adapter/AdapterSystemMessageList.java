/*
 * Backs a list of notices held in noticeBeans. setData hands over the list. getView shows the
 * title, content and formatted time for notices of type 2, and collapses every other row by
 * setting all its views to GONE. Inflation uses the context from setContext, which must be set
 * before rows are drawn. setData does not notify the list, while clearData drops the list and
 * redraws with zero rows.
 */
package com.ralberex.wtz.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.notice.NoticeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterSystemMessageList extends BaseAdapter {
	private Context context;
	private Drawable headDrawable;
	private List<NoticeBean> noticeBeans;
	/**
	 * One formatter shared by all rows. It uses the device's default time zone and locale.
	 * SimpleDateFormat is not thread-safe, so it must only be used from the thread that calls
	 * getView.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself and does not call notifyDataSetChanged.
	 */
	public void setData(List<NoticeBean> data){
		this.noticeBeans = data;
	}
	
	@Override
	public int getCount() {
		return noticeBeans!=null?noticeBeans.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list is set; otherwise position must be in range.
		return noticeBeans==null?null:noticeBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public final class ItemViewHolder {
		public ImageView imgPicture;
		public TextView tvTime;
		public TextView tvTitle;
		public TextView tvContent;
		public RelativeLayout rl;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_sysmsg, null);
			holder.imgPicture = (ImageView) convertView.findViewById(R.id.img_sysmsg_bg);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_sysmsg_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_sysmsg_content);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_msg_body);
			convertView.setTag(holder);
		} else {	
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		// Every view is made visible first, because a recycled row may have been collapsed for a
		// notice of another type; without this, a type 2 notice placed in that row would stay
		// hidden.
		holder.rl.setVisibility(View.VISIBLE);
		holder.imgPicture.setVisibility(View.VISIBLE);
		holder.tvTime.setVisibility(View.VISIBLE);
		holder.tvTitle.setVisibility(View.VISIBLE);
		holder.tvContent.setVisibility(View.VISIBLE);
		NoticeBean result = noticeBeans.get(position);
		// only notices of type 2 are shown; all others are hidden
		if(result.getNotice_type()!=2){
			holder.imgPicture.setVisibility(View.GONE);
			holder.tvTime.setVisibility(View.GONE);
			holder.tvTitle.setVisibility(View.GONE);
			holder.tvContent.setVisibility(View.GONE);
			holder.rl.setVisibility(View.GONE);
		}else{
			// created time is given in seconds
			long sysTime =result.getCreated_time();
			// Date takes milliseconds, so the seconds are multiplied by 1000 in long arithmetic;
			// 1,500,000,000 seconds becomes 1,500,000,000,000 ms, which would overflow an int.
			Date date = new Date(sysTime*1000);
			holder.tvTime.setText(sdf.format(date));
			holder.tvContent.setText(result.getContent());
			holder.tvTitle.setText(result.getTitle());
		}
		return convertView;
	}

	private boolean isNull(Object o) {
		return (o == null);
	}

	public void clearData() {
		// Sets the reference to null instead of emptying the list, so the caller's list is left
		// untouched and getCount returns zero.
		noticeBeans = null;
		notifyDataSetChanged();
	}
}
