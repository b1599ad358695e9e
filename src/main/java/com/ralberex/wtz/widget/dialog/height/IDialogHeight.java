/*
 * Callback receiving the height text, such as "1.75", confirmed in DialogHeight.
 */
package com.ralberex.wtz.widget.dialog.height;

public interface IDialogHeight {
	public void onDialogHeightClicked(String height);
}
