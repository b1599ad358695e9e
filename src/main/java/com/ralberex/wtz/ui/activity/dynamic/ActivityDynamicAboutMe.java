/*
 * Shows the paged list of dynamic messages fetched with type 2, opens a row's page in a detail
 * screen and lets the user drop rows from the local list. onCreateView inflates the list and
 * requests page 1 from DynamicService. Replies come back through onDynamicSuccess or
 * onDynamicFail, which either replace or extend dynamicResultList depending on isreset. Pulling
 * the list asks for the next page until currentpage reaches totalnum. Whenever the fragment
 * becomes visible it takes over the host activity's shared delete button, whose label drives the
 * ifdelete flag that DataAdapter reads when binding rows.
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

public class ActivityDynamicAboutMe extends BaseWTZFragment implements
		View.OnClickListener,IDynamicService {
	private View view;
	private LinearLayout ll_nomessage;
	private TextView tv_delete;
	private PullToRefreshListView lv_dynamic;
	private DataAdapter adapter;
	/**
	 * True while delete mode is on, so the adapter shows each row's delete icon; the value
	 * survives page switches and is reapplied to the shared button label in setUserVisibleHint.
	 */
	private boolean ifdelete=false;
	/**
	 * 1-based page last requested; onRefresh compares it with totalnum to decide whether another
	 * page exists.
	 */
	private int currentpage=1;
	private List<DynamicResult>dynamicResultList=new ArrayList<DynamicResult>();
	/**
	 * When true, the next non-empty reply replaces dynamicResultList; onRefresh sets it false so a
	 * next-page reply is appended instead.
	 */
	private boolean isreset=true;
	/**
	 * Page count from the last reply; starting at 1 means a pull before any reply, with
	 * currentpage 1, only shows the last-page tip.
	 */
	private int totalnum = 1;
	private Handler handler;
	ImageLoader mImageLoader;
	Bitmap mBmpHeadDefault;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view that is still attached is detached from its parent and dropped; either way
		// a fresh layout is inflated below.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
				view = null;
			}
		}
		// Any exception while inflating or wiring makes this return null instead of propagating.
		try {
			view = inflater.inflate(R.layout.activity_dynamiclist, container,false);
			initView(view);
			// Each new view starts again at page 1, and since isreset is normally true the first
			// reply replaces rows kept from an earlier view.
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
	          //manage title start
	          tv_delete = (TextView)getActivity().findViewById(R.id.tv_delete);
	          if(ifdelete){
	        	  tv_delete.setText("取消");
	          }else{
	        	  tv_delete.setText("删除");
	          }
	          tv_delete.setOnClickListener(this);
	          //manage title end
	          WTApp wtApp = WTApp.GetInstance();
	          LocMessage lms = wtApp.locMessage;
	          // Marks these items as seen: the count badge is hidden and both post counts in the
	          // app-wide LocMessage are set to zero.
	          if(null != lms) {
	        	  TextView iv = (TextView) getActivity().findViewById(R.id.tv_aboutme_num);
	              iv.setVisibility(View.GONE);
	              int comment_count = 0;
	              lms.setPost_forum_count(comment_count);
	              lms.setPost_horde_count(comment_count);
	          }
	          // update date
	          wtApp.updateLatestCommentCreatedTime(new Date().getTime()/1000);
		}
	}
	/**
	 * Uses a new DynamicService per request for message type 2 at currentpage with the WTApp
	 * session; the answer arrives through this fragment's onDynamicSuccess or onDynamicFail.
	 */
	private void initData(){
		DynamicService dynamicService=new DynamicService();
		dynamicService.setiDynamicService(this);
		dynamicService.onGetDynamicMessage(WTApp.GetInstance().getSession(), 2, currentpage);
		
	}
	private void initView(View view){
		ll_nomessage=(LinearLayout)view.findViewById(R.id.ll_nomessage);
		mImageLoader=new ImageLoader(getActivity(), null, 2, (float) 0.125);
		lv_dynamic=(PullToRefreshListView)view.findViewById(R.id.lv_dynamic);
		adapter = new DataAdapter();
		// Only the end loading layout (start false, end true) gets this label, the side used when
		// loading more rows.
		lv_dynamic.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		lv_dynamic.setAdapter(adapter);
		lv_dynamic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// With totalnum 3 and currentpage 3, no request is made and myRunnar is posted so
				// the indicator closes after onRefresh returns; with currentpage 2, page 3 is
				// requested and its rows are appended because isreset is now false.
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
			// The mode is chosen by matching the label text exactly, so the strings here and in
			// setUserVisibleHint must stay identical.
			if(tv_delete.getText().equals("删除")){
				ifdelete = true;
				tv_delete.setText("取消");
			}
			else{
				ifdelete = false;
				tv_delete.setText("删除");
			}
			Util.Log("ltf", "ifdelete============="+ifdelete);
			// Rebinding the rows lets getView show or hide the delete icons for the new mode.
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onDynamicSuccess(DynamicResultBean dynamicResultBean) {
		// The total is treated as a page count and compared with currentpage in onRefresh.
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
		// Reset after every successful reply, so the next load replaces the list unless onRefresh
		// clears the flag again. onDynamicFail steps currentpage back when a next-page load fails.
		isreset=true;
		adapter.notifyDataSetChanged();
		lv_dynamic.onRefreshComplete();
	}

	@Override
	public void onDynamicFail(String msg) {
		Util.Tip(getActivity(), msg);
		// Only a failed next-page load rolls back: if going from page 2 to 3 fails, currentpage
		// returns to 2, so the next pull asks for page 3 again.
		if(!isreset){
			currentpage--;
			isreset=true;
		}
		// Closes the indicator on every failure so the list does not stay in its loading state.
		lv_dynamic.onRefreshComplete();
	}
	
	/**
	 * Binds dynamicResultList to rows and wires each row's two-step delete and its open action.
	 */
	private class DataAdapter extends BaseAdapter {	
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
			// A row is inflated only when no recycled view is offered; the ViewHolder stored in
			// the tag spares repeated findViewById calls.
			if (convertView == null) {
				localViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_dynamic_aboutme,null);
				localViewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				localViewHolder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
				localViewHolder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
				localViewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
				localViewHolder.iv_comment = (ImageView) convertView.findViewById(R.id.iv_comment);
				localViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				localViewHolder.tv_time_type = (TextView) convertView.findViewById(R.id.tv_time_type);
				localViewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
				convertView.setTag(localViewHolder);
			}  else {
				localViewHolder = (ViewHolder) convertView.getTag();
			}
			// The confirm label always starts hidden; in delete mode only the icon shows, and
			// tapping it swaps in the confirm label.
			if(ifdelete){
				localViewHolder.iv_delete.setVisibility(View.VISIBLE);
				localViewHolder.tv_delete.setVisibility(View.GONE);
			}else{
				localViewHolder.iv_delete.setVisibility(View.GONE);
				localViewHolder.tv_delete.setVisibility(View.GONE);
			}
			mBmpHeadDefault = ((BitmapDrawable)getResources().getDrawable(R.drawable.img_reg_logo)).getBitmap();
			mImageLoader.DisplayImage(dynamicResultList.get(position).getPoster(),localViewHolder.iv_poster, (short)1, mBmpHeadDefault, false);
			localViewHolder.tv_tel.setText(dynamicResultList.get(position).getAuthor());
			localViewHolder.tv_comment.setText(dynamicResultList.get(position).getMessage());//评论文字
			localViewHolder.tv_comment.setVisibility(View.VISIBLE);
			localViewHolder.iv_comment.setVisibility(View.GONE);//评论图片
			localViewHolder.tv_content.setText(dynamicResultList.get(position).getSubject());//帖子内容
			// Time and forum name share one line, joined by a space.
			localViewHolder.tv_time_type.setText(dynamicResultList.get(position).getDateline()+" "+dynamicResultList.get(position).getFname());
			final ViewHolder finalLocalViewHolder=localViewHolder;

			// Listeners are set on every bind because recycled views move between positions; each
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
				// Removes the row from the local list only; no request is sent here.
				deleteAboutMe(position);
			   
			  }
			 });
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The session is joined with "&", as a further query parameter on the row URL;
					// the detail screen reads the result under "notice_url".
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

		/**
		 * Caches one row's subviews.
		 */
		class ViewHolder {
			private ImageView iv_poster,iv_comment;
			private TextView tv_tel,tv_comment,tv_time_type,tv_content,tv_delete;
			private ImageView iv_delete;
		}


	}
	/**
	 * Removing shifts later rows up by one; notifyDataSetChanged rebinds them so their listeners
	 * capture the new positions.
	 */
	private void deleteAboutMe(int position){
		dynamicResultList.remove(position);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Ends the pull indicator when the last page is already loaded.
	 */
	Runnable myRunnar =new Runnable(){
		@Override
		public void run() {
			lv_dynamic.onRefreshComplete();
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking; this page name must match the one ended in onPause.
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("ActivityDynamicAboutMe");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd("ActivityDynamicAboutMe");
	}
}
