package com.ralberex.wtz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;

/**
 * Asks the user to log in; ok opens the login screen, cancel only closes the dialog.
 */
public class DialogToLogin extends Dialog implements View.OnClickListener {

	public DialogToLogin(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_tologin);
		findViewById(R.id.btn_dialog_cancle).setOnClickListener(this);
		findViewById(R.id.btn_dialog_ok).setOnClickListener(this);
	}

	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btn_dialog_ok) {
			getContext().startActivity(new Intent(getContext(), ActivityLogin.class));
		}
	}
}
