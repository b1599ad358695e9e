package com.ralberex.wtz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ralberex.wtz.R;

/**
 * A ListView that measures all its rows, so it shows in full inside a ScrollView. Its first row
 * is a header, so item positions start at 1. With a load listener set, the header shows a
 * "tap to refresh" row; a tap shows the progress bar and calls onLoad, and onRefreshComplete
 * hides the progress bar again. With no listener the header is empty.
 */
public class ListViewForScrollView extends MyListViewForScrollView {

	public interface OnLoadListener {
		void onLoad();
	}

	private OnLoadListener loadListener;
	private View headContent;
	private View headProgress;

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View head = LayoutInflater.from(context).inflate(R.layout.listhead, this, false);
		headContent = head.findViewById(R.id.head_contentLayout);
		headProgress = head.findViewById(R.id.head_progressBar);
		head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadListener != null && headProgress.getVisibility() != View.VISIBLE) {
					headProgress.setVisibility(View.VISIBLE);
					loadListener.onLoad();
				}
			}
		});
		addHeaderView(head, null, false);
		setonLoadListener(null);
	}

	public void setonLoadListener(OnLoadListener listener) {
		loadListener = listener;
		headContent.setVisibility(listener != null ? View.VISIBLE : View.GONE);
	}

	public void onRefreshComplete() {
		headProgress.setVisibility(View.GONE);
	}
}
