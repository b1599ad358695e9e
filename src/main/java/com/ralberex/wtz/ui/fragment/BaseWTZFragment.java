package com.ralberex.wtz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralberex.wtz.R;
import com.ralberex.wtz.util.Util;

/**
 * Base of the app's fragments: ActivityBase's image options and startA, run from the host
 * activity.
 */
public class BaseWTZFragment extends Fragment {

	public DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	/**
	 * The host activity (support-v4 r7 Fragment has no getContext); null while detached.
	 */
	public Context getContext() {
		return getActivity();
	}

	public void startA(Class<?> cls, boolean bCleanActivities, boolean bAnimation) {
		startA(cls, null, bCleanActivities, bAnimation);
	}

	/**
	 * Like ActivityBase.startA: bCleanActivities calls onLeave and finishes the host activity.
	 */
	public void startA(Class<?> cls, Bundle extras, boolean bCleanActivities, boolean bAnimation) {
		Intent i = new Intent(getActivity(), cls);
		if (extras != null) {
			i.putExtras(extras);
		}
		startActivity(i);
		if (bCleanActivities) {
			onLeave();
			getActivity().finish();
		}
		if (bAnimation) {
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	public void onLeave() {
		Util.LogE("sonikk", "[BaseWTZFragment] onLeave()");
	}
}
