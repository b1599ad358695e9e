/*
 * Shows the paged list of dynamic messages fetched with type 3, opens a row's page in a detail
 * screen and lets the user drop rows from the local list. onCreateView inflates the list and
 * requests page 1 from DynamicService. Replies arrive through onDynamicSuccess or onDynamicFail,
 * which replace or extend dynamicResultList according to isreset. Pulling the list loads the next
 * page until currentpage reaches totalnum. While visible, the fragment owns the host activity's
 * shared delete button, whose label sets the ifdelete flag read by DataAdapter when binding rows.
 */
package com.ralberex.wtz.ui.activity.dynamic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.dynamic.DynamicService;
import com.ralberex.wtz.http.dynamic.IDynamicService;
import com.ralberex.wtz.http.dynamic.bean.DynamicResult;
import com.ralberex.wtz.http.dynamic.bean.DynamicResultBean;
import com.ralberex.wtz.http.location.bean.LocMessage;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;
import com.ralberex.wtz.ui.fragment.BaseWTZFragment;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.lazyloader.cache.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityDynamicMyCollection extends BaseWTZFragment implements
		View.OnClickListener,IDynamicService {
	private View view;
	private LinearLayout ll_nomessage;
	private TextView tv_delete;
	private PullToRefreshListView lv_dynamic;
	private DataAdapter adapter;
	/**
	 * Delete mode flag read by the adapter; kept across page switches and reapplied to the shared
	 * button label when this page is shown.
	 */
	private boolean ifdelete=false;
	/**
	 * 1-based page last requested, compared with totalnum before a further page is loaded.
	 */
	private int currentpage=1;
	private List<DynamicResult>dynamicResultList=new ArrayList<DynamicResult>();
	/**
	 * True makes the next non-empty reply replace the list; onRefresh clears it so a next-page
	 * reply is appended.
	 */
	private boolean isreset=true;
	/**
	 * Page count from the last reply; its initial 1 makes a pull before any reply only show the
	 * last-page tip.
	 */
	private int totalnum = 1;
	ImageLoader mImageLoader;
	Bitmap mBmpHeadDefault;
	/**
	 * Set in onCreateView and used only to post myRunnar.
	 */
	private Handler handler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An attached cached view is detached from its parent and dropped; a fresh layout is
		// inflated below in every case.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
				view = null;
			}
		}
		// An exception during inflation or wiring makes this return null rather than propagate.
		try {
			view = inflater.inflate(R.layout.activity_dynamiclist, container,false);
			initView(view);
			// Each new view restarts at page 1; with isreset normally true, the first reply
			// replaces rows left from an earlier view.
			currentpage=1;
			initData();
			handler = new Handler();
		} catch (Exception e) {
			return null;
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {            
	        // The button belongs to the host activity and is shared with sibling pages, so this
	        // fragment rebinds its listener and restores the label from its own ifdelete every
	        // time it is shown.
	        tv_delete = (TextView) getActivity().findViewById(R.id.tv_delete);
	        if(ifdelete){
	      	  tv_delete.setText("取消");
	        }else{
	      	  tv_delete.setText("删除");
	        }
	        tv_delete.setOnClickListener(this);
	        WTApp wtApp = WTApp.GetInstance();
	        LocMessage lms = wtApp.locMessage;
	        // Marks collected items as seen: hides the collection badge and zeroes both collect
	        // counts in the shared LocMessage.
	        if(null != lms) {
	        	  ImageView iv = (ImageView) getActivity().findViewById(R.id.iv_mycollection);
	              iv.setVisibility(View.GONE);
	             
	              int collection_count = 0;
	              lms.setCollect_forum_count(collection_count);
	              lms.setCollect_horde_count(collection_count);
	        }
	        // update date
	        wtApp.updateLatestCollectCreatedTime(new Date().getTime()/1000);
		}
	}
	/**
	 * A new DynamicService per request asks for message type 3 at currentpage with the WTApp
	 * session; the reply comes back to this fragment's callbacks.
	 */
	private void initData(){
		DynamicService dynamicService=new DynamicService();
		dynamicService.setiDynamicService(this);
		dynamicService.onGetDynamicMessage(WTApp.GetInstance().getSession(), 3, currentpage);
	}
	private void initView(View view){
		ll_nomessage=(LinearLayout)view.findViewById(R.id.ll_nomessage);
		mImageLoader=new ImageLoader(getActivity(), null, 2, (float) 0.125);
		lv_dynamic=(PullToRefreshListView)view.findViewById(R.id.lv_dynamic);
		adapter = new DataAdapter();
		lv_dynamic.setAdapter(adapter);
		// The label goes only on the end loading layout (start false, end true), used when loading
		// more rows.
		lv_dynamic.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		lv_dynamic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// For example, with totalnum 2 and currentpage 2, only the tip is shown and
				// myRunnar is posted to close the indicator after onRefresh returns; with
				// currentpage 1, page 2 is requested and appended.
				if(currentpage>=totalnum){
					  Util.Tip(getActivity(), "已加载到最后一页，无更多数据！");
					  handler.post(myRunnar);
				}else{
					isreset=false;
					currentpage++;
					initData();
				}
			}
			
		});
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.tv_delete:
			// The mode follows an exact match of the label text, so these strings must equal those
			// set in setUserVisibleHint.
			if(tv_delete.getText().equals("删除")){
				ifdelete = true;
				tv_delete.setText("取消");
			}
			else{
				ifdelete = false;
				tv_delete.setText("删除");
			}
			// Rebinding the rows shows or hides each delete icon for the new mode.
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onDynamicSuccess(DynamicResultBean dynamicResultBean) {
		// Used as a page count by the check in onRefresh.
		totalnum = dynamicResultBean.getDynamicResultList().getTotal();
		DynamicResult[] dynamicResults=dynamicResultBean.getDynamicResultList().getResult();
		// An empty page keeps rows already loaded and shows the empty view only when there are none.
		if(dynamicResults==null||dynamicResults.length==0){//没有数据
			if(dynamicResultList.isEmpty()){
				ll_nomessage.setVisibility(View.VISIBLE);
			}
		}else{//有数据
			ll_nomessage.setVisibility(View.GONE);
			if(isreset){//刷新
				dynamicResultList.clear();
			}
			for(DynamicResult dynamic:dynamicResults){
				dynamicResultList.add(dynamic);
			}
		}
		// Restored after every successful reply so later loads replace the list. onDynamicFail
		// also restores it and steps currentpage back after a failed next page.
		isreset=true;
		adapter.notifyDataSetChanged();
		lv_dynamic.onRefreshComplete();
		
	}

	@Override
	public void onDynamicFail(String msg) {
		Util.Tip(getActivity(), msg);
		// A failed next-page load steps back: if going from page 1 to 2 fails, currentpage returns
		// to 1 and the next pull requests page 2 again.
		if(!isreset){
			currentpage--;
			isreset=true;
		}
		// The indicator is closed on every failure.
		lv_dynamic.onRefreshComplete();
	}
	/**
	 * Binds dynamicResultList to rows showing image, subject, forum name, time and reply count,
	 * plus a two-step delete and an open action.
	 */
	private class DataAdapter extends BaseAdapter {		
		private ImageView curDel_iv;
		private float x,ux;
		private TextView curDel_tv;
		@Override
		public int getCount() {
			return dynamicResultList != null ? dynamicResultList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return dynamicResultList != null ? dynamicResultList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			ViewHolder localViewHolder;
			// A row is inflated only without a recycled view; the tagged ViewHolder avoids
			// repeated lookups.
			if (convertView == null) {
				localViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_dynamic_mypublish,null);
				localViewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				localViewHolder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
				localViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				localViewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				localViewHolder.tv_time_comment = (TextView) convertView.findViewById(R.id.tv_time_comment);
				localViewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
				convertView.setTag(localViewHolder);
			}  else {
				localViewHolder = (ViewHolder) convertView.getTag();
			}
			curDel_iv=localViewHolder.iv_delete;
			curDel_tv=localViewHolder.tv_delete;
			// The confirm label starts hidden on each bind; in delete mode the icon shows and a
			// tap on it reveals the confirm label.
			if(ifdelete){
				localViewHolder.iv_delete.setVisibility(View.VISIBLE);
				localViewHolder.tv_delete.setVisibility(View.GONE);
			}else{
				localViewHolder.iv_delete.setVisibility(View.GONE);
				localViewHolder.tv_delete.setVisibility(View.GONE);
			}
			mBmpHeadDefault = ((BitmapDrawable)getResources().getDrawable(R.drawable.img_reg_logo)).getBitmap();
			mImageLoader.DisplayImage(dynamicResultList.get(position).getImage(),localViewHolder.iv_poster, (short)1, mBmpHeadDefault, false);
			localViewHolder.tv_content.setText(dynamicResultList.get(position).getSubject());
			localViewHolder.tv_type.setText(dynamicResultList.get(position).getFname());
			// Time and reply count share one line, separated by the label text.
			localViewHolder.tv_time_comment.setText(dynamicResultList.get(position).getDateline()+"|评论："+dynamicResultList.get(position).getReplies());
			final ViewHolder finalLocalViewHolder=localViewHolder;
			// Listeners are rebound on every bind because recycled rows change position; each
			// captures this call's position and holder.
			finalLocalViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {   
			 @Override
			  public void onClick(View v) {
			   finalLocalViewHolder.iv_delete.setVisibility(View.GONE);
			   finalLocalViewHolder.tv_delete.setVisibility(View.VISIBLE);
			  }
			 });

			finalLocalViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {   
			 @Override
			  public void onClick(View v) {
			   if(finalLocalViewHolder.tv_delete!=null)	
			   finalLocalViewHolder.tv_delete.setVisibility(View.GONE);
			   // Drops the row from the local list only; no request is sent here.
			   deleteMyPublish(position);
			  }
			 });

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The session is joined with "&", as a further query parameter on the row URL,
					// and passed to the detail screen under "notice_url".
					String eventUrl = dynamicResultList.get(position).getUrl() + "&session="
							+ WTApp.GetInstance().getSession();
					Bundle bundle = new Bundle();
					bundle.putString("notice_url", eventUrl);
					Intent localIntent = new Intent();
					localIntent.setClass(getActivity(), ActivityLegalAidDetail.class);
					localIntent.putExtras(bundle);
					getActivity().startActivity(localIntent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			private ImageView iv_poster, iv_delete;
			private TextView tv_content, tv_type,tv_time_comment,tv_delete;
		}


	}
	/**
	 * Later rows move up by one; notifyDataSetChanged rebinds them so their listeners capture the
	 * updated positions.
	 */
	private void deleteMyPublish(int position){
		dynamicResultList.remove(position);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking, paired by the same page name with the calls in onPause.
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("ActivityDynamicMyCollection");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd("ActivityDynamicMyCollection");
	}
	/**
	 * Closes the pull indicator when no further page exists.
	 */
	Runnable myRunnar =new Runnable(){
		@Override
		public void run() {
			lv_dynamic.onRefreshComplete();
		}
	};
	
}
