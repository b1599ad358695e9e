/*
 * Shows a name-entry dialog on a transparent window and reports the typed text through
 * IDialogEditCommon. onCreate sizes the top block to the given width minus a 50 dp margin, wires
 * only the OK button and leaves the box empty. OK with text calls onEditSuccess and closes; OK
 * with an empty box calls onEditFailed and leaves the dialog open for another try.
 */
package com.ralberex.wtz.widget.dialog.name;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralberex.wtz.R;

public class SalaryEvaDialogNameEdit extends Dialog implements
		android.view.View.OnClickListener {

	private static int theme = R.style.myDialog;
	private Context context = null;
	public IDialogEditCommon iDialogEditCommon;
	private Button btnOK;
	private LinearLayout date_layout;
	private EditText edtTxt;
	private String str;
	private int height;
	private int width;

	/**
	 * @return the iDialogEditCommon
	 */
	public IDialogEditCommon getiDialogEditCommon() {
		return iDialogEditCommon;
	}

	/**
	 * @param iDialogEditCommon
	 *            the iDialogEditCommon to set
	 */
	public void setiDialogEditCommon(IDialogEditCommon iDialogEditCommon) {
		this.iDialogEditCommon = iDialogEditCommon;
	}

	public SalaryEvaDialogNameEdit(Context context, int width, int height) {
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salaryeva_name_diaolog_text);
		// Clears the window's default background so only the layout's own drawing shows.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		date_layout = (LinearLayout) findViewById(R.id.ll_top_layout);
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width - dip2px(context, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
		date_layout.setLayoutParams(lparams_hours);
		btnOK = (Button) findViewById(R.id.btn_edit_ok);
		btnOK.setOnClickListener(this);
		edtTxt = (EditText) findViewById(R.id.et_text);
	}

	// Converts a dp value to pixels for the current screen density
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 50 dp at density 2.75 is 137.5,
		// plus 0.5 is 138.0, cast to 138.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View item) {
		switch (item.getId()) {
		case R.id.btn_edit_cancle:
			dismiss();
			break;
		case R.id.btn_edit_ok:
			if (iDialogEditCommon != null) {
				String nameStr = edtTxt.getText().toString();
				// Only the length is checked, so a box of spaces counts as filled; with no
				// listener set, OK does nothing.
				if (nameStr.length() != 0) {
					iDialogEditCommon.onEditSuccess(nameStr);
					dismiss();
				} else {
					iDialogEditCommon.onEditFailed("姓名不能为空");
				}
			}

			break;
		}
	}

}
