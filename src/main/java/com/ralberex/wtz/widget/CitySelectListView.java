package com.ralberex.wtz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The letter index beside the city list. ActivityCitySelect declares it and never assigns it.
 */
public class CitySelectListView extends View {

	public CitySelectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
