package com.ralberex.wtz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.ChiefMessage;
import com.ralberex.wtz.global.WTApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows a feedback conversation as rows that each display either a user bubble or a
 * developer-reply bubble, chosen by the message's type string. A time header appears on a row only
 * when its message is at least 60000 ms after the last header shown. Because a ListView can
 * request rows in any order, getView rebuilds that state by rescanning earlier messages rather
 * than relying on the previous call. The message list and the inflating context are supplied
 * through setters before any rows are drawn.
 */
public class AdapterFeedbackList extends BaseAdapter {

	private Context context;
	private List<ChiefMessage> chiefMessages; 
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Time of the last timestamp shown before the current row; it is recomputed in each getView call.
	 */
	private long showtime = 0;
	public Context getContext() {
		return context;
	}
	public void setContext(Context mContext) {
		this.context=mContext;
	}
	private LayoutInflater mInflater;
	public void setChiefMessages(List<ChiefMessage> chiefMessages) {
		this.chiefMessages =chiefMessages;
	}
	
	public AdapterFeedbackList(){
		Bitmap currentHead = WTApp.GetInstance().getCurrentHead();
		if(currentHead!=null){
			// headDrawable stays null when WTApp has no current head bitmap.
			headDrawable =new BitmapDrawable(currentHead);
		}
	}
	
	@Override
	public int getCount() {
		return (chiefMessages!= null)? chiefMessages.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return (chiefMessages== null)? null: chiefMessages.get(position);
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

			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_feedback, null);			
			
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvChiefMessage = (TextView) convertView.findViewById(R.id.tv_msg_chief);
			holder.tvUserMessage = (TextView) convertView.findViewById(R.id.tv_msg_user);
			holder.imgChief =(ImageView)convertView.findViewById(R.id.img_chief_head);
			holder.imgUser =(ImageView)convertView.findViewById(R.id.img_user_head);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		
		long time = chiefMessages.get(position).getTime();
		// Replays headers from the first message: the loop covers indices 1 to position-1 and
		// moves showtime whenever a gap reaches 60000 ms. With times 0, 30000, 70000, 90000 and
		// 140000 ms, row 3 gets showtime 70000 and hides its header (gap 20000), while row 4 shows
		// its header (gap 70000).
		showtime = chiefMessages.get(0).getTime();
		for (int i = 1; i < position; i++) {
			long t = chiefMessages.get(i).getTime();
			if ((t - showtime) >= 60000) {
				showtime = t;
			}
		}

		if(position==0||(time-showtime)>=60000){
			// getTime is used directly as milliseconds, with no scaling.
			Date date = new Date(time);
			holder.tvTime.setText(sdf.format(date));
			holder.tvTime.setVisibility(View.VISIBLE);
			showtime = time;
		}else{
			holder.tvTime.setVisibility(View.GONE);
		}
		
		// New feedback and user replies use the user side of the row; the other side is hidden so
		// the recycled layout shows one bubble.
		if(chiefMessages.get(position).getType().equals("new_feedback")||chiefMessages.get(position).getType().equals("user_reply")) {
			holder.imgChief.setVisibility(View.GONE);
			holder.tvChiefMessage.setVisibility(View.GONE);
			
			holder.imgUser.setVisibility(View.VISIBLE);
			holder.tvUserMessage.setVisibility(View.VISIBLE);
			
			holder.tvUserMessage.setText(chiefMessages.get(position).getContent());
		}
		else if(chiefMessages.get(position).getType().equals("dev_reply")){
			holder.imgUser.setVisibility(View.GONE);
			holder.tvUserMessage.setVisibility(View.GONE);
			
			holder.imgChief.setVisibility(View.VISIBLE);
			holder.tvChiefMessage.setVisibility(View.VISIBLE);
			
			holder.tvChiefMessage.setText(chiefMessages.get(position).getContent());
		}
		
		return convertView;
	}

	@SuppressWarnings("unused")
	private boolean isNull(Object obj) {
		return (obj == null);
	}
	
	// 控件的索引
	public final class ItemViewHolder {
		
		public ImageView imgChief,imgUser;
		public TextView tvChiefMessage,tvUserMessage,tvTime;
		
	}
	
	private Drawable headDrawable;

}
