package com.ralberex.wtz.ui.launcher;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterTabFragment;

/**
 * Base of the screens that page fragments: no title, portrait, and ActivityBase's startA with
 * the same slide animations.
 */
public class BaseWTZActivity extends FragmentActivity {

	protected AdapterTabFragment adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
	}

	public void startA(Class<?> cls, boolean bCleanActivities, boolean bAnimation) {
		startA(cls, null, bCleanActivities, bAnimation);
	}

	/**
	 * The new activity starts first, then this one finishes, then the transition is overridden.
	 */
	public void startA(Class<?> cls, Bundle extras, boolean bCleanActivities, boolean bAnimation) {
		Intent i = new Intent(this, cls);
		if (extras != null) {
			i.putExtras(extras);
		}
		startActivity(i);
		if (bCleanActivities) {
			finish();
		}
		if (bAnimation) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}
}
