/*
 * Callback through which the status dialog reports the confirmed 1-based choice.
 */
package com.ralberex.wtz.widget.dialog.status;

public interface IDialogStatus {

	public void onDialogStatusClicked(int index);
}
