/*
 * Shows a three-entry wheel picker for marital status, preselected from the marriage value in the
 * app's local global data, and reports the pick to an IDialogGender listener on confirm. The
 * stored value is 1-based while wheel indexes start at 0, so initView subtracts one when
 * positioning the wheel and onClick adds one when reporting. As in the gender dialog, onCreate
 * runs initInfo, initAdapter and initView in that order, and setWidth and setHeight must be called
 * before the dialog is shown.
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

public class DialogMarry extends Dialog implements android.view.View.OnClickListener {
	private static int theme = R.style.myDialog;
	private WTApp app;
	private LinearLayout gender_layout;
	private WheelView wheelGender;
	private int width;

	private int height;
	private ArrayWheelAdapter<String> genderAdapter;
	/**
	 * Shares the gender dialog's callback type, so the listener receives only the number and must
	 * know which dialog it was attached to.
	 */
	private IDialogGender iDialogGender;

	private Button btnCancle;
	private Button btnConfirm;
	private TextView tvTitle;

	private String[] genderArray = { "未婚", "已婚已育", "已婚未育" };
	private String mTitle = "";
	private int num = 1;
	private int currentGender = 0;
	
	public DialogMarry(Context context) {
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

	public void initView() {
		// 计算dialog的尺寸
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height / 3 + 10);
		gender_layout = (LinearLayout) findViewById(R.id.dialog_gender_selelct_layout);

		// 将尺寸设置给选择区布局
		gender_layout.setLayoutParams(lparams_hours);

		wheelGender = (WheelView) findViewById(R.id.wv_answer);
		wheelGender.setAdapter(genderAdapter);
		// 状态值从1开始，对应滚轮下标0
		if (currentGender==0||1==currentGender) {
			wheelGender.setCurrentItem(0);
		}else {
			wheelGender.setCurrentItem(currentGender-1);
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
		tvTitle.setText("婚姻状况");
	}
	public void initInfo() {
		WTApp.GetInstance().GetLocalGlobalData();
		currentGender = LocalGlobalData.getBean().getResult().getMarry();
	}
	public void initAdapter() {
		if (genderArray!=null) {
			genderAdapter = new ArrayWheelAdapter<String>(genderArray);
		}
	}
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
		// Clicks are ignored until a listener is set, cancel included.
		if (iDialogGender != null) {
			switch (v.getId()) {
			case R.id.cancle_btn:
				dismiss();
				break;
			case R.id.confirm_btn:
				onFinish();
				int index = wheelGender.getCurrentItem();
				// A wheel at index 2 reports 3, which initView maps back to index 2 the next time
				// the dialog opens.
				currentGender = index+1;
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
