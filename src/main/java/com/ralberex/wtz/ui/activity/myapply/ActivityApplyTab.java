/*
 * Two-tab screen for the user's applications: a ViewPager holds the two fragments, the tab titles
 * switch pages, and an underline image slides under the title of the selected page. InitWidth runs
 * before the pager is set up, because the page-change animations read offset and position_one,
 * which it computes from the screen width.
 */
package com.ralberex.wtz.ui.activity.myapply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterTabFragment;
import com.ralberex.wtz.ui.launcher.BaseWTZActivity;

import java.util.ArrayList;

/**
 * My applications: a pager over the applications still waiting (ActivityApplyWait) and those the
 * companies answered (ActivityApplyReply), with an underline that slides under the chosen tab title.
 * Each page has its own back button.
 */
public class ActivityApplyTab extends BaseWTZActivity {
	private ViewPager mPager;
	private ImageView ivBottomLine;
	/**
	 * offset is the left margin that centres the line under the first tab, and position_one is
	 * where the second tab starts.
	 */
	private int offset = 0;
	private int position_one;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_appaly_tab);
		InitWidth();
		TextView tv_job_wait = (TextView) findViewById(R.id.tv_job_wait);
		TextView tv_job_reply = (TextView) findViewById(R.id.tv_job_reply);
		tv_job_wait.setOnClickListener(new MyOnClickListener(0));
		tv_job_reply.setOnClickListener(new MyOnClickListener(1));
		InitViewPager();
	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(new ActivityApplyWait());
		fragmentsList.add(new ActivityApplyReply());
		adapter = new AdapterTabFragment(getSupportFragmentManager());
		adapter.setFragments(fragmentsList);
		mPager.setAdapter(adapter);
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * The underline's declared width (a fixed size in the layout) centred in half the screen.
	 */
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		int bottomLineWidth = ivBottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// For example, on a 1080 px screen with a 200 px line, offset is (540 - 200) / 2 = 170 and
		// position_one is 540.
		offset = (int) ((screenW / 2.0 - bottomLineWidth) / 2);
		position_one = (int) (screenW / 2.0);
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// This only moves the pager; the underline follows through onPageSelected.
			mPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// The moves are relative to the line's laid-out place: going to tab 1 runs from offset
			// to position_one, and going back to tab 0 runs from position_one to 0.
			Animation animation = position == 0 ? new TranslateAnimation(position_one, 0, 0, 0)
					: new TranslateAnimation(offset, position_one, 0, 0);
			// fillAfter keeps the line where the animation ends; without it the line would jump
			// back to its laid-out place.
			animation.setFillAfter(true);
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}
}
