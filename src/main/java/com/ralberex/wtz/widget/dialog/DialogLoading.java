package com.ralberex.wtz.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ralberex.wtz.R;

/**
 * A small dialog holding a spinning progress bar.
 */
public class DialogLoading extends Dialog {

	public DialogLoading(Context context) {
		super(context, R.style.DialogLoadingStyle);
		setContentView(R.layout.dialog_loading);
	}
}
