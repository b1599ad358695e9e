/*
 * Lets the user pick a height in metres on three wheels: metres from 0 to 3, and decimetres and
 * centimetres from 0 to 9. The wheels start from the height string in the app's local global data.
 * onCreate sets the layout, then initData parses the stored string into currentM, currentDM and
 * currentCM before initView builds the adapters and moves each wheel there, so that order must
 * hold. On confirm the three values are joined into text of the "1.75" form that parseHeight
 * reads, and the text is handed to an IDialogHeight listener.
 */
package com.ralberex.wtz.widget.dialog.height;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.widget.dialog.widget.NumericWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

public class DialogHeight extends Dialog implements android.view.View.OnClickListener {
	private static int theme = R.style.myDialog;

	private LinearLayout date_layout;
	private WheelView wheelViewM;
	private WheelView wheelViewDM;
	private WheelView wheelViewCM;
	private int width;

	private int height;
	private NumericWheelAdapter nAdapterM;
	private NumericWheelAdapter nAdapterDM;
	private NumericWheelAdapter nAdapterCM;
	private IDialogHeight iDialogHeight;

	private Button btnCancle;
	private Button btnConfirm;

	/**
	 * Each digit doubles as a wheel index, because every adapter starts at 0, so index equals
	 * digit.
	 */
	private int currentM;
	private int currentDM;
	private int currentCM;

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

	public DialogHeight(Context context) {
		super(context, theme);
	}

	public IDialogHeight getiDialogHeight() {
		return iDialogHeight;
	}

	public void setiDialogHeight(IDialogHeight iDialogHeight) {
		this.iDialogHeight = iDialogHeight;
	}

	// 解析形如"1.75"的身高（确定时报告的形式）：米、分米、厘米
	private void parseHeight(String height) {
		// "1.75" gives 1, 7, 5 and "1.7" gives 1, 7, 0; digits after the second are ignored. An
		// unset (empty) height leaves the wheels at 0. With nothing after the point the split
		// leaves one part and parts[1] throws, and non-digits throw NumberFormatException.
		if (height.length() == 0) return;
		String[] parts = height.split("\\.");
		currentM = Integer.parseInt(parts[0].trim());
		if (1 == parts[1].trim().length()) {
			currentDM = Integer.parseInt(parts[1].trim());
			currentCM = 0;
		}else {
			currentDM = Integer.parseInt(parts[1].trim().substring(0, 1));
			currentCM = Integer.parseInt(parts[1].trim().substring(1, 2));
		}
	}

	private void initData() {
		WTApp.GetInstance().GetLocalGlobalData();
		String localHeight = LocalGlobalData.getBean().getResult().getHeight();
		parseHeight(localHeight);
	}

	/**
	 * Needs setWidth and setHeight called before show(), since both default to 0. The picker area
	 * takes the full width and a third of the height plus 10 pixels, so a height of 1200 gives
	 * 410.
	 */
	private void initView() {
		// 计算dialog的尺寸
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height / 3 + 10);
		// 将布局设置给date_layout
		date_layout = (LinearLayout) findViewById(R.id.date_selelct_layout);

		date_layout.setLayoutParams(lparams_hours);

		wheelViewM = (WheelView) findViewById(R.id.wv_m);
		wheelViewDM = (WheelView) findViewById(R.id.wv_dm);
		wheelViewCM = (WheelView) findViewById(R.id.wv_cm);
		// 初始化各个适配器
		nAdapterM = new NumericWheelAdapter(0, 3);
		// The metre range of 0 to 3 caps a pick at 3.99.
		wheelViewM.setAdapter(nAdapterM);
		wheelViewM.setCurrentItem(currentM);

		// 设置是否循环滚动
		wheelViewM.setCyclic(false);
		// 设置可见条目数
		wheelViewM.setVisibleItems(3);
		nAdapterDM = new NumericWheelAdapter(0, 9);
		wheelViewDM.setAdapter(nAdapterDM);
		wheelViewDM.setCurrentItem(currentDM);
		// 设置是否循环滚动
		wheelViewDM.setCyclic(false);
		// 设置可见条目数
		wheelViewDM.setVisibleItems(5);
		nAdapterCM = new NumericWheelAdapter(0, 9);
		wheelViewCM.setAdapter(nAdapterCM);
		wheelViewCM.setCurrentItem(currentCM);
		// 设置是否循环滚动
		wheelViewCM.setCyclic(false);
		// 设置可见条目数
		wheelViewCM.setVisibleItems(5);

		btnCancle = (Button) findViewById(R.id.cancle_btn);

		btnConfirm = (Button) findViewById(R.id.confirm_btn);
		// 设置按钮监听
		btnCancle.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.height_select_wheel);
		initData();
		initView();

	}

	public void onClick(View v) {
		// Without a listener neither button responds, so cancel does not close the dialog either.
		if (iDialogHeight != null) {
			switch (v.getId()) {
			case R.id.cancle_btn:
				dismiss();
				break;
			case R.id.confirm_btn:
				// Reads each adapter's getValues() rather than the wheels. Metres go before the
				// point, and decimetres and centimetres follow it with no separator, so 1, 7 and 5
				// give "1.75".
				String heightText = nAdapterM.getValues()+"."+nAdapterDM.getValues()+nAdapterCM.getValues();
				iDialogHeight.onDialogHeightClicked(heightText);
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
