/*
 * An activity that holds three list fragments (own posts, posts about the user, collection) in a
 * ViewPager, with a tab label for each page. Tapping a label selects its page, and selecting a
 * page slides a bottom indicator line between thirds of the screen width. Badge views on the
 * second and third tabs are shown from counts in the app's stored location message. onCreate must
 * run InitTextView before setOnClick, because the back button is looked up there.
 */
package com.ralberex.wtz.ui.activity.dynamic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterTabFragment;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.location.bean.LocMessage;
import com.ralberex.wtz.ui.launcher.BaseWTZActivity;

import java.util.ArrayList;

public class ActivityDynamicTab extends BaseWTZActivity {
	private ImageView ivBottomLine;
	private TextView tv_mypublish, tv_aboutme, tv_mycollection, tv_aboutme_num;
	private ImageView iv_mycollection;
	/**
	 * Page the indicator currently sits under, used as the start of the next slide.
	 */
	private int currIndex = 0;
	private int bottomLineWidth;
	/**
	 * Left inset of the line in the first third: (screenW / 3 - bottomLineWidth) / 3; at width
	 * 1080 with a 120 line, (360 - 120) / 3 = 80.
	 */
	private int offset = 0;
	/**
	 * Width of one tab third in pixels, 360 on a 1080 screen.
	 */
	private int position_one;
	private ImageButton btn_back;
	private ViewPager mPager;
	private ArrayList<Fragment> fragmentsList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_tab);
		InitWidth();
		InitTextView();
		InitViewPager();
		setOnClick();
	}

	private void setOnClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void InitTextView() {
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		tv_mypublish = (TextView) findViewById(R.id.tv_mypublish);
		tv_aboutme = (TextView) findViewById(R.id.tv_aboutme);
		tv_mycollection = (TextView) findViewById(R.id.tv_mycollection);
		tv_mypublish.setOnClickListener(new MyOnClickListener(0));
		tv_aboutme.setOnClickListener(new MyOnClickListener(1));
		tv_mycollection.setOnClickListener(new MyOnClickListener(2));
		
		tv_aboutme_num = (TextView) findViewById(R.id.tv_aboutme_num);
		iv_mycollection = (ImageView) findViewById(R.id.iv_mycollection);
		
		LocMessage lms = WTApp.GetInstance().locMessage;
		if(null != lms) {
			// Each badge uses the sum of two counts and is hidden when that sum is zero; with no
			// stored message the layout's own visibility stays.
			int aboutme_number = lms.getPost_forum_count() + lms.getPost_horde_count();
			int mycollection_number = lms.getCollect_forum_count() + lms.getCollect_horde_count();
			if(aboutme_number == 0) {
				tv_aboutme_num.setVisibility(TextView.GONE);
			} else {
				tv_aboutme_num.setText("" + aboutme_number);
				tv_aboutme_num.setVisibility(TextView.VISIBLE);
			}
			if(mycollection_number == 0) {
				iv_mycollection.setVisibility(TextView.GONE);
			} else {
				iv_mycollection.setVisibility(TextView.VISIBLE);
			}
		}
	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		Fragment myPublish = new ActivityDynamicMyPublish();
		Fragment aboutMe = new ActivityDynamicAboutMe();
		Fragment myCollection =new ActivityDynamicMyCollection();
		fragmentsList.add(myPublish);
		fragmentsList.add(aboutMe);
		fragmentsList.add(myCollection);
		adapter = new AdapterTabFragment(getSupportFragmentManager());
		adapter.setFragments(fragmentsList);
		mPager.setAdapter(this.adapter);
		// Set before the page listener is attached, so the first page starts without an indicator
		// animation.
		mPager.setCurrentItem(0);
		mPager.setOffscreenPageLimit(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		offset = (int) ((screenW / 3.0 - bottomLineWidth) / 3.0);
		position_one = (int) (screenW / 3.0);
	}

	/**
	 * Each tab label keeps a fixed page index; selecting that page triggers the indicator slide
	 * through the page listener.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * The slide starts at the x of currIndex and ends at the x of the new page, in steps of
		 * position_one; on a 1080 screen going from page 0 to 2 moves from 80 to 720.
		 */
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_one * 2, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_one * 2, position_one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_one * 2, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, position_one * 2, 0, 0);
				}
				break;
			}
			currIndex = position;
			// Fill-after keeps the line at its end position, because the animation does not move
			// the view's layout.
			animation.setFillAfter(true);
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);
		}

		/**
		 * The indicator moves only when a page is selected, not while the page is dragged.
		 */
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}
}
