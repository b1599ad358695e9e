/*
 * View-based item source for a wheel: gives an item count, builds item views or an empty
 * placeholder view from an optional convertView, and accepts DataSetObserver registration and
 * removal for data-set change notices.
 */
package com.ralberex.wtz.widget.datewheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);

	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
