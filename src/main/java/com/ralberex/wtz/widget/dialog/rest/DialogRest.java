/*
 * Shows a themed dialog with a non-cyclic five-row wheel of 17 rest-time labels and reports the
 * chosen index and its label to an IDialogRest listener. The constructor takes the starting index,
 * and setWidth and setHeight should be called before the dialog is shown, because onCreate first
 * builds the adapter and then the views, sizing the wheel's container from those values. Confirm
 * reads the wheel position, stores it, calls the listener and dismisses. Cancel only dismisses.
 */
package com.ralberex.wtz.widget.dialog.rest;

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
public class DialogRest extends Dialog implements View.OnClickListener {

	private static int theme = R.style.myDialog;
	private WheelView wheelStatus;
	/**
	 * The position in this array is the status: the constructor's value selects the starting label
	 * and the confirmed index is reported back, e.g. status 3 is "1.5小时".
	 */
	private String statusArray[] = { "无休息", "0.5小时", "1.0小时", "1.5小时",
			"2.0小时", "2.5小时", "3.0小时", "3.5小时", "4.0小时", "4.5小时", "5.0小时",
			"5.5小时", "6.0小时", "6.5小时", "7.0小时", "7.5小时", "8.0小时" };
	private ArrayWheelAdapter<String> statusAdapter;
	private TextView tvTitle;
	private Button btnCancle;
	private Button btnConfirm;
	private IDialogRest iDialogRest;
	private LinearLayout status_layout;
	private int width;
	private int height;
	/**
	 * Zero-based wheel index, taken from the constructor unchanged and not range-checked.
	 */
	private int currentStatus = 0;

	public DialogRest(Context context, int status) {
		super(context, theme);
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

	public IDialogRest getiDialogRest() {
		return iDialogRest;
	}

	public void setiDialogRest(IDialogRest iDialogRest) {
		this.iDialogRest = iDialogRest;
	}

	public void initView() {
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				width, height / 3 + 10);
		status_layout = (LinearLayout) findViewById(R.id.dialog_gender_selelct_layout);
		status_layout.setLayoutParams(lparams);
		wheelStatus = (WheelView) findViewById(R.id.wv_answer);
		wheelStatus.setAdapter(statusAdapter);
		wheelStatus.setCurrentItem(this.currentStatus);
		wheelStatus.setCyclic(false);
		wheelStatus.setVisibleItems(5);
		tvTitle = (TextView) findViewById(R.id.diaolog_title_tv);
		btnCancle = (Button) findViewById(R.id.cancle_btn);
		btnConfirm = (Button) findViewById(R.id.confirm_btn);
		btnCancle.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		tvTitle.setText("时间");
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
		// The adapter must exist before initView hands it to the wheel.
		initAdapter();
		initView();
	}

	@Override
	public void onClick(View v) {

		// With no listener set, neither button does anything and the dialog stays open.
		if (iDialogRest != null) {
			switch (v.getId()) {
			case R.id.cancle_btn:
				DialogRest.this.dismiss();
				break;
			case R.id.confirm_btn:
				onFinish();
				// The same index is stored as the status and used to look up the reported label.
				int index = wheelStatus.getCurrentItem();
				currentStatus = index;
				iDialogRest.onDialogStatusClicked(currentStatus,
						statusArray[index]);
				DialogRest.this.dismiss();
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
