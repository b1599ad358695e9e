package com.ralberex.wtz.widget.dialog.overtime;

/**
 * Callback for DialogOverTime. status is a wheel index only when select is 1.
 */
public interface IDialogOverTime {

	/**
	 * 
	 * @param status
	 *            编号
	 * @param select
	 *            第几个选项（1确定修改加班时间，2加班时间为0）
	 */
	public void onDialogStatusClicked(int status, int select);
}
