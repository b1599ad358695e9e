/*
 * Shows a titled dialog with a pre-filled text box from its own number layout, and reports the
 * confirmed text through IDialogEditCommon. The constructor stores the sizes, the initial text and
 * the title; onCreate, run on the first show(), applies them to the views. Cancel closes without a
 * callback, while OK sends the box contents unchecked and then closes.
 */
package com.ralberex.wtz.widget.dialog.number;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;

public class DialogNumberEdit extends Dialog implements
		android.view.View.OnClickListener {

	private static int theme = R.style.myDialog;
	private Context context = null;
	public IDialogEditCommon iDialogEditCommon;
	private Button btnCancle, btnOK;
	private LinearLayout date_layout;
	private EditText edtTxt;
	private String str;
	private TextView tvTitle;
	private int height;
	private int width;
	private String title;
	private String text;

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

	/**
	 * s1 is the starting text in the box and s2 the title shown above it.
	 */
	public DialogNumberEdit(Context context, int width, int height, String s1,
			String s2) {
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
		this.text = s1;
		this.title = s2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.number_diaolog_text);
		date_layout = (LinearLayout) findViewById(R.id.top_layout);
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height / 4);
		date_layout.setLayoutParams(lparams_hours);
		btnCancle = (Button) findViewById(R.id.btn_edit_cancle);
		btnOK = (Button) findViewById(R.id.btn_edit_ok);
		btnCancle.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		edtTxt = (EditText) findViewById(R.id.et_text);
		edtTxt.setText(text);
		tvTitle = (TextView) findViewById(R.id.diaolog_title_tv);
		tvTitle.setText(title);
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
			// Nothing is validated here, so the listener must handle empty or non-numeric text
			// itself; the dialog closes either way.
			if (iDialogEditCommon != null) {
				String nameStr = edtTxt.getText().toString();
				iDialogEditCommon.onEditSuccess(nameStr);
			}
			dismiss();
			break;
		}
	}

}
