/*
 * Shows a dialog with one non-cyclic wheel for picking one of three fixed status labels, and
 * reports the confirmed choice as a 1-based number. onCreate reads the stored value from global
 * data, builds the wheel adapter and then binds the views, so width and height must be set before
 * the dialog is shown. Confirming converts the wheel's 0-based position back to 1-based and passes
 * it to the IDialogStatus listener before dismissing.
 */
package com.ralberex.wtz.widget.dialog.status;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.widget.dialog.widget.ArrayWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

public class DialogStatus extends Dialog implements View.OnClickListener{

	private static int theme = R.style.myDialog;
	private IDialogStatus iDialogStatus;
	private int width;
	private int height;
	private LinearLayout status_layout;
	private Button btnCancle;
	private Button btnConfirm;
	private WheelView wheelStatus;
	private TextView tvTitle;
	/**
	 * The order of these labels fixes the numbers reported: the first is 1, the second 2, the
	 * third 3.
	 */
	private String[] statusArray={"离职","在职","应届毕业生"};
	private ArrayWheelAdapter<String> statusAdapter;
	private String mTitle = "";
	private int num = 1;
	/**
	 * Kept 1-based to match the stored value; it is 1 until initInfo runs.
	 */
	private int currentStatus=1;
	private WTApp app;

	public DialogStatus(Context context) {
		super(context, theme);
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Read only in initView during onCreate, so a change after the dialog is first shown has no
	 * effect on its layout.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public IDialogStatus getIDialogStatus() {
		return iDialogStatus;
	}

	public void setIDialogStatus(IDialogStatus iDialogStatus) {
		this.iDialogStatus = iDialogStatus;
	}

	/**
	 * The wheel area gets the full width and a third of the height plus 10, e.g. a height of 1200
	 * gives 410.
	 */
	public void initView(){

		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height /3 + 10);
		status_layout = (LinearLayout) findViewById(R.id.dialog_gender_selelct_layout);
		status_layout.setLayoutParams(lparams_hours);
		wheelStatus = (WheelView) findViewById(R.id.wv_answer);
		wheelStatus.setAdapter(statusAdapter);
		// Converts the 1-based status to the wheel's 0-based position, so a stored 2 selects the
		// second label.
		wheelStatus.setCurrentItem(currentStatus-1);
		wheelStatus.setCyclic(false);
		wheelStatus.setVisibleItems(5);
		tvTitle = (TextView) findViewById(R.id.diaolog_title_tv);
		btnCancle = (Button) findViewById(R.id.cancle_btn);
		btnConfirm = (Button) findViewById(R.id.confirm_btn);
		btnCancle.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		tvTitle.setText("求职状态");
	}

	/**
	 * Any failure while reading or parsing the stored value, such as a missing bean or non-numeric
	 * text, falls back to 1, the first label.
	 */
	public void initInfo(){
		try {
			WTApp.GetInstance().GetLocalGlobalData();
			currentStatus = Integer.parseInt(LocalGlobalData.getBean().getResult().getJobHunting());
		} catch (Exception e) {
			currentStatus = 1;
		}
	}

	public void initAdapter(){

		if (statusArray!=null) {
			statusAdapter = new ArrayWheelAdapter<String>(statusArray);
		}
	}

	public void onFinish(){

	}

	/**
	 * initInfo and initAdapter must run before initView, which uses both currentStatus and
	 * statusAdapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_wheel_string_item);
		initInfo();
		initAdapter();
		initView();
	}

	@Override
	public void onClick(View v) {
		// With no listener set, neither button reacts, including cancel.
		if (iDialogStatus!=null) {
			switch (v.getId()) {
			case R.id.cancle_btn:

				dismiss();
				break;
			case R.id.confirm_btn:
				onFinish();
				// Example: the third label is position 2 and is reported as 3.
				int index = wheelStatus.getCurrentItem();
				currentStatus= index+1;
				iDialogStatus.onDialogStatusClicked(currentStatus);
				dismiss();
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
