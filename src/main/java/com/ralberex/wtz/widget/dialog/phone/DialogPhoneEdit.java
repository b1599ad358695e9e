/*
 * Lets the user enter a phone number, prefilled with the text given to the constructor, and passes
 * it to an IDialogEditCommon listener only after checkPhone accepts it. Cancel closes the dialog
 * without a callback. OK with invalid input shows a tip and keeps the dialog open so the number
 * can be corrected. The width and height from the constructor size the top layout in onCreate.
 */
package com.ralberex.wtz.widget.dialog.phone;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 用于编辑用户信息的对话框
 *
 */

public class DialogPhoneEdit extends Dialog implements View.OnClickListener {
	private static int theme = R.style.myDialog;
	private LinearLayout date_layout;
	private Button btnCancle, btnOK;
	private TextView tvTtile;
	private EditText tvStr;
	private Context context;
	private String text;
	private int width, height;

	public IDialogEditCommon getiDialogEditCommon() {
		return iDialogEditCommon;
	}

	public void setiDialogEditCommon(IDialogEditCommon iDialogEditCommon) {
		this.iDialogEditCommon = iDialogEditCommon;
	}

	public IDialogEditCommon iDialogEditCommon;

	public DialogPhoneEdit(Context context, int width, int height, String text) {
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
		this.text = text;

	}

	private String str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name_diaolog_text);
		date_layout = (LinearLayout) findViewById(R.id.top_layout);
		// The top layout takes a quarter of the given height; a height of 1200 gives 300.
		android.widget.LinearLayout.LayoutParams lparams_hours = new android.widget.LinearLayout.LayoutParams(
				width, height / 4);
		date_layout.setLayoutParams(lparams_hours);
		btnCancle = (Button) findViewById(R.id.btn_edit_cancle);
		btnOK = (Button) findViewById(R.id.btn_edit_ok);
		btnCancle.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		tvStr = (EditText) findViewById(R.id.et_text);
		tvStr.setText(text);
		tvTtile = (TextView) findViewById(R.id.diaolog_title_tv);
		tvTtile.setText("输入手机号");

	}

	public void dismiss() {
		super.dismiss();
	}

	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_edit_cancle:
			dismiss();
			break;
		case R.id.btn_edit_ok:
			if (checkPhone(tvStr.getText().toString(), getContext())) {
				// A valid number closes the dialog even when no listener is set; only the callback
				// is skipped.
				if (iDialogEditCommon != null)
					iDialogEditCommon.onEditSuccess(tvStr.getText().toString());
				dismiss();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Checks run in order (empty, shorter than 11, then the pattern) and only the first failing
	 * check shows its tip and returns false. A string longer than 11 characters passes the length
	 * check and is then rejected by isMobile.
	 */
	public Boolean checkPhone(String phone, Context ctx) {
		Boolean b = true;
		if (phone.equals("")) {
			Util.Tip(ctx, "请输入11位手机号码!");
			b = false;
		} else if (phone.length() < 11) {
			Util.Tip(ctx, "位数不足11位，请重新输入!");
			b = false;
		} else if (!isMobile(phone)) {
			Util.Tip(ctx, "您输入的手机号不存在，请重新输入!");
			b = false;
		}

		return b;
	}

	/**
	 * matches() needs the whole input to fit one alternative, so only exactly 11 digits starting
	 * with 13, 14, 15, 17 or 18 pass. For example "13812345678" is accepted, "16812345678" is not,
	 * and null gives false.
	 */
	public static boolean isMobile(String mobile) {
		String regular = "^13[0-9]{1}[0-9]{8}$|14[0-9]{1}[0-9]{8}$|15[0-9]{1}[0-9]{8}$|17[0-9]{1}[0-9]{8}$|18[0-9]{1}[0-9]{8}$";
		Pattern pattern = Pattern.compile(regular);
		boolean flag = false;
		if (mobile != null) {
			Matcher matcher = pattern.matcher(mobile);
			flag = matcher.matches();
		}

		return flag;
	}
}
