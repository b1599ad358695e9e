/*
 * Shows one circle's header, counts and list of posts, and loads further pages when the list is
 * pulled up. onCreate draws the header from the intent extras and requests page 1. Each reply
 * either replaces the list (page 1) or adds to it, and updates the page limit kept in totalNum.
 * Tapping a post stores its url and fid, then checks the session. Only a valid session opens the
 * post's page; otherwise the login screen opens.
 */
package com.ralberex.wtz.ui.activity.tribal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.ralberex.wtz.http.tribalcircle.bean.CircleTalk;
import com.ralberex.wtz.http.tribalcircle.bean.CircleTalkResult;
import com.ralberex.wtz.http.tribalcircle.bean.CircleTalkResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleResultBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.CircularImage;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 圈子的帖子: the circle of the extras fid, name, image and subTitle, with its counts and posts
 * (horde_content.php), page by page on pull-up. A post opens its page after a session check.
 */
public class ActivityCircleTalk extends ActivityBase implements ITribalCircleService, ISessionService,
		AdapterView.OnItemClickListener {
	private PullToRefreshListView lv_circletalk;
	private TextView tv_total_topics, tv_today_topics;
	private DataAdapter adapter;
	private List<CircleTalk> circleTalks = new ArrayList<CircleTalk>();
	private FinalBitmap fb;
	/**
	 * fid comes from the intent, with 0 when the extra is missing, and is sent with every page
	 * request.
	 */
	private int fid;
	private int page = 1;
	/**
	 * Starts at 1, so a pull-up before the first reply counts as the last page. After each reply
	 * it holds the server's total and is compared with page.
	 */
	private int totalNum = 1;
	/**
	 * These hold the tapped post while the session check runs asynchronously; onSessionCheck reads
	 * them when the reply arrives.
	 */
	private String eventUrl;
	private int eventFid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_talk);
		fb = FinalBitmap.create(this);
		fid = getIntent().getIntExtra("fid", 0);
		((TextView) findViewById(R.id.tv_title)).setText(getExtraString("name"));
		((TextView) findViewById(R.id.tv_subtitle)).setText(getExtraString("subTitle"));
		fb.display(findViewById(R.id.iv_poster), getExtraString("image"));
		tv_total_topics = (TextView) findViewById(R.id.tv_total_topics);
		tv_today_topics = (TextView) findViewById(R.id.tv_today_topics);
		lv_circletalk = (PullToRefreshListView) findViewById(R.id.lv_circletalk);
		adapter = new DataAdapter();
		lv_circletalk.setAdapter(adapter);
		lv_circletalk.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		lv_circletalk.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// On the last page no request is made. onRefreshComplete is posted to the list so
				// it runs after this callback returns and the pull indicator is reset.
				if (page >= totalNum) {
					Util.Tip(ActivityCircleTalk.this, "已加载至最后一页");
					lv_circletalk.post(new Runnable() {
						public void run() {
							lv_circletalk.onRefreshComplete();
						}
					});
				} else {
					// page is increased before the request; onTribalCircleFail undoes the increase
					// if the request fails.
					page++;
					initData();
				}
			}
		});
		// 列表带有下拉头部，位置需减一
		lv_circletalk.setOnItemClickListener(this);
		initData();
	}

	private void initData() {
		TribalCircleService service = new TribalCircleService();
		service.setiTribalCircleService(this);
		service.onGetCircleTalkMessage(page, fid);
	}

	@Override
	public void onCircleTalkSuccess(CircleTalkResultBean bean) {
		lv_circletalk.onRefreshComplete();
		CircleTalkResult result = bean.getResult();
		totalNum = result.getTotal();
		tv_total_topics.setText("帖子：" + result.getTotal_topics());
		tv_today_topics.setText("今日：" + result.getToday_topics());
		// Page 1 replaces the list and later pages append to it. For example, with total 3, the
		// second pull-up sets page to 2 and that page's posts are added after page 1's.
		if (page == 1) {
			circleTalks.clear();
		}
		if (result.getCircleTalks() != null) {
			for (CircleTalk talk : result.getCircleTalks()) {
				circleTalks.add(talk);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onTribalCircleSuccess(TribalCircleResultBean bean) {
	}

	@Override
	public void onTribalCircleFail(String msg) {
		lv_circletalk.onRefreshComplete();
		// Stepping page back lets the next pull-up ask for the same page again. Page 1 is never
		// lowered below 1.
		if (page > 1) {
			page--;
		}
		Util.Tip(this, msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		eventUrl = circleTalks.get(position - 1).getUrl();
		eventFid = circleTalks.get(position - 1).getFid();
		SessionCheckService sessionCheckService = new SessionCheckService();
		sessionCheckService.setiSessionService(this);
		sessionCheckService.onSessionCheck(WTApp.GetInstance().getSession());
	}

	@Override
	public void onSessionCheck(SessionCheckBean bean) {
		if (bean.getStatus() == 1) {
			Bundle bundle = new Bundle();
			// The session is added to the post url with "&session=", so the url is expected to
			// carry a query string already.
			bundle.putString("notice_url", eventUrl + "&session=" + WTApp.GetInstance().getSession());
			bundle.putInt("fid", eventFid);
			startA(ActivityLegalAidDetail.class, bundle, false, true);
		} else {
			// Any status other than 1 is treated as logged out.
			Util.Tip(this, "请您先登录淘职部落！");
			startA(ActivityLogin.class, false, true);
		}
	}

	@Override
	public void onSessionCheckFail(String msg) {
		// A failed check only shows a tip; the stored url and fid are replaced on the next tap.
		Util.Tip(this, "网络连接失败，请稍后再试");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	private class DataAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return circleTalks.size();
		}

		@Override
		public Object getItem(int position) {
			return circleTalks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused, so every field below is set on each call, whether the view is
			// new or recycled.
			if (convertView == null) {
				convertView = LayoutInflater.from(ActivityCircleTalk.this).inflate(R.layout.item_circle_talk, null);
			}
			CircleTalk talk = circleTalks.get(position);
			CircularImage iv_poster = (CircularImage) convertView.findViewById(R.id.iv_poster);
			Bitmap bmpDefault = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_reg_logo)).getBitmap();
			// The logo is set first so a reused row doesn't show the previous post's poster while
			// the new one loads; it is also passed as both the loading and the failure image.
			iv_poster.setImageBitmap(bmpDefault);
			fb.display(iv_poster, talk.getPoster(), bmpDefault, bmpDefault);
			((TextView) convertView.findViewById(R.id.tv_phone)).setText(talk.getPhone());
			((TextView) convertView.findViewById(R.id.tv_time)).setText(talk.getDateline());
			((TextView) convertView.findViewById(R.id.tv_context)).setText(talk.getSubject());
			return convertView;
		}
	}
}
