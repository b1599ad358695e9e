/*
 * Shows an edit dialog pre-filled with a given string under a fixed title, and reports the
 * confirmed text through IDialogEditCommon. It reuses the name dialog's layout and sizes the top
 * block to the full width and a quarter of the height. Cancel closes silently, while OK passes on
 * whatever is in the box, even empty, and then closes.
 */
package com.ralberex.wtz.widget.dialog.natives;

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

public class DialogNativeEdit extends Dialog implements
		android.view.View.OnClickListener {

	private static int theme = R.style.myDialog;
	private Context context = null;
	public IDialogEditCommon iDialogEditCommon;
	private Button btnCancle, btnOK;
	private LinearLayout date_layout;
	private EditText tvStr;
	private String str;
	private TextView tvTitle;
	private int height;
	private int width;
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

	public DialogNativeEdit(Context context, int width, int height,
			String string) {
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
		// This text is held until onCreate copies it into the edit box on the first show.
		this.text=string;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name_diaolog_text);
		date_layout = (LinearLayout) findViewById(R.id.top_layout);
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height / 4);
		date_layout.setLayoutParams(lparams_hours);
		btnCancle = (Button) findViewById(R.id.btn_edit_cancle);
		btnOK = (Button) findViewById(R.id.btn_edit_ok);
		btnCancle.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		tvStr = (EditText) findViewById(R.id.et_text);
		tvStr.setText(text);
		tvTitle = (TextView) findViewById(R.id.diaolog_title_tv);
		// The title is fixed here; unlike the name dialog, it takes no title from the caller.
		tvTitle.setText("请输入籍贯");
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
				// The failure callback is never used here; any text, including empty, counts as
				// success.
				iDialogEditCommon.onEditSuccess(tvStr.getText().toString());
			}
			dismiss();
			break;
		}
	}
	
	
}
