/*
 * Runs a two-tab screen with a banner carousel above the tabs. The tabs are two fragments in a
 * ViewPager, with an underline image that slides under the selected tab title. onCreate requests
 * the tribal-circle data, and onTribalCircleSuccess fills the carousel and starts a background
 * thread. Every 5 seconds that thread posts SHOW_NEXT to mHandler, which pages the ViewFlipper in
 * the direction of the last fling. Touches on the flipper go through a GestureDetector: a fling
 * pages the carousel, and a tap checks the session before opening the banner URL or the login
 * screen. isRun, cleared in onDestroy, stops both the thread and paging.
 */
package com.ralberex.wtz.ui.activity.tribal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterTabFragment;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.session.ISessionService;
import com.ralberex.wtz.http.session.SessionCheckBean;
import com.ralberex.wtz.http.session.SessionCheckService;
import com.ralberex.wtz.http.tribalcircle.ITribalCircleService;
import com.ralberex.wtz.http.tribalcircle.TribalCircleService;
import com.ralberex.wtz.http.tribalcircle.bean.CircleTalkResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleBanner;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleResultBean;
import com.ralberex.wtz.ui.activity.legal.ActivityLegalAidDetail;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.ui.launcher.BaseWTZActivity;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.util.lazyloader.cache.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 部落圈、圈圈聊Activity
 */

public class ActivityTribalCircleTab extends BaseWTZActivity implements
		View.OnTouchListener, GestureDetector.OnGestureListener, ITribalCircleService,
		ISessionService {
	private ViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentsList;
	private ImageView ivBottomLine;
	private ImageButton btn_back;
	private TextView tv_tribal_circle, tv_circle_talk;

	/**
	 * The tab last selected, 0 or 1. onPageSelected reads it before overwriting it, to choose the
	 * underline animation.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bottomLineWidth;// 动画图片宽度
	private int offset = 0;// 动画图片偏移量
	/**
	 * Half the screen width. It is the x where the underline rests under the second tab.
	 */
	private int position_one;// 页卡1 -> 页卡2 偏移量

	/**
	 * Index into tribalCircleBanners of the banner on screen. onSingleTapUp uses it to choose
	 * which URL to open.
	 */
	private int currentPage = 0;
	/**
	 * Banner count, set in showAllVF. It stays 0 until banners arrive, so flings are ignored and
	 * displayRatio does nothing before then.
	 */
	private int length = 0;// 实际图片的数量
	private FinalBitmap fb;
	ImageLoader mImageLoader;
	Bitmap mBmpHeadDefault;
	// 图片视图
	private ViewFlipper viewFlipper;
	private FrameLayout fl_vfimage;
	// 底部显示当前图片的比例
	private LinearLayout home_date_ratio_ly;
	private GestureDetector mGestureDetector;
	private LayoutInflater mInflater;
	private static final int FLING_MIN_DISTANCE = 50;
	private static final int FLING_MIN_VELOCITY = 0;
	private String eventUrl;
	private TribalCircleBanner[] tribalCircleBanners;
	/**
	 * Message code that the auto-scroll thread sends and mHandler matches.
	 */
	private final int SHOW_NEXT = 9;
	// 是否要显示下一张图片，默认是显示下一张
	private boolean showNext = true;
	/**
	 * Shared by the auto-scroll thread and the UI thread. Clearing it ends the thread loop and
	 * makes showNextView and showPreviousView do nothing.
	 */
	private boolean isRun = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tribalcircle_tab);
		// initview must run first because setdata's callback, InitWidth's caller and setOnClick
		// all use the views it finds.
		initview();
		setdata();
		InitWidth();
		InitViewPager();
		setOnClick();
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		fb = FinalBitmap.create(this);
		mImageLoader = new ImageLoader(this, null, 2, 0.125f);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		mGestureDetector = new GestureDetector(this);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fl_vfimage = (FrameLayout) findViewById(R.id.fl_vfimage);
		viewFlipper = (ViewFlipper) findViewById(R.id.mViewFliper_vf);
		home_date_ratio_ly = (LinearLayout) findViewById(R.id.home_date_ratio_ly);
		// Touches on the carousel go to onTouch and from there into mGestureDetector, which calls
		// back onFling and onSingleTapUp.
		viewFlipper.setOnTouchListener(this);
		tv_tribal_circle = (TextView) findViewById(R.id.tv_tribal_circle);
		tv_circle_talk = (TextView) findViewById(R.id.tv_circle_talk);
		tv_tribal_circle.setOnClickListener(new MyOnClickListener(0));
		tv_circle_talk.setOnClickListener(new MyOnClickListener(1));

	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		Fragment fragment1 = new ActivityTribalCircle();
		Fragment fragment2 = new ActivityNewTalk();
		fragmentsList.add(fragment1);
		fragmentsList.add(fragment2);
		adapter = new AdapterTabFragment(getSupportFragmentManager());
		adapter.setFragments(fragmentsList);
		mPager.setAdapter(adapter);
		mPager.setCurrentItem(0);// 设置了显示当前页面为部落圈
		// The ViewPager treats a limit below 1 as 1, so the neighbouring tab fragment is still
		// kept alive.
		mPager.setOffscreenPageLimit(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器

	}

	/**
	 * 初始化图片的位移像素
	 */
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// 获取在当前布局的图片的宽度
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		offset = (int) ((screenW / 2.0 - bottomLineWidth) / 2);
		position_one = (int) (screenW / 2.0);
	}

	private void setdata() {
		TribalCircleService tribalCircleService = new TribalCircleService();
		tribalCircleService.setiTribalCircleService(this);
		// The reply arrives asynchronously in onTribalCircleSuccess or onTribalCircleFail.
		tribalCircleService.onGetTribalCircleMessage(1, 1);
	}

	/**
	 * 图片的显示和加载设置
	 */
	private void showAllVF() {
		// The caller has already checked that tribalCircleBanners is non-null and non-empty.
		length = tribalCircleBanners.length;
		// 根据返回的图片数量显示指示当前位置的图标
		showRatio();
		// 设置加载的数据
		showVF(currentPage, 0);
		// A Thread object can be started only once, so this path may run only once for each
		// activity instance.
		thread.start();
	}

	/**
	 * 根据返回的图片数量和滑动的位置显示滑动的图片并显示指示当前位置的图标
	 * 
	 * @param curr
	 * @param next
	 */
	protected void showVF(int curr, int next) {
		// Wraps the requested index around the banner list. Example with length 3: curr 2, next 3
		// gives 0; curr 0, next -1 gives 2. Equal indexes keep next as it is.
		int nextPage = 0;
		if (curr < next) {
			if (next > length - 1) {
				nextPage = 0;
			} else {
				nextPage = next;
			}
		} else if (curr > next) {
			if (next < 0) {
				nextPage = length - 1;
			} else {
				nextPage = next;
			}
		} else {
			nextPage = next;
		}

		currentPage = nextPage;

		displayRatio(currentPage, length);
		// Views are appended only until there is one per banner. After that the flipper cycles
		// through its existing children and no image is fetched again.
		if (viewFlipper.getChildCount() != length) {
			View v = mInflater.inflate(R.layout.fliper_item, null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv_vfImage);
			WindowManager wm = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			int screenwidth = wm.getDefaultDisplay().getWidth();
			// Keeps a fixed aspect ratio. Example: a width of 1080 gives a height of 521.
			int height = (int) (screenwidth / 2.07);
			fb.display(iv, tribalCircleBanners[nextPage].getImage(),
					screenwidth, height);
			if (null != v) {
				viewFlipper.addView(v, viewFlipper.getChildCount());
			}
		}
	}

	/**
	 * 显示指示当前位置的图标
	 */
	protected void showRatio() {
		// Adds one dot per banner. displayRatio looks these dots up by page index, so their number
		// must equal length.
		for (int i = 0; i < length; i++) {
			ImageView imageViewAdd = new ImageView(this);
			imageViewAdd.setImageResource(R.drawable.filper_radio_style);
			imageViewAdd.setPadding(5, 0, 5, 0);
			/** 将ImageView添加到LinearLayout中 */
			home_date_ratio_ly.addView(imageViewAdd);
		}
	}

	/**
	 * 显示当前张图片的位置
	 * 
	 * @param currentPage
	 * @param length
	 */
	private void displayRatio(int currentPage, int length) {
		// Clears every dot and then selects only the dot at currentPage. A length of 0 skips the
		// loop and the lookup.
		if (0 != length) {
			for (int i = 0; i < length; i++) {
				ImageView childAt = (ImageView) home_date_ratio_ly
						.getChildAt(i);
				childAt.setSelected(false);
			}
			((ImageView) home_date_ratio_ly.getChildAt(currentPage))
					.setSelected(true);
		}
	}

	/**
	 * 按钮的监听器
	 */
	private void setOnClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityTribalCircleTab.this.onBackPressed();
			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap counts only when its y falls inside the flipper's vertical band and banners are
		// loaded. The URL is stored in eventUrl first, because the session check answers later in
		// onSessionCheck.
		int[] location = new int[2];
		viewFlipper.getLocationOnScreen(location);
		int top = location[1];
		int bottom = location[1] + viewFlipper.getHeight();
		if (e.getY() >= top && e.getY() <= bottom
				&& (null != tribalCircleBanners)
				&& (0 != tribalCircleBanners.length)) {
			eventUrl = tribalCircleBanners[currentPage].getUrl();
			SessionCheckService sessionCheckService = new SessionCheckService();
			sessionCheckService.setiSessionService(this);
			sessionCheckService.onSessionCheck(WTApp
					.GetInstance().getSession());
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// 获取滑动View的位置
		int[] location = new int[2];
		viewFlipper.getLocationOnScreen(location);
		int top = location[1];
		int bottom = location[1] + viewFlipper.getHeight();
		// A fling pages the carousel only when it starts inside the flipper and there is more than
		// one banner. It needs more than 50 px of horizontal travel; a velocity limit of 0 accepts
		// any nonzero speed. Example: x going from 300 to 200 is a left swipe, so the next banner
		// is shown. showNext records the direction so that auto-scroll keeps going the same way.
		if (e1.getY() >= top && e1.getY() <= bottom) {
			if (length > 1) {
				if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
						&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {// 向左滑动
					showNextView();
					showNext = true;
				} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
						&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
					// 向右滑动
					showPreviousView();
					showNext = false;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	/**
	 * 显示下一张图片
	 */
	private void showNextView() {
		if (isRun && ActivityTribalCircleTab.this != null) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
					ActivityTribalCircleTab.this, R.anim.in_from_right));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					ActivityTribalCircleTab.this, R.anim.out_to_left));
			// showVF runs before showNext so that the new index is set and a child for it exists
			// before the flipper moves.
			showVF(currentPage, currentPage + 1);

			viewFlipper.showNext();
		}
	}

	/**
	 * 显示上一张图片
	 */
	private void showPreviousView() {
		if (isRun && ActivityTribalCircleTab.this != null) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
					ActivityTribalCircleTab.this, R.anim.in_from_left));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					ActivityTribalCircleTab.this, R.anim.out_to_right));
			showVF(currentPage, currentPage - 1);

			viewFlipper.showPrevious();
		}
	}

	/**
	 * 处理自动滚动属性
	 */
	Thread thread = new Thread() {

		@Override
		public void run() {
			// The thread cannot touch views, so it only sleeps and posts a message. mHandler was
			// created without a Looper argument during construction, so it runs the paging on the
			// main thread.
			while (isRun) {
				try {
					Thread.sleep(5000);
					if (isRun) {
						Message msg = new Message();
						msg.what = SHOW_NEXT;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Thread.interrupted();
		}
	};

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NEXT:
				// Auto-scroll follows the direction of the most recent fling and moves forward
				// until the user flings.
				if (showNext) {
					showNextView();
				} else {
					showPreviousView();
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The thread notices this within one 5-second sleep, and the isRun check after the sleep
		// keeps it from sending a final message.
		isRun = false;
		super.onDestroy();
	}

	/**
	 * ViewPager滑动监听器
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {// 页面选中
			// Tab 0 slides the underline from position_one back to 0, and tab 1 slides it from
			// offset to position_one. With the 1080-wide example, tab 1 moves it from 170 to 540.
			// setFillAfter keeps the line where the animation ends.
			Animation animation = null;
			switch (position) {
			case 0:// 滑动到第一页，从右到左
				animation = new TranslateAnimation(position_one, 0, 0, 0);
				break;
			case 1:
				if (currIndex == 0) {// 滑动到第二页，从左到右
					animation = new TranslateAnimation(offset, position_one, 0,
							0);
				}
				break;
			}
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	/**
	 * 头标点击监听
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * The ViewPager page that this tab title selects.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	@Override
	public void onTribalCircleSuccess(TribalCircleResultBean bean) {
		// When there are no banners, the carousel frame is hidden and the auto-scroll thread is
		// never started.
		tribalCircleBanners = bean.getResult().getBanners();
		if (null != tribalCircleBanners && 0 != tribalCircleBanners.length) {
			showAllVF();
			fl_vfimage.setVisibility(View.VISIBLE);
		} else {
			fl_vfimage.setVisibility(View.GONE);
		}

	}

	@Override
	public void onTribalCircleFail(String msg) {
		Util.Tip(this, msg);
	}

	@Override
	public void onCircleTalkSuccess(CircleTalkResultBean bean) {

	}

	@Override
	public void onSessionCheck(SessionCheckBean bean) {
		// A status of 1 is treated as a valid session. Any other value sends the user to the login
		// screen.
		if (bean.getStatus() == 1) {
			// The session is appended with "&", so the banner URL must already contain a query
			// string.
			eventUrl = eventUrl + "&session=" + WTApp.GetInstance().getSession();
			Bundle bundle = new Bundle();
			bundle.putString("notice_url", eventUrl);
			startA(ActivityLegalAidDetail.class, bundle, false, true);
		} else {
			Util.Tip(this, "请您先登录淘职部落！");
			startA(ActivityLogin.class, false, true);
		}
	}

	@Override
	public void onSessionCheckFail(String msg) {
		Util.Tip(this, "网络连接失败，请稍后再试");
	}
}
