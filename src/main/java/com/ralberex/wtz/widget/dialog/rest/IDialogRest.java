/*
 * Callback that receives the confirmed rest index and its label.
 */
package com.ralberex.wtz.widget.dialog.rest;

/**
 * 接口
 */
public interface IDialogRest {
	public void onDialogStatusClicked(int status,String statusString);
}
