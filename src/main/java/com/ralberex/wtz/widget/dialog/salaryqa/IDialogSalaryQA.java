/*
 * Callbacks fired when a salary question dialog confirms or closes.
 */
package com.ralberex.wtz.widget.dialog.salaryqa;

/**
 * 接口
 */
public interface IDialogSalaryQA {
	public void onDialogSalaryQACFinish();
	public void onDialogSalaryQACOk();
}
