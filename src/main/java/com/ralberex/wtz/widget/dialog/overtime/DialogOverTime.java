/*
 * Shows a wheel of overtime amounts in half-hour steps and reports the user's choice to an
 * IDialogOverTime listener. The caller passes the starting wheel index to the constructor and sets
 * width, height and the listener before the dialog is shown, because onCreate reads them when it
 * builds the views. onCreate builds the adapter before the views, since initView hands that
 * adapter to the wheel. Confirm reports the wheel index with select 1, the rest row reports 0 with
 * select 2, and both then dismiss.
 */
package com.ralberex.wtz.widget.dialog.overtime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.widget.dialog.widget.ArrayWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

/**
 * 
 * 选择状态对话框
 *
 */

public class DialogOverTime extends Dialog implements View.OnClickListener {
	private static int theme = R.style.myDialog;
	private LinearLayout status_layout;
	private TextView tvTitle;
	private Button btnConfirm;
	private WheelView wheelStatus;
	private int width, height;
	private ArrayWheelAdapter<String> statusAdapter;
	private LinearLayout ll_rest;

	/**
	 * Wheel index n means n half hours, with index 0 meaning none; for example index 3 is 1.5
	 * hours and index 16 is 8 hours.
	 */
	private String[] statusArray = { "未加班", "0.5小时", "1.0小时", "1.5小时", "2.0小时",
			"2.5小时", "3.0小时", "3.5小时", "4.0小时", "4.5小时", "5.0小时", "5.5小时",
			"6.0小时", "6.5小时", "7.0小时", "7.5小时", "8.0小时"};

	public DialogOverTime(Context context, int currentStatus) {
		super(context, theme);
		this.currentStatus = currentStatus;
	}

	/**
	 * Starting wheel position from the constructor; on confirm it is overwritten with the chosen
	 * index before being reported.
	 */
	private int currentStatus = 0;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	private IDialogOverTime iDialogOverTime;

	public IDialogOverTime getiDialogOverTime() {
		return iDialogOverTime;
	}

	public void setiDialogOverTime(IDialogOverTime iDialogOverTime) {
		this.iDialogOverTime = iDialogOverTime;
	}

	public void initView() {
		// The wheel area takes the full given width and a third of the given height plus 10; a
		// height of 1200 gives 410.
		android.widget.LinearLayout.LayoutParams lparams_hours = new android.widget.LinearLayout.LayoutParams(
				width, height / 3 + 10);
		status_layout = (LinearLayout) findViewById(R.id.dialog_gender_selelct_layout);
		status_layout.setLayoutParams(lparams_hours);
		wheelStatus = (WheelView) findViewById(R.id.wv_answer);
		wheelStatus.setAdapter(statusAdapter);
		wheelStatus.setCurrentItem(currentStatus);
		wheelStatus.setCyclic(false);
		wheelStatus.setVisibleItems(5);
		tvTitle = (TextView) findViewById(R.id.diaolog_title_tv);
		btnConfirm = (Button) findViewById(R.id.confirm_btn);
		btnConfirm.setOnClickListener(this);
		ll_rest = (LinearLayout) findViewById(R.id.ll_rest);
		ll_rest.setOnClickListener(this);
		tvTitle.setText("修改加班时间");
	}

	public void initAdapter() {
		if (null != statusArray) {
			statusAdapter = new ArrayWheelAdapter<String>(statusArray);
		}
	}

	public void onFinish() {

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_overtime_modify);
		initAdapter();
		initView();
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks do nothing and the dialog stays open.
		if (iDialogOverTime != null)
			switch (v.getId()) {
			case R.id.confirm_btn:
				onFinish();
				int index = wheelStatus.getCurrentItem();
				currentStatus = index;
				iDialogOverTime.onDialogStatusClicked(currentStatus, 1);
				dismiss();
				break;

			case R.id.ll_rest:
				iDialogOverTime.onDialogStatusClicked(0, 2);
				dismiss();
				break;

			default:
				break;
			}
	}

	public void dismiss() {
		super.dismiss();
	}

	protected void onStop() {
		super.onStop();
	}
}
