/*
 * Shows a two-entry wheel picker, preselected from the gender value in the app's local global
 * data, and passes the picked wheel index to an IDialogGender listener on confirm. onCreate sets
 * the layout and then runs initInfo, initAdapter and initView in that order. That order matters
 * because initView positions the wheel from the value initInfo reads and attaches the adapter that
 * initAdapter builds. The caller must call setWidth and setHeight before the dialog is shown,
 * because initView sizes the picker area from them and both default to 0.
 */
package com.ralberex.wtz.widget.dialog.gender;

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

public class DialogGender extends Dialog implements android.view.View.OnClickListener {
	private static int theme = R.style.myDialog;
	private WTApp app;
	private LinearLayout gender_layout;
	private WheelView wheelGender;
	private int width;

	private int height;
	private ArrayWheelAdapter<String> genderAdapter;
	private IDialogGender iDialogGender;

	private Button btnCancle;
	private Button btnConfirm;
	private TextView tvTitle;

	private String[] genderArray = { "男", "女" };
	private String mTitle = "";
	private int num = 1;
	private int currentGender = 0;
	
	public DialogGender(Context context) {
		super(context, theme);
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

	public IDialogGender getIDialogGender() {
		return iDialogGender;
	}

	public void setIDialogGender(IDialogGender iDialogGender) {
		this.iDialogGender = iDialogGender;
	}

	/**
	 * Must run after setContentView and initAdapter. The picker area gets the full width and a
	 * third of the height plus 10 pixels, so a height of 900 gives 310.
	 */
	public void initView() {
		// 计算dialog的尺寸
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height / 3 + 10);
		gender_layout = (LinearLayout) findViewById(R.id.dialog_gender_selelct_layout);

		// 将尺寸设置给选择区布局
		gender_layout.setLayoutParams(lparams_hours);

		wheelGender = (WheelView) findViewById(R.id.wv_answer);
		wheelGender.setAdapter(genderAdapter);
		// Any stored value other than 0 selects the second entry, so the wheel never starts
		// outside the two-entry array.
		if (currentGender == 0) {
			wheelGender.setCurrentItem(0);
		} else {
			wheelGender.setCurrentItem(1);
		}
		// 设置是否循环滚动
		wheelGender.setCyclic(false);
		// 设置可见条目数
		wheelGender.setVisibleItems(5);

		tvTitle = (TextView) findViewById(R.id.diaolog_title_tv);

		btnCancle = (Button) findViewById(R.id.cancle_btn);

		btnConfirm = (Button) findViewById(R.id.confirm_btn);
		// 设置按钮监听
		btnCancle.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		tvTitle.setText("性别");
	}
	public void initInfo() {
		WTApp.GetInstance().GetLocalGlobalData();
		currentGender = LocalGlobalData.getBean().getResult().getGender();
	}
	public void initAdapter() {
		if (genderArray!=null) {
			genderAdapter = new ArrayWheelAdapter<String>(genderArray);
		}
	}
	/**
	 * Empty hook run on confirm just before the listener is called; a subclass may override it.
	 */
	public void onFinish() {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wheel_string_item);
		initInfo();
		initAdapter();
		initView();

	}

	public void onClick(View v) {
		// Without a listener both buttons are ignored, so even cancel leaves the dialog open.
		if (iDialogGender != null) {
			switch (v.getId()) {
			case R.id.cancle_btn:
				dismiss();
				break;
			case R.id.confirm_btn:
				onFinish();
				int index = wheelGender.getCurrentItem();
				// The wheel index, 0 or 1, is reported as is and matches the encoding initInfo
				// reads, so reopening the dialog preselects the same entry.
				currentGender = index;
				iDialogGender.onDialogGenderClicked(currentGender);
				dismiss();
				break;
			default:
				break;
			}
		}
	}

	public void dismiss() {
		super.dismiss();
	}

	protected void onStop() {
		super.onStop();
	}
}
