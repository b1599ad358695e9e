/*
 * Single callback that receives the text confirmed in an edit dialog.
 */
package com.ralberex.wtz.widget.dialog.natives;

public interface IDialogEditNative {

	public void onEditSuccess(String str);
	
}
