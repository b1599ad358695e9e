/*
 * Full-screen pager over a list of picture URLs, with one inflated page per URL, each loaded
 * through the shared ImageLoader and showing a spinner while it loads. The indicator text is
 * rewritten from the selected position on every page change, and once more after the start page is
 * set.
 */
package com.ralberex.wtz.ui.activity.defaul;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralberex.wtz.R;

import java.util.ArrayList;

/**
 * Shows the pictures of the extra "image_urls" (ArrayList<String>) one a page, starting at the
 * extra "image_index"; the indicator reads "page/count".
 */
public class ImagePagerActivity extends ActivityBase {

	private ViewPager mPager;
	private TextView indicator;
	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		int pagerPosition = getIntent().getIntExtra("image_index", 0);
		urls = getIntent().getStringArrayListExtra("image_urls");
		// A missing extra becomes an empty list, so getCount and the indicator never touch null.
		if (urls == null) {
			urls = new ArrayList<String>();
		}

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new ImagePagerAdapter());
		indicator = (TextView) findViewById(R.id.indicator);

		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// The start page is set after the adapter, because ViewPager can only move to a page the
		// adapter reports.
		mPager.setCurrentItem(pagerPosition);
		// The indicator is set here from getCurrentItem, the page the pager actually took, rather
		// than relying on the listener to fire for the first page.
		showIndicator(mPager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// Pages count from 1 in the text: position 0 of 5 URLs shows "1/5".
		indicator.setText((position + 1) + "/" + urls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the inflated view itself, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is inflated with attachToRoot false and added to the container explicitly
			// further down, as PagerAdapter expects.
			View page = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.image_detail_fragment,
					container, false);
			ImageView image = (ImageView) page.findViewById(R.id.image);
			final ProgressBar loading = (ProgressBar) page.findViewById(R.id.loading);
			// The spinner shows when loading starts and hides on both failure and completion, so a
			// broken URL leaves an empty page with no spinner.
			ImageLoader.getInstance().displayImage(urls.get(position), image, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							loading.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							loading.setVisibility(View.GONE);
						}
					});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// This removes exactly the view that instantiateItem added for this position.
			container.removeView((View) object);
		}
	}
}
