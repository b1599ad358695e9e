/*
 * Shows a paged, pull-to-refresh list of circles inside the tribal-circle tab. onResume reloads
 * page 1 and replaces the list. Pulling at the end asks for the next page and appends it, until
 * currentpage reaches totalNum from the last reply. isreset tells the success callback whether to
 * clear the list first, and the fail callback uses it to undo the page step. Tapping a row opens
 * ActivityCircleTalk with that circle's id, name, image and subtitle.
 */
package com.ralberex.wtz.ui.activity.tribal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.http.tribalcircle.ITribalCircleService;
import com.ralberex.wtz.http.tribalcircle.TribalCircleService;
import com.ralberex.wtz.http.tribalcircle.bean.CircleTalkResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleTribal;
import com.ralberex.wtz.ui.fragment.BaseWTZFragment;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.lazyloader.cache.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 部落圈的圈子界面
 */
public class ActivityTribalEnvironment extends BaseWTZFragment implements ITribalCircleService, AdapterView.OnItemClickListener{

	private PullToRefreshListView lv_tribalcircle;
	private DataAdapter adapter;
	/**
	 * The 1-based page last requested, passed as the page argument of onGetTribalCircleMessage.
	 */
	private int currentpage = 1;
	/**
	 * True means the next successful reply replaces the list; false means it is appended. Both
	 * callbacks set it back to true.
	 */
	private boolean isreset = true;
	private List<TribalCircleTribal> tribalCircleTribals = new ArrayList<TribalCircleTribal>();
	//总页数
	private int totalNum = 1;
	private View view;
	ImageLoader mImageLoader;
	Bitmap mBmpHeadDefault;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view kept from an earlier pass is detached from its old parent. A fresh view is always
		// inflated below.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
				view = null;
			}
		}
		try {
			view = inflater.inflate(R.layout.activity_tribal_circle_new, container, false);
			initView(view);
			// 获取UI thread
	        handler = new Handler();
		} catch (Exception e) {
			// If inflating fails, the fragment has no view.
			return null;
		}
		return view;
	}
	
	@Override
	public void onResume() {
		
		// The list is rebuilt from page 1 each time the fragment resumes.
		currentpage = 1;
		isreset = true;
		initData();
		
		super.onResume();
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("ActivityTribalCircle");
	}



	/**
	 * 加载数据
	 */
	private void initData() {
		TribalCircleService tribalCircleService = new TribalCircleService();
		tribalCircleService.setiTribalCircleService(this);
		tribalCircleService.onGetTribalCircleMessage(currentpage,1);
	}

	/**
	 * 初始化控件
	 */
	private void initView(View view) {
		mImageLoader = new ImageLoader(this.getActivity(), null,
				2, 0.125f);
		//列表部分
		lv_tribalcircle = (PullToRefreshListView) view.findViewById(R.id.lv_tribalcircle);
		adapter = new DataAdapter();
		lv_tribalcircle.setAdapter(adapter);
		// Sets the release label of the loading layout at the end of the list, not the one at the
		// start.
		lv_tribalcircle.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		lv_tribalcircle.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Example: with totalNum 3 and currentpage 3, only the tip is shown. The
					// refresh is finished through a post, so it runs after this callback returns.
					if(currentpage>=totalNum){
						Util.Tip(getActivity(), "已加载至最后一页");
						//多线程和界面的刷新(PullToRefreshListView)
						handler.post(myRunnar);
					}else{
						// This marks the reply as an append and steps the page forward before
						// requesting it.
						isreset = false;
						currentpage++;
						initData();
					}
				}
		});
		lv_tribalcircle.setOnItemClickListener(this);
	}
	//自定义的Runnable接口( 多线程和界面的刷新(PullToRefreshListView))
	Runnable myRunnar = new Runnable() {
		
		@Override
		public void run() {
			lv_tribalcircle.onRefreshComplete();
		}
	};
	
	@Override
	public void onTribalCircleSuccess(TribalCircleResultBean bean) {
		
		lv_tribalcircle.onRefreshComplete();
		// A null tribals array adds nothing, but totalNum and the clear still apply.
		TribalCircleTribal[] tribalCircleTribal = bean.getResult().getTribals();
		totalNum = bean.getResult().getTotal();
		if (isreset) {
			tribalCircleTribals.clear();
		}
		
		if (null != tribalCircleTribal) {
			for (TribalCircleTribal tribalCircleTribal1 : tribalCircleTribal) {
				tribalCircleTribals.add(tribalCircleTribal1);
			}
		}
		adapter.notifyDataSetChanged();
		isreset = true;
	}

	@Override
	public void onTribalCircleFail(String msg) {
		lv_tribalcircle.onRefreshComplete();
		// Undoes the page step made for a load-more. Example: a failed request for page 2 puts
		// currentpage back to 1, so the next pull retries page 2.
		if (!isreset) {
			currentpage--;
		}
		isreset = true;
	}

	@Override
	public void onCircleTalkSuccess(CircleTalkResultBean bean) {
		
	}

	private class DataAdapter extends BaseAdapter {
		private TextView curDel_tv;
		private float ux;
		private float x;

		@Override
		public int getCount() {
			return tribalCircleTribals != null ? tribalCircleTribals.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return tribalCircleTribals != null ? tribalCircleTribals.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder localViewHolder;
			LayoutInflater inflater = LayoutInflater
					.from(ActivityTribalEnvironment.this.getActivity());
			
			if (convertView == null) {
				localViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_tribal_environment, null);
				localViewHolder.iv_poster = (ImageView) convertView
						.findViewById(R.id.iv_poster);
				localViewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				localViewHolder.tv_context = (TextView) convertView
						.findViewById(R.id.tv_context);
				convertView.setTag(localViewHolder);
			} else {
				localViewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Fallback bitmap handed to the image loader for the poster.
			mBmpHeadDefault = ((BitmapDrawable) ActivityTribalEnvironment.this
					.getResources().getDrawable(R.drawable.img_reg_logo)).getBitmap();
			// 回调显示图片
			mImageLoader
					.DisplayImage(
							tribalCircleTribals.get(position).getImage() , localViewHolder.iv_poster,
							(short) 1, mBmpHeadDefault, false);
			
			localViewHolder.tv_title.setText(tribalCircleTribals.get(position).getName());
			localViewHolder.tv_context.setText(tribalCircleTribals.get(position).getSubTitle());
			
			return convertView;
		}
		
		class ViewHolder {
			private TextView tv_context, tv_title;
			private ImageView iv_poster;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The refreshable list counts one header row in its positions, so position - 1 is the
		// index into tribalCircleTribals.
		bundle.putInt("fid", tribalCircleTribals.get(position - 1).getFid());
		bundle.putString("name", tribalCircleTribals.get(position - 1).getName());
		bundle.putString("image", tribalCircleTribals.get(position - 1).getImage());
		bundle.putString("subTitle", tribalCircleTribals.get(position - 1).getSubTitle());
		intent.putExtras(bundle);
		intent.setClass(getActivity(), ActivityCircleTalk.class);
		startActivity(intent);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the analytics calls in onResume, using the same page name.
		MobclickAgent.onPause(this.getActivity());
		MobclickAgent.onPageEnd("ActivityTribalCircle");
	}
}
