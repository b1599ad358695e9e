/*
 * Callbacks for an edit dialog: the accepted text, or an error message.
 */
package com.ralberex.wtz.widget.dialog.name;

public interface IDialogEditCommon {

	public void onEditSuccess(String str);
	
	public void onEditFailed(String error);
	
}
