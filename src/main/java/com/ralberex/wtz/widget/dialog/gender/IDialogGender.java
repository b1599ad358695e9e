/*
 * Callback receiving the number confirmed in a gender or marriage picker.
 */
package com.ralberex.wtz.widget.dialog.gender;

public interface IDialogGender {
	public void onDialogGenderClicked(int num);
}
