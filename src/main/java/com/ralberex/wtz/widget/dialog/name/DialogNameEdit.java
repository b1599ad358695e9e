/*
 * Shows a themed dialog with a title and a pre-filled text box, and hands the edited text to an
 * IDialogEditCommon listener. The constructor only stores the sizes and strings; onCreate, which
 * Android runs on the first show() or create(), inflates the layout, sizes the top block and fills
 * the views. Cancel just closes the dialog, while OK reports the current text, empty or not, and
 * then closes.
 */
package com.ralberex.wtz.widget.dialog.name;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;

public class DialogNameEdit extends Dialog implements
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
	 * s1 becomes the initial text in the box and s2 the title; neither is used until onCreate.
	 */
	public DialogNameEdit(Context context, int width, int height, String s1,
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
		setContentView(R.layout.name_diaolog_text);
		date_layout = (LinearLayout) findViewById(R.id.top_layout);
		// The top block spans the full given width and a quarter of the height, e.g. 1080 by 1920
		// gives 1080 by 480 pixels.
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
			// Without a listener, OK still closes the dialog and the typed text goes nowhere.
			if (iDialogEditCommon != null) {
				String nameStr = edtTxt.getText().toString();
				iDialogEditCommon.onEditSuccess(nameStr);
			}
			dismiss();
			break;
		}
	}

}
