/*
 * Lists tribal circles in a list that loads more when pulled, and opens a circle's talk screen
 * when a row is tapped. onResume requests page 1 from TribalCircleService with this fragment as
 * the callback. Pulling up requests the next page until currentpage reaches totalNum, and isreset
 * decides whether onTribalCircleSuccess replaces tribalCircleTribals or adds to it. The adapter
 * draws each circle's image, name, subtitle and today's count from that list. onItemClick passes
 * the tapped circle's fid, name, image and subtitle to ActivityCircleTalk in a Bundle.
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
 * 部落圈列表
 * 
 */
public class ActivityTribalCircle extends BaseWTZFragment implements
		ITribalCircleService, AdapterView.OnItemClickListener {

	private View view;

	private PullToRefreshListView lv_tribalcircle;
	private DataAdapter adapter;

	/**
	 * The 1-based page last requested; onTribalCircleFail moves it back after a failed load-more.
	 */
	private int currentpage = 1;

	/**
	 * False only while a load-more request is pending, so its response is added to the list
	 * instead of replacing it.
	 */
	private boolean isreset = true;

	private List<TribalCircleTribal> tribalCircleTribals = new ArrayList<TribalCircleTribal>();

	/**
	 * The total from the last response. Starting at 1 means a pull before any response loads no
	 * further page.
	 */
	private int totalNum = 1;

	private Handler handler;
	Bitmap mBmpHeadDefault;
	ImageLoader mImageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view still attached from an earlier creation is detached; a new view is then inflated
		// regardless.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
				view = null;
			}
		}
		try {
			view = inflater.inflate(R.layout.activity_tribal_circle, container,
					false);
			initView(view);

			handler = new Handler();
		} catch (Exception e) {
			return null;
		}
		return view;
	}

	@Override
	public void onResume() {
		// Each resume starts over at page 1 with the list set to be replaced.
		currentpage = 1;
		isreset = true;
		initData();
		super.onResume();
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("ActivityTribalCircle");
	}

	private void initData() {
		TribalCircleService tribalCircleService = new TribalCircleService();
		tribalCircleService.setiTribalCircleService(this);
		// Same request as the post list, but with a fixed second argument of 1.
		tribalCircleService.onGetTribalCircleMessage(currentpage, 1);
	}

	private void initView(View view) {
		// Created before the adapter is attached, so getView always has a loader to use.
		mImageLoader = new ImageLoader(getActivity(), null, 2, 0.125f);
		lv_tribalcircle = (PullToRefreshListView) view
				.findViewById(R.id.lv_tribalcircle);
		adapter = new DataAdapter();
		lv_tribalcircle.setAdapter(adapter);

		lv_tribalcircle.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开加载更多");

		// 加载更多
		lv_tribalcircle
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Once the last page is reached, only a tip is shown. Posting
						// onRefreshComplete lets it run after this listener returns.
						if (currentpage >= totalNum) {
							Util.Tip(getActivity(), "已加载至最后一页");
							handler.post(myRunnar);
						} else {
							// Page 2 onward is added to the end of the list; for example,
							// currentpage 1 becomes 2.
							isreset = false;
							currentpage++;
							initData();
						}
					}
				});

		lv_tribalcircle.setOnItemClickListener(this);

	}

	@Override
	public void onTribalCircleSuccess(TribalCircleResultBean bean) {
		lv_tribalcircle.onRefreshComplete();
		totalNum = bean.getResult().getTotal();
		TribalCircleTribal[] tribalTalks = bean.getResult().getTribals();
		// Only a first-page response clears the list. A null tribals array still triggers a
		// refresh with whatever rows remain.
		if (isreset)
			tribalCircleTribals.clear();

		if (tribalTalks != null) {
			for (TribalCircleTribal tribalCircleTribal : tribalTalks) {
				tribalCircleTribals.add(tribalCircleTribal);
			}
		}
		adapter.notifyDataSetChanged();
		isreset = true;
	}

	@Override
	public void onTribalCircleFail(String msg) {
		lv_tribalcircle.onRefreshComplete();
		// Gives back the page taken by a failed load-more, so the next pull retries it.
		if (!isreset)
			currentpage--;
		isreset = true;
	}

	Runnable myRunnar = new Runnable() {
		public void run() {
			lv_tribalcircle.onRefreshComplete();
		}
	};

	private class DataAdapter extends BaseAdapter {

		private float x;
		private float ux;
		private TextView curDel_tv;

		@Override
		public int getCount() {
			return tribalCircleTribals != null ? tribalCircleTribals.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return tribalCircleTribals != null ? tribalCircleTribals
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			ViewHolder localViewHolder;
			if (convertView == null) {
				localViewHolder = new ViewHolder();

				convertView = inflater.inflate(R.layout.item_tribal_circle,
						null);

				localViewHolder.iv_poster = (ImageView) convertView
						.findViewById(R.id.iv_poster);
				localViewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				localViewHolder.tv_context = (TextView) convertView
						.findViewById(R.id.tv_context);
				localViewHolder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);

				convertView.setTag(localViewHolder);
			} else {
				localViewHolder = (ViewHolder) convertView.getTag();
			}

			// Decoded from resources on each bind and passed to the loader as its fallback image.
			mBmpHeadDefault = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.img_reg_logo)).getBitmap();
			// Every image string, including an empty one, is handed to the loader with no check.
			mImageLoader.DisplayImage(tribalCircleTribals.get(position)
					.getImage(), localViewHolder.iv_poster, (short) 1,
					mBmpHeadDefault, false);
			localViewHolder.tv_title
					.setText(tribalCircleTribals.get(position).getName());
			localViewHolder.tv_context.setText(tribalCircleTribals
					.get(position).getSubTitle());
			// Concatenating with an empty string turns the count into text; an int passed straight
			// to setText would be read as a string resource id.
			localViewHolder.tv_num.setText(""
					+ tribalCircleTribals.get(position).getToday_count());

			return convertView;
		}

		class ViewHolder {
			private ImageView iv_poster;
			private TextView tv_title;
			private TextView tv_context;
			private TextView tv_num;
		}

	}

	@Override
	public void onCircleTalkSuccess(CircleTalkResultBean bean) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表带有下拉头部，位置需减一
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// For example, tapping the first data row arrives as position 1 and reads index 0. Each
		// extra reads from that same entry.
		bundle.putInt("fid", tribalCircleTribals.get(position - 1).getFid());
		bundle.putString("name", tribalCircleTribals.get(position - 1)
				.getName());
		bundle.putString("image", tribalCircleTribals.get(position - 1)
				.getImage());
		bundle.putString("subTitle", tribalCircleTribals.get(position - 1)
				.getSubTitle());
		intent.putExtras(bundle);
		intent.setClass(getActivity(), ActivityCircleTalk.class);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd("ActivityTribalCircle");
	}
}
