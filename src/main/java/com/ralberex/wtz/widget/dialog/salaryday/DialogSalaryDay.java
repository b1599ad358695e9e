/*
 * Shows a wheel dialog of 28 attendance-period labels, each pairing a start day with the day that
 * ends the period, and reports the chosen day to an IDialogSalaryDay listener. Unlike the
 * index-based dialogs, the status here is a one-based day number. The constructor's day is turned
 * into a wheel index by subtracting one, and on confirm the index is turned back into a day by
 * adding one. Width and height must be set before showing, and the buttons act only once a
 * listener is set.
 */
package com.ralberex.wtz.widget.dialog.salaryday;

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
 * 弹出滚轮选择XML
 */
public class DialogSalaryDay extends Dialog implements View.OnClickListener {

	private static int theme = R.style.myDialog;
	private WheelView wheelStatus;
	private String statusArray[] = { "1日-本月月底", "2日-次月1日", "3日-次月2日",
			"4日-次月3日", "5日-次月4日", "6日-次月5日", "7日-次月6日", "8日-次月7日",
			"9日-次月8日", "10日-次月9日", "11日-次月10日", "12日-次月11日", "13日-次月12日",
			"14日-次月13日", "15日-次月14日", "16日-次月15日", "17日-次月16日", "18日-次月17日",
			"19日-次月18日", "20日-次月19日", "21日-次月20日", "22日-次月21日", "23日-次月22日",
			"24日-次月23日", "25日-次月24日", "26日-次月25日", "27日-次月26日", "28日-次月27日", };
	private ArrayWheelAdapter<String> statusAdapter;
	private TextView tvTitle;
	private Button btnCancle;
	private Button btnConfirm;
	private IDialogSalaryDay iDialogSalaryDay;
	private LinearLayout status_layout;
	private int width;
	private int height;
	/**
	 * One-based day, default 1, so the wheel opens at the first label.
	 */
	private int currentStatus = 1;

	public DialogSalaryDay(Context context, int status) {
		super(context, theme);
		// A status of 0 counts as unset and keeps day 1, e.g. 0 gives index 0 and 15 gives index
		// 14.
		if (status != 0)
			this.currentStatus = status;
	}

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

	public IDialogSalaryDay getiDialogSalaryDay() {
		return iDialogSalaryDay;
	}

	public void setiDialogSalaryDay(IDialogSalaryDay iDialogSalaryDay) {
		this.iDialogSalaryDay = iDialogSalaryDay;
	}

	public void initView() {
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				width, height / 3 + 10);
		status_layout = (LinearLayout) findViewById(R.id.dialog_gender_selelct_layout);
		status_layout.setLayoutParams(lparams);
		wheelStatus = (WheelView) findViewById(R.id.wv_answer);
		wheelStatus.setAdapter(statusAdapter);
		// Converts the one-based day to the wheel's zero-based index.
		wheelStatus.setCurrentItem(this.currentStatus - 1);
		wheelStatus.setCyclic(false);
		wheelStatus.setVisibleItems(5);
		tvTitle = (TextView) findViewById(R.id.diaolog_title_tv);
		btnCancle = (Button) findViewById(R.id.cancle_btn);
		btnConfirm = (Button) findViewById(R.id.confirm_btn);
		btnCancle.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		tvTitle.setText("考勤周期");
	}

	public void initAdapter() {
		if (statusArray != null)
			statusAdapter = new ArrayWheelAdapter<String>(statusArray);
	}

	public void onFinish() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wheel_string_item);
		initAdapter();
		initView();
	}

	@Override
	public void onClick(View v) {

		// Without a listener, both buttons are ignored and the dialog stays open.
		if (iDialogSalaryDay != null) {
			switch (v.getId()) {
			case R.id.cancle_btn:
				DialogSalaryDay.this.dismiss();
				break;
			case R.id.confirm_btn:
				onFinish();
				int index = wheelStatus.getCurrentItem();
				// Wheel index 4 becomes day 5, reported with the label "5日-次月4日".
				currentStatus = index + 1;
				iDialogSalaryDay.onDialogStatusClicked(currentStatus,
						statusArray[index]);
				DialogSalaryDay.this.dismiss();
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
