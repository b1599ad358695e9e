/*
 * Declares one callback that hands a CheckBox to its implementer.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.widget.CheckBox;

public interface ICheckBoxChecked {
	
	public void onCheckBoxChecked(CheckBox cb);
}
