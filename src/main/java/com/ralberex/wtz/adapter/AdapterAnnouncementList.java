/*
 * Feeds a list of NoticeBean announcements to a list view, inflating one item layout per row and
 * reusing it through a holder stored in the view's tag. The list comes from setData and the
 * inflating context from setContext, which must be set before the first getView. Only notices of
 * type 1 show their time, title and content; every other row has all its views hidden so it takes
 * no visible space.
 */
package com.ralberex.wtz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class AdapterAnnouncementList extends BaseAdapter {

	private Context context;
	private List<NoticeBean> noticeBeans; 
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context mContext) {
		this.context=mContext;
	}
	
	

	/**
	 * Only stores the list reference and does not call notifyDataSetChanged itself, unlike
	 * clearData.
	 */
	public void setData(List<NoticeBean> noticeBeans) {
		this.noticeBeans =noticeBeans;
	}
	
	@Override
	public int getCount() {
		return (noticeBeans!= null)? noticeBeans.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return (noticeBeans== null)? null: noticeBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemViewHolder holder = null;

		if (convertView == null) {
			holder = new ItemViewHolder();

			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_announcement, null);			
			
			holder.imgPicture = (ImageView) convertView.findViewById(R.id.img_anmt_bg);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_anmt_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_anmt_content);
			holder.rl =(RelativeLayout)convertView.findViewById(R.id.rl_anmt_body);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		// A recycled row may have been hidden for an earlier notice that was not type 1, so every
		// view is made visible again before binding.
		holder.rl.setVisibility(View.VISIBLE);
		holder.imgPicture.setVisibility(View.VISIBLE);
		holder.tvTime.setVisibility(View.VISIBLE);
		holder.tvTitle.setVisibility(View.VISIBLE);
		holder.tvContent.setVisibility(View.VISIBLE);
		
		NoticeBean noticeResult = noticeBeans.get(position);
		if(noticeResult.getNotice_type()==1){
			long time = noticeResult.getCreated_time();
			// created_time is treated as seconds and multiplied by 1000 for Date's milliseconds,
			// e.g. 1500000000 becomes 1500000000000 ms before it is formatted as yyyy-MM-dd HH:mm.
			Date date = new Date(time*1000);
			
			holder.tvTime.setText(sdf.format(date));
			holder.tvContent.setText(noticeResult.getContent());
			holder.tvTitle.setText(noticeResult.getTitle());
		} else{
			holder.imgPicture.setVisibility(View.GONE);
			holder.tvTime.setVisibility(View.GONE);
			holder.tvTitle.setVisibility(View.GONE);
			holder.tvContent.setVisibility(View.GONE);
			holder.rl.setVisibility(View.GONE);
		}

		return convertView;
	}

	@SuppressWarnings("unused")
	private boolean isNull(Object obj) {
		return (obj == null);
	}
	
	// 控件的索引
	public final class ItemViewHolder {
		
		public ImageView imgPicture;
		public TextView tvTitle,tvTime,tvContent;
		public RelativeLayout rl;
		
	}
	
	/**
	 * Drops the list so getCount returns 0 and getItem returns null, then refreshes the view.
	 */
	public void clearData() {
		noticeBeans = null;
		this.notifyDataSetChanged();
	}

}
