/*
 * Callback that receives the confirmed day number and its label.
 */
package com.ralberex.wtz.widget.dialog.salaryday;

/**
 * 接口
 */
public interface IDialogSalaryDay {
	public void onDialogStatusClicked(int day, String dayString);
}
