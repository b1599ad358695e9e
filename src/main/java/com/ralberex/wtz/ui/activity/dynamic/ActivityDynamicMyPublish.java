/*
 * A fragment that shows the signed-in user's own posts as a paged list and lets rows be removed
 * from it. Each load asks DynamicService for one page, with this fragment as the callback;
 * onDynamicSuccess either replaces or appends the rows, and onDynamicFail rolls back a failed
 * load-more. Pulling up past the end loads the next page until currentpage reaches the total.
 * Delete mode is switched from a label in the host activity, which the adapter reads to show a
 * delete icon on each row, then a confirm label. Tapping a row opens the detail activity for that
 * item's url.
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

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.dynamic.DynamicService;
import com.ralberex.wtz.http.dynamic.IDynamicService;
import com.ralberex.wtz.http.dynamic.bean.DynamicResult;
import com.ralberex.wtz.http.dynamic.bean.DynamicResultBean;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;
import com.ralberex.wtz.ui.fragment.BaseWTZFragment;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.lazyloader.cache.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityDynamicMyPublish extends BaseWTZFragment implements View.OnClickListener, IDynamicService{
	/**
	 * Delete-mode flag read by the adapter in getView, flipped in onClick, and shown by the host's
	 * tv_delete label.
	 */
	private boolean ifdelete = false;
	private DataAdapter adapter;
	private LinearLayout ll_nomessage;
	private TextView tv_delete;
	private PullToRefreshListView lv_dynamic;
	/**
	 * One-based page last requested; raised before a load-more request and lowered again in
	 * onDynamicFail if that request fails.
	 */
	private int currentpage=1;
	private List<DynamicResult>dynamicResultList=new ArrayList<DynamicResult>();
	private View view;
	/**
	 * True when the next successful response should replace the list; set false only for a
	 * load-more and restored after each response.
	 */
	private boolean isreset=true;
	/**
	 * Page total from the last response, compared with currentpage; starting at 1 means a pull
	 * before any response reports the last page.
	 */
	private int totalnum=1;
	private Handler handler;
	Bitmap mBmpHeadDefault;
	ImageLoader mImageLoader;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = null;
		// A view kept from an earlier call is detached from its old parent; a fresh view is
		// inflated below in every case.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
				view = null;
			}
		}
		// Any exception while inflating or setting up makes this return null, so the fragment
		// shows no view.
		try {
			view = inflater.inflate(R.layout.activity_dynamiclist, container,false);
			initView(view);
			// Rebuilding the view reloads from page one, and since isreset is still true the
			// result replaces the list.
			currentpage=1;
			initData();
			handler = new Handler();
		} catch (Exception e) {
			return v;
		}
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// tv_delete lives in the host activity's layout, so each time this page becomes visible
		// its label is re-synced to ifdelete and clicks are routed to this fragment.
		if (getUserVisibleHint()) {
			tv_delete=(TextView)getActivity().findViewById(R.id.tv_delete);
			if (ifdelete) {
				tv_delete.setText("取消");
			} else {
				tv_delete.setText("删除");
			}
			tv_delete.setOnClickListener(this);
		}
	}
	
	private void initData() {
		DynamicService dynamicService=new DynamicService();
		dynamicService.setiDynamicService(this);
		// Requests type 1 at the current page; the answer arrives through onDynamicSuccess or
		// onDynamicFail on this fragment.
		dynamicService.onGetDynamicMessage(WTApp.GetInstance().getSession(), 1, currentpage);
	}

	private void initView(View view) {
		ll_nomessage=(LinearLayout)view.findViewById(R.id.ll_nomessage);
		mImageLoader = new ImageLoader(getActivity(), null, 2,0.125F);
		lv_dynamic=(PullToRefreshListView)view.findViewById(R.id.lv_dynamic);
		adapter = new DataAdapter();
		lv_dynamic.setAdapter(adapter);
		
		// The (false, true) proxy changes only the pull-up (end) labels.
		ILoadingLayout endLabels = lv_dynamic.getLoadingLayoutProxy(false,true);
		endLabels.setReleaseLabel("放开加载更多");

		lv_dynamic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// With totalnum 3 and currentpage 3 the pull ends with a tip; with
						// currentpage 1 the page becomes 2 and the result is appended because
						// isreset is false.
						if (currentpage>=totalnum) {
							Util.Tip(getActivity(), "已加载到最后一页，无更多数据！");
							// Ending the refresh is posted rather than called directly so it runs
							// after this refresh callback has returned.
							handler.post(myRunnar); 
						}else {
							isreset=false;
							currentpage++;
							initData();
						}
					}
		});
	}
	
	Runnable myRunnar = new Runnable(){
		@Override 
		public void run() {
			lv_dynamic.onRefreshComplete();
		}		
	};
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_delete:
			// The mode is chosen from the label text, so the label and ifdelete must be kept in
			// step.
			if (tv_delete.getText().equals("删除")) {
				ifdelete=true;
				tv_delete.setText("取消");
			}else {
				ifdelete=false;
				tv_delete.setText("删除");
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	private class DataAdapter extends BaseAdapter {
		private ImageView curDel_iv;
		private TextView curDel_tv;
		private float x;
		private float ux;
		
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
			LayoutInflater inflater=LayoutInflater.from(getActivity());
			ViewHolder localViewHolder;
			// A row is inflated only when no recycled view is offered; its views are found once
			// and kept in the tag.
			if (convertView == null) {
				localViewHolder = new ViewHolder();
				convertView=inflater.inflate(R.layout.item_dynamic_mypublish, null);
				localViewHolder.iv_delete=(ImageView)convertView.findViewById(R.id.iv_delete);
				localViewHolder.iv_poster=(ImageView)convertView.findViewById(R.id.iv_poster);
				localViewHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
				localViewHolder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
				localViewHolder.tv_time_comment=(TextView)convertView.findViewById(R.id.tv_time_comment);
				localViewHolder.tv_delete=(TextView)convertView.findViewById(R.id.tv_delete);
				convertView.setTag(localViewHolder);
			} else {
				localViewHolder = (ViewHolder)convertView.getTag();
			}
			
			curDel_iv=localViewHolder.iv_delete;
			curDel_tv=localViewHolder.tv_delete;
			// The confirm label is hidden on every redraw, so a row left half-confirmed resets
			// whenever the list is refreshed.
			if (ifdelete) {
				localViewHolder.iv_delete.setVisibility(View.VISIBLE);
				localViewHolder.tv_delete.setVisibility(View.GONE);
			}else {
				localViewHolder.iv_delete.setVisibility(View.GONE);
				localViewHolder.tv_delete.setVisibility(View.GONE);
			}

			mBmpHeadDefault = ((BitmapDrawable)getResources().getDrawable(R.drawable.img_reg_logo)).getBitmap();
			mImageLoader.DisplayImage(dynamicResultList.get(position).getImage(), localViewHolder.iv_poster,(short)1,mBmpHeadDefault,false);
			localViewHolder.tv_content.setText(dynamicResultList.get(position).getSubject());
			localViewHolder.tv_type.setText(dynamicResultList.get(position).getFname());
			// Shows the dateline, a bar, the comment label and the reply count on one line.
			localViewHolder.tv_time_comment.setText(dynamicResultList.get(position).getDateline()+"|评论："+dynamicResultList.get(position).getReplies());
			// Listeners are reattached on every bind, so a recycled row always acts on its current
			// position.
			final ViewHolder finalLocalViewHolder=localViewHolder;
			
			// Deleting takes two taps: the icon swaps itself for the confirm label, and the label
			// removes the row.
			localViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					finalLocalViewHolder.iv_delete.setVisibility(View.GONE);
					finalLocalViewHolder.tv_delete.setVisibility(View.VISIBLE);
				}
			});
			
			localViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if (finalLocalViewHolder.tv_delete!=null) {
						finalLocalViewHolder.tv_delete.setVisibility(View.GONE);
					}
					// Uses the position captured when the row was last bound.
					deleteMyPublish(position);
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					String webUrl = dynamicResultList.get(position).getUrl();
					String mySession=WTApp.GetInstance().getSession();
					// The session is added to the item url with '&' and passed to the detail
					// activity under "notice_url".
					String url=webUrl+"&session="+mySession;
					Bundle bundle = new Bundle();
					bundle.putString("notice_url", url);
					Intent intent = new Intent();
					intent.setClass(getActivity(), ActivityLegalAidDetail.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			});
			return convertView;
		}
		 class ViewHolder {
			private ImageView iv_delete;
			private ImageView iv_poster;
			private TextView tv_content;
			private TextView tv_type;
			private TextView tv_time_comment;
			private TextView tv_delete;
		}
	}
	
	@Override
	public void onDynamicSuccess(DynamicResultBean dynamicResultBean) {
		// An empty page leaves rows already loaded in the list and shows the empty-state view only
		// when there are none.
		totalnum=dynamicResultBean.getDynamicResultList().getTotal();
		DynamicResult[] dynamicResults=dynamicResultBean.getDynamicResultList().getResult();
		if (dynamicResults==null||dynamicResults.length==0) {
			if (dynamicResultList.isEmpty()) {
				ll_nomessage.setVisibility(View.VISIBLE);
			}
		}else {
			ll_nomessage.setVisibility(View.GONE);
			// A first load or reload clears old rows; a load-more appends, so two pages of 10 rows
			// leave 20.
			if (isreset) {
				dynamicResultList.clear();
			}
			for (DynamicResult dynamicResult : dynamicResults) {
				dynamicResultList.add(dynamicResult);
			}
		}
		// Restored so later loads replace the list unless another pull sets it false again.
		isreset=true;
		adapter.notifyDataSetChanged();
		lv_dynamic.onRefreshComplete();
	}
	
	@Override
	public void onDynamicFail(String meassage) {
		// Only a failed load-more undoes its page increase, so the next pull asks for the same
		// page again.
		if (!isreset) {
			currentpage--;
			isreset=true;
		}
		lv_dynamic.onRefreshComplete();
		Util.Tip(getActivity(), meassage);
	}
	
	private void deleteMyPublish(int position){
		// Removes the row from the in-memory list only; rows after it move up one position.
		dynamicResultList.remove(position);
		adapter.notifyDataSetChanged();
	}
	
	public void onResume() {
		super.onResume();
		// Analytics page tracking starts here and ends in onPause under the same page name.
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("ActivityDynamicMyPublish");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd("ActivityDynamicMyPublish");
	}
}
