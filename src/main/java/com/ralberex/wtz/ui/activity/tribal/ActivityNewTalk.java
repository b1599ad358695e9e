/*
 * Shows a paged list of tribal circle posts that loads more when pulled, and opens a post's detail
 * page only after the user's session is checked. onResume requests page 1 through
 * TribalCircleService, which reports back to this fragment through onTribalCircleSuccess or
 * onTribalCircleFail. Pulling up requests the next page until currentpage reaches totalNum, and
 * isreset decides whether a successful response replaces tribalCircleTribals or is added to it. A
 * row click saves the post's URL and fid in fields and starts a session check. Its callback,
 * onSessionCheck, then uses those fields to open either the detail screen or the login screen.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.session.ISessionService;
import com.ralberex.wtz.http.session.SessionCheckBean;
import com.ralberex.wtz.http.session.SessionCheckService;
import com.ralberex.wtz.http.tribalcircle.ITribalCircleService;
import com.ralberex.wtz.http.tribalcircle.TribalCircleService;
import com.ralberex.wtz.http.tribalcircle.bean.CircleTalkResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleTribal;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.ui.fragment.BaseWTZFragment;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.CircularImage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 最新
 *
 */
public class ActivityNewTalk extends BaseWTZFragment implements ITribalCircleService,
ISessionService {

	private View view;

	private PullToRefreshListView lv_tribalcircle;
	private DataAdapter adapter;

	/**
	 * The 1-based page last requested. A failed load-more moves it back one page.
	 */
	private int currentpage = 1;

	/**
	 * True when the next successful response should replace the list (a first-page load). False
	 * while a load-more request is pending, so that response is added to the end. It is set back
	 * to true after every response.
	 */
	private boolean isreset = true;

	private List<TribalCircleTribal> tribalCircleTribals = new ArrayList<TribalCircleTribal>();

	/**
	 * The total reported by the server, which currentpage is compared against. It starts at 1, so
	 * a pull made before the first response loads no further page.
	 */
	private int totalNum = 1;

	private Handler handler;
	Bitmap mBmpHeadDefault;
	private FinalBitmap fb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view left over from an earlier creation is detached from its parent before a new one
		// is inflated; a new view is inflated in every case.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
				view = null;
			}
		}
		// Any exception during inflation or setup makes the fragment return no view.
		try {
			view = inflater.inflate(R.layout.activity_tribal_circle, container,
					false);
			fb = FinalBitmap.create(getActivity());
			initView(view);

			handler = new Handler();
		} catch (Exception e) {
			return null;
		}
		return view;
	}

	@Override
	public void onResume() {
		// Every resume reloads from page 1 and replaces the list, so coming back from the detail
		// or login screen shows fresh data.
		currentpage = 1;
		isreset = true;
		initData();
		super.onResume();
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("ActivityNewTalk");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd("ActivityNewTalk");
	}

	private void initData() {
		TribalCircleService tribalCircleService = new TribalCircleService();
		tribalCircleService.setiTribalCircleService(this);
		// Requests page currentpage with a fixed second argument of 2. Because this fragment
		// registered itself as the callback, the result arrives in onTribalCircleSuccess or
		// onTribalCircleFail.
		tribalCircleService.onGetTribalCircleMessage(currentpage, 2);
	}

	private void initView(View view) {
		lv_tribalcircle = (PullToRefreshListView) view
				.findViewById(R.id.lv_tribalcircle);
		adapter = new DataAdapter();
		lv_tribalcircle.setAdapter(adapter);

		lv_tribalcircle.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开加载更多");

		// 加载更多
		lv_tribalcircle
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// For example, with totalNum 3 and currentpage 3 no request is made.
				// onRefreshComplete is posted to the handler rather than called inline, so it runs
				// after this listener returns.
				if (currentpage >= totalNum) {
					Util.Tip(getActivity(), "已加载至最后一页");
					handler.post(myRunnar);
				} else {
					// Marks the request as an append so the success handler keeps the existing
					// rows; for example, page 1 becomes page 2.
					isreset = false;
					currentpage++;
					initData();
				}
			}
		});

	}

	@Override
	public void onTribalCircleSuccess(TribalCircleResultBean bean) {
		lv_tribalcircle.onRefreshComplete();
		totalNum = bean.getResult().getTotal();
		TribalCircleTribal[] tribalTalks = bean.getResult().getTribals();
		// The list is cleared only for a first-page load. A null tribals array leaves it cleared
		// or unchanged, and the adapter is still refreshed.
		if (isreset)
			tribalCircleTribals.clear();

		if (tribalTalks != null) {
			for (TribalCircleTribal tribalCircleTribal : tribalTalks) {
				tribalCircleTribals.add(tribalCircleTribal);
			}
		}
		isreset = true;
		adapter.notifyDataSetChanged();

	}

	Runnable myRunnar = new Runnable() {
		public void run() {
			lv_tribalcircle.onRefreshComplete();
		}
	};

	@Override
	public void onTribalCircleFail(String msg) {
		lv_tribalcircle.onRefreshComplete();
		// Undoes the increment from a failed load-more so the next pull asks for the same page
		// again. A failed first-page load stays on page 1.
		if (!isreset)
			currentpage--;
		isreset = true;
	}

	private class DataAdapter extends BaseAdapter {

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

				convertView = inflater.inflate(R.layout.item_circle_newtalk,
						null);

				localViewHolder.iv_poster = (CircularImage) convertView
						.findViewById(R.id.iv_poster);
				localViewHolder.tv_phone = (TextView) convertView
						.findViewById(R.id.tv_phone);
				localViewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				localViewHolder.tv_context = (TextView) convertView
						.findViewById(R.id.tv_context);

				convertView.setTag(localViewHolder);
			} else {
				localViewHolder = (ViewHolder) convertView.getTag();
			}

			// The default avatar is decoded from resources on every bind and serves as both the
			// loading image and the failure image.
			mBmpHeadDefault = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.img_reg_logo)).getBitmap();
			// An empty poster string shows the bundled logo directly instead of going through
			// FinalBitmap.
			if (!tribalCircleTribals.get(position).getPoster().equals("")) {
				fb.display(localViewHolder.iv_poster, tribalCircleTribals.get(
						position).getPoster(), mBmpHeadDefault, mBmpHeadDefault);
			} else {
				localViewHolder.iv_poster
				.setImageResource(R.drawable.img_reg_logo);
			}
			localViewHolder.tv_phone.setText(tribalCircleTribals.get(position)
					.getPhone());
			localViewHolder.tv_time.setText(tribalCircleTribals.get(position)
					.getDateline());
			localViewHolder.tv_context.setText(tribalCircleTribals
					.get(position).getSubject());
			// A new listener is set on each bind so that its captured position matches the row
			// currently shown.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks within one second of the last accepted click are ignored; for
					// example, a second tap 400 ms later does nothing.
					if (System.currentTimeMillis() - clickTime < 1000L) {
						return;
					} else {
						clickTime = System.currentTimeMillis();

						// These are kept in fields because the session result arrives later in
						// onSessionCheck, which reads them. A newer click before then overwrites
						// them.
						eventUrl = tribalCircleTribals.get(position).getUrl();
						fid = tribalCircleTribals.get(position).getFid();

						SessionCheckService sessionCheckService = new SessionCheckService();
						sessionCheckService.setiSessionService(ActivityNewTalk.this);
						sessionCheckService.onSessionCheck(WTApp.GetInstance()
								.getSession());
					}
				}
			});

			return convertView;
		}

		class ViewHolder {
			private CircularImage iv_poster;
			private TextView tv_phone;
			private TextView tv_time;
			private TextView tv_context;
		}

	}

	@Override
	public void onCircleTalkSuccess(CircleTalkResultBean bean) {

	}

	/**
	 * Starts at construction time, so clicks during the first second after the fragment is created
	 * are also ignored.
	 */
	private long clickTime = System.currentTimeMillis();

	private String eventUrl = null;

	private int fid = 0;

	@Override
	public void onSessionCheck(SessionCheckBean bean) {
		Intent intent = new Intent();
		// Status 1 counts as a valid session, and the token is appended with "&", so a URL such as
		// "url?id=5" becomes "url?id=5&session=<token>". Any other status shows a login tip and
		// opens the login screen.
		if (bean.getStatus() == 1) {
			eventUrl = eventUrl + "&session=" + WTApp.GetInstance().getSession();
			Bundle bundle = new Bundle();
			bundle.putString("notice_url", eventUrl);
			bundle.putInt("fid", fid);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), ActivityLegalAidDetail.class);
			startActivity(intent);
		} else {
			Util.Tip(getActivity(), "请您先登录淘职部落！");
			intent.setClass(getActivity(), ActivityLogin.class);
			startActivity(intent);
		}
	}

	@Override
	public void onSessionCheckFail(String msg) {
		// Shows only a network-failure tip; no screen is opened.
		Util.Tip(getActivity(), "网络连接失败，请稍后再试");
	}

}
