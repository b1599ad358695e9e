/*
 * An Android screen that shows a banner carousel, a list of pinned posts and a paged list of
 * ordinary posts, all filled from one LegalService response per page. Pulling up past the end asks
 * for the next page, and onLegalSuccess either rebuilds the screen or appends to it, depending on
 * the isreset and isback flags. The banner advances every five seconds: a background thread posts
 * SHOW_NEXT to a Handler. Flings on the banner move it by hand. A tap on a banner, a pinned post
 * or an ordinary post, or on the add button, stores the target in eventUrl or isadd and starts a
 * session check. onSessionCheck then opens the detail screen, the add screen or the login screen.
 */
package com.ralberex.wtz.ui.activity.legal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.legal.ILegalService;
import com.ralberex.wtz.http.legal.LegalService;
import com.ralberex.wtz.http.legal.bean.LegalBanner;
import com.ralberex.wtz.http.legal.bean.LegalOperateBean;
import com.ralberex.wtz.http.legal.bean.LegalResultBean;
import com.ralberex.wtz.http.legal.bean.LegalTalk;
import com.ralberex.wtz.http.legal.bean.LegalTop;
import com.ralberex.wtz.http.session.ISessionService;
import com.ralberex.wtz.http.session.SessionCheckBean;
import com.ralberex.wtz.http.session.SessionCheckService;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.CircularImage;
import com.ralberex.wtz.widget.ListViewForScrollView;
import com.ralberex.wtz.widget.MyListViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 淘职部落
 *
 */
public class ActivityLegalAid extends ActivityBase implements View.OnTouchListener, GestureDetector.OnGestureListener, ILegalService, AdapterView.OnItemClickListener, ISessionService {
	/**
	 * Banner container; it is hidden when a full load returns no banners.
	 */
	private FrameLayout fl_vfimage;
	private ViewFlipper viewFlipper;//循环图
	/**
	 * Stays null until the first successful full load, and is filled only when isreset is true and
	 * isback is false.
	 */
	private LegalBanner[] legalBanners;
	Bitmap mBmpHeadDefault;

	/**
	 * Number of banners; it bounds the wrap-around in showVF and sets how many indicator dots are
	 * drawn.
	 */
	private int length = 0;//viewFlipper的长度
	/**
	 * Index into legalBanners of the banner on show; it is also the child index of the selected
	 * dot.
	 */
	private int currentPage = 0;//当前展示id

	private LayoutInflater mInflater;	
	private LinearLayout home_date_ratio_ly;  //圆点父中间容器

	private FinalBitmap fb;
	private LinearLayout ll_talk_top;

	private ListViewForScrollView lv_talk_top;//置顶帖
	/**
	 * Each row holds the keys "url" and "subject", but only "subject" is bound to the row view.
	 */
	List<Map<String, String>> talkTopList= new ArrayList<Map<String, String>>();
	private SimpleAdapter talkTopSimplead;

	private MyListViewForScrollView lvLegalTalk;//普通帖
	private DataAdapter adapter;
	private LegalTalk[] legalTalks;

	private PullToRefreshScrollView pSV;

	/**
	 * Page number, starting at 1; it is raised before a pull-up request and lowered again if that
	 * request fails.
	 */
	private int page = 1;
	/**
	 * Set by whichever tap handler ran last, then read in onSessionCheck once the session check
	 * returns.
	 */
	private String eventUrl;
	/**
	 * True only between a press of the add button and the session-check reply; both reply paths
	 * reset it.
	 */
	private boolean isadd;	

	/*自动切换*/
	private final int SHOW_NEXT = 9;
	/**
	 * Direction for auto-advance; it follows the last fling, so after a right fling the carousel
	 * keeps stepping backwards.
	 */
	private boolean showNext=true;
	/**
	 * Loop flag for the auto-advance thread and guard for the view changes; onDestroy clears it.
	 */
	private boolean isRun=true;
	private GestureDetector mGestureDetector;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legal_aid);
		// Created before the first load because both the banner images and the post avatars are
		// loaded through it.
		fb = FinalBitmap.create(this);
		initview();
		initdata();
	}

	private void initview() {
		mGestureDetector = new GestureDetector(this);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fl_vfimage = (FrameLayout) findViewById(R.id.fl_vfimage);
		viewFlipper = (ViewFlipper) findViewById(R.id.mViewFliper_vf);        
		home_date_ratio_ly = (LinearLayout) findViewById(R.id.home_date_ratio_ly);
		// Touches on the flipper go to the gesture detector, which calls onFling and
		// onSingleTapUp.
		viewFlipper.setOnTouchListener(this);//设置循环图滑动监听
		///置顶帖子
		ll_talk_top = (LinearLayout) findViewById(R.id.ll_talk_top);
		lv_talk_top = (ListViewForScrollView) findViewById(R.id.lv_talk_top);
		// Binds the "subject" value of each map to tv_talk_title.
		talkTopSimplead = new SimpleAdapter(this, talkTopList, R.layout.item_legal_toptalk,
				new String [] {"subject"},
				new int[] {R.id.tv_talk_title});//tv_talk_title
		lv_talk_top.setAdapter(talkTopSimplead);
		lv_talk_top.setOnItemClickListener(this);
		///普通帖子
		lvLegalTalk = (MyListViewForScrollView) findViewById(R.id.lv_legal_talk);
		adapter = new DataAdapter();
		lvLegalTalk.setAdapter(adapter);

		//下拉刷新
		pSV = (PullToRefreshScrollView) findViewById(R.id.sv1);
		// Sets the label on the end-side loading layout, the one used when pulling up to load
		// more.
		pSV.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		pSV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// totalNum starts at 1, so no extra page is requested before the first reply; with
				// a total of 3, a pull on page 3 only shows the tip.
				if (page >= totalNum) {
					pSV.onRefreshComplete();
					Util.Tip(ActivityLegalAid.this, "已加载至最后一页");
				} else {
					// Clearing isreset makes onLegalSuccess append this page instead of replacing
					// the list.
					isreset = false;
					isback = false;
					page += 1;
					initdata();
				}
			}
		});
	}

	/**
	 * 数据初始化
	 */
	private void initdata(){
		// A new service is made for each request; its reply comes back through onLegalSuccess or
		// onLegalFail.
		LegalService service = new LegalService();
		service.setiLegalService(this);
		service.onGetLegalMessage(page);
	}

	/**
	 * Called only on a full first load; it draws the dots, shows banner 0 and starts the timer
	 * thread only when there are two or more banners.
	 */
	private void showAllVF() {
		length = legalBanners.length;
		showRatio();
		showVF(currentPage,0);
		if (length > 1)
			thread.start();
	}



	/**
	 * 显示viewFlipper
	 * @param pos   当前页面的索引
	 * @param next  需要显示的页面的索引
	 */
	protected void showVF(int pos, int next) {
		// 判断是否是最后一张图片,如果是最后一张图片就循环播放
		if (pos < next && next > length - 1) {
			next = 0;
		} else if (pos > next && next < 0) {
			next = length - 1;
		}
		currentPage = next;
		displayRatio(currentPage,length);

		View v = mInflater.inflate(R.layout.fliper_item, null);
		ImageView iv = (ImageView) v.findViewById(R.id.iv_vfImage);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenwidth = wm.getDefaultDisplay().getWidth();
		// The banner height is the screen width divided by 2.91, so a 1080-pixel-wide screen gives
		// 371 pixels.
		int height = (int) (screenwidth / 2.91);
		fb.display(iv,
				legalBanners[next].getImage(),
				screenwidth,
				height);
		// Keeps at most two children: the oldest is dropped and the new page is appended, so
		// showNext or showPrevious animates from the old page to the new one.
		if(viewFlipper.getChildCount()>1){
			viewFlipper.removeViewAt(0);
		}
		if(v != null)
			viewFlipper.addView(v, viewFlipper.getChildCount());
	}
	/**
	 * 显示ratio
	 */
	protected void showRatio() {
		// Adds one dot per banner, in banner order, so child i stands for banner i.
		for (int i = 0; i < length; i++) {
			ImageView imageViewAdd = new ImageView(this);
			imageViewAdd.setImageResource(R.drawable.filper_radio_style);
			imageViewAdd.setPadding(5, 0, 5, 0);//控制小圆点之间的间距
			home_date_ratio_ly.addView(imageViewAdd);
		}
	}

	/**
	 * Clears every dot and then selects the dot at currentPage; when length is 0 nothing is done.
	 */
	private void displayRatio(int currentPage, int length) {
		if (length != 0) {
			for (int i = 0; i < length; i++) {
				ImageView img = (ImageView) home_date_ratio_ly.getChildAt(i);
				img.setSelected(false);
			}
			ImageView img = (ImageView) home_date_ratio_ly.getChildAt(currentPage);
			img.setSelected(true);
		}
	}

	/*********************手势滑动广告范围*******************/
	// 触发Touch事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the rest of the activity also go through the detector.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	// 重写onFling事件滑动
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// e1表示初始触屏位置，e2表示终点触屏位置 一次正常的滑动 e1包含一个down事件 e2包含一个up事件
		int[] loc = new int[2];
		// Counts a fling only if it starts inside the flipper's vertical screen bounds and there
		// are at least two banners to move between.
		viewFlipper.getLocationOnScreen(loc);
		int top = loc[1];
		int bottom = loc[1] + viewFlipper.getHeight();
		if (e1.getY() >= top && e1.getY() <= bottom  && length>1) {
			// Needs more than 50 pixels of horizontal travel; with a minimum speed of 0, any
			// nonzero horizontal velocity passes.
			if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
					&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				// Fling left
				showNextView();
				showNext=true;
			} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
					&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				// Fling right
				showPreviousView();
				showNext=false;
			}
		}
		// Returns false so the touch is not reported as consumed.
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int[] loc = new int[2];
		viewFlipper.getLocationOnScreen(loc);
		int top = loc[1];
		int bottom = loc[1] + viewFlipper.getHeight();
		// Opens a banner only when the tap falls inside the flipper, banners exist, and at least
		// 1000 ms have passed since the last click of any kind.
		if (e.getY() >= top && e.getY() <= bottom  && legalBanners!=null && legalBanners.length!=0 && System.currentTimeMillis()-clickTime>=1000) {
			clickTime=System.currentTimeMillis();
			// Uses the banner on show when the tap happened.
			eventUrl = legalBanners[currentPage].getUrl();
			SessionCheckService sessionCheckService = new SessionCheckService();
			sessionCheckService.setiSessionService(this);
			sessionCheckService.onSessionCheck(WTApp.GetInstance().getSession());
		}
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	/*****************************自动切换功能********************************************/
	// 滑动切换到下一张页面
	private void showNextView() {
		// Once isRun is false, messages still queued after onDestroy no longer change the views.
		if (isRun && this!=null) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.in_from_right));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.out_to_left));
			// showVF appends the new page first, so the showNext that follows moves onto it.
			showVF(currentPage,currentPage+1);
			viewFlipper.showNext();
		}
	}

	// 滑动切换到上一张页面
	private void showPreviousView() {
		if (isRun && this!=null) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.in_from_left));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.out_to_right));
			showVF(currentPage,currentPage-1);
			viewFlipper.showPrevious();
		}
	}


	/**
	 * Sleeps five seconds, then posts SHOW_NEXT. isRun is checked again after the sleep so nothing
	 * is posted once the activity is destroyed.
	 */
	Thread thread=new Thread(){
		public void run() {
			while (isRun) {
				try {
					Thread.sleep(5000);
					if (isRun) {
						Message msg=new Message();
						msg.what=SHOW_NEXT;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Thread.interrupted();
		};
	};
	// "广告栏循环播放5秒切换方法" 实现Handle需要的handleMessage方法
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NEXT: {
				if (showNext) {
					showNextView();
				} else {
					showPreviousView();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/*如果activity被销毁 thread循环播放广告会进死循环否则导致程序无法退出*/
	@Override
	protected void onDestroy() {
		// Ends the thread's loop; the thread exits after its current sleep.
		isRun=false;  
		super.onDestroy();
	}
	/*********************自动切换功能*******************/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back://返回
			finish();
			break;
		case R.id.iv_legal_add:
			// Marks this session check as a request to open the add screen rather than a detail
			// URL.
			isadd = true;
			SessionCheckService sessionCheckService = new SessionCheckService();
			sessionCheckService.setiSessionService(this);
			sessionCheckService.onSessionCheck(WTApp.GetInstance().getSession());
			break;
		default:
			break;
		}
	}

	@Override
	public void onLegalSuccess(LegalResultBean bean) {
		pSV.onRefreshComplete();
		// The post array and the total are read from every reply, whether it is a full load or an
		// appended page.
		legalTalks = bean.getResult().getTalks();
		totalNum = bean.getResult().getTotal();

		// isreset is true on the first load and on a reload after adding a post; isback is true
		// only for the reload, which leaves the banners and pinned rows untouched.
		if (isreset) {
			if (isback == false) {
				legalBanners = bean.getResult().getBanners();
				//循环图片
				if (legalBanners==null || legalBanners.length == 0) {
					fl_vfimage.setVisibility(View.GONE);
				}else {
					fl_vfimage.setVisibility(View.VISIBLE);
					showAllVF();
				}
				//置顶信息
				LegalTop[] legalTops = bean.getResult().getTops();
				if (legalTops==null || legalTops.length==0) {
					ll_talk_top.setVisibility(View.GONE);
				} else {
					ll_talk_top.setVisibility(View.VISIBLE);
					for (LegalTop legalTop : legalTops) {
						Map<String,String> map=new HashMap<String, String>();
						map.put("url", legalTop.getUrl());
						map.put("subject", legalTop.getSubject());
						talkTopList.add(map);
					}
					talkTopSimplead.notifyDataSetChanged();
				}
			}
			//帖子信息
			legalTalkList.clear();
			if (legalTalks != null) {
				for (LegalTalk legalTalk : legalTalks) {
					legalTalkList.add(legalTalk);
				}
				adapter.notifyDataSetChanged();
			}
		}else {
			// Pull-up path: the new page is appended after the posts already shown.
			if (legalTalks != null) {
				for (LegalTalk legalTalk : legalTalks) {
					legalTalkList.add(legalTalk);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLegalFail(String msg) {
		pSV.onRefreshComplete();
		// A failed pull-up rolls the page back, so the next pull asks for the same page again.
		if (!isreset) {
			page -= 1;
		}
		Util.Tip(this, msg);
	}

	@Override
	public void onLegalOperateSuccess(LegalOperateBean bean) {

	}

	/*****************************数据加载*********************************/
	private class DataAdapter extends BaseAdapter  {
		@Override
		public int getCount() {
			return legalTalkList==null?0:legalTalkList.size();
		}

		@Override
		public Object getItem(int position) {

			return legalTalkList==null?null:legalTalkList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(ActivityLegalAid.this);
			ViewHolder localViewHolder = null;
			if(convertView==null)
			{
				localViewHolder=new ViewHolder();
				convertView = inflater.inflate(R.layout.item_legal_talk, null);
				localViewHolder.iv_poster=(CircularImage) convertView.findViewById(R.id.iv_poster);//头像
				localViewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);//电话号码
				localViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);//发帖时间
				localViewHolder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);//发帖内容
				localViewHolder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);//评论数
				localViewHolder.tv_collect = (TextView) convertView.findViewById(R.id.tv_collect);//收藏数

				convertView.setTag(localViewHolder);
			}
			else {
				localViewHolder=(ViewHolder) convertView.getTag();
			}

			// The default logo is used both while the avatar loads and if loading fails.
			mBmpHeadDefault = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_reg_logo)).getBitmap();
			// An empty poster URL shows the local logo instead of loading an image.
			if(!legalTalkList.get(position).getPoster().equals("")){
				fb.display(localViewHolder.iv_poster, legalTalkList.get(position).getPoster(), mBmpHeadDefault,mBmpHeadDefault);
			}else {
				localViewHolder.iv_poster.setImageResource(R.drawable.img_reg_logo);
			}
			localViewHolder.tv_phone.setText(legalTalkList.get(position).getPhone());
			localViewHolder.tv_time.setText(legalTalkList.get(position).getDateline());
			localViewHolder.tv_context.setText(legalTalkList.get(position).getSubject());
			//点击条目，跳转到详情
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (System.currentTimeMillis()-clickTime>=1000) {
						clickTime=System.currentTimeMillis();
						eventUrl = legalTalkList.get(position).getUrl();
						SessionCheckService sessionCheckService = new SessionCheckService();
						sessionCheckService.setiSessionService(ActivityLegalAid.this);
						sessionCheckService.onSessionCheck(WTApp.GetInstance().getSession());
					}
				}
			});
			return convertView;
		}

		class ViewHolder{
			private CircularImage iv_poster;//头像
			private TextView tv_phone;//电话号码
			private TextView tv_time;//发帖时间
			private TextView tv_context;	//发帖内容
			private TextView tv_comments;	//评论数目
			private TextView tv_collect;	//收藏数目
		}
	}
	/**
	 * Compared with page in onRefresh as the last page that can be loaded.
	 */
	private int totalNum = 1;
	/**
	 * Backs DataAdapter; full loads clear it and pull-ups append to it.
	 */
	List<LegalTalk> legalTalkList = new ArrayList<LegalTalk>();

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if (System.currentTimeMillis() - clickTime >= 1000 ) {
			clickTime = System.currentTimeMillis();
			// The clicked position is shifted down by one before indexing talkTopList, so position
			// 1 opens the first pinned row.
			eventUrl = talkTopList.get(i - 1).get("url");
			SessionCheckService sessionCheckService = new SessionCheckService();
			sessionCheckService.setiSessionService(this);
			sessionCheckService.onSessionCheck(WTApp.GetInstance().getSession());
		}
	}

	@Override
	public void onSessionCheck(SessionCheckBean bean) {
		// Status 1 means the session is valid; any other status sends the user to the login
		// screen.
		if (bean.getStatus()==1) {
			if (isadd) {
				Bundle bundle = new Bundle();
				bundle.putInt("fid", 2);
				// Request code 1 is the one onActivityResult waits for, to reload after a post is
				// added.
				startA(ActivityLegalAidAdd.class, bundle, false, true, 1);
			} else {
				// Appends the current session to the stored URL as an extra query parameter before
				// handing it to the detail screen.
				eventUrl += "&session=" + WTApp.GetInstance().getSession();
				Bundle bundle = new Bundle();
				bundle.putString("notice_url", eventUrl);
				bundle.putInt("fid", 2);
				startA(ActivityLegalAidDetail.class, bundle, false, true);
			}
		}else {
			Util.Tip(this, "请您先登录淘职部落！");
			startA(ActivityLogin.class, false, true);
		}
		// Cleared after every reply, so a later tap on a post is not taken as a press of the add
		// button.
		isadd = false;
	}

	@Override
	public void onSessionCheckFail(String str) {
		Util.Tip(this, "网络连接失败，请稍后再试");
		isadd = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityLegalAid");
	}

	/**
	 * Both flags are read in onLegalSuccess: isreset picks replace or append, and isback skips
	 * rebuilding the banners and pinned rows.
	 */
	private boolean isreset = true;
	private boolean isback = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result for request 1 that carries type "add" triggers a reload from page 1 with
		// the banners left as they are.
		if (requestCode == 1 && data != null) {
			if (data.getStringExtra("type").equals("add")) {
				page = 1;
				isreset = true;
				isback = true;
				initdata();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityLegalAid");
	}

	/**
	 * Minimum horizontal travel, in pixels, for onFling to count as a swipe.
	 */
	private static final int FLING_MIN_DISTANCE = 50;

	private static final int FLING_MIN_VELOCITY = 0;
	/**
	 * Shared by every click path to ignore repeat clicks within one second; because it starts at
	 * construction, clicks in the first second are also ignored.
	 */
	private long clickTime=System.currentTimeMillis();
}
