/*
 * Offers the same linked province and city wheels on a transparent window, but always starts at a
 * fixed default instead of a stored value and has only a confirm button. The picker is as wide as
 * the given width minus 50 dp, with its height following the content, so setWidth must be called
 * before the first show(). Changing the province rebuilds the city wheel at its first entry, and
 * confirm sends the two selected strings to IDialogOrigo and closes.
 */
package com.ralberex.wtz.widget.dialog.origo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.widget.dialog.widget.ArrayWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.OnWheelChangedListener;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

public class SalaryEvaOrigoDialog extends Dialog implements android.view.View.OnClickListener {

	private static int theme = R.style.myDialog;
	private int width;
	private int height;
	private boolean scrolling = false;
	private Context context = null;
	public Button softInfo = null;
	public Button softInfoButton = null;
	private String[] provinceArray = CityConst.province;
	private String[] cityArray = CityConst.beijing;
	private String curProvince;
	private String curCity;
	private ArrayWheelAdapter<String> province_adapter, city_adapter;
	private Button btn_sure = null;
	private IDialogOrigo iDialogOrigo;
	private WheelView wvCity=null;
	private WheelView wvProvince=null;
	private TextView title_tv;
	private LinearLayout date_layout;
	
	public SalaryEvaOrigoDialog(Context context) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Supplies the listener that confirm calls without a null check; with the one-argument
	 * constructor, setiDialogOrigo must be called before confirm is pressed.
	 */
	public SalaryEvaOrigoDialog(Context context, IDialogOrigo iDialogOrigo) {
		super(context, theme);
		this.context = context;
		this.iDialogOrigo = iDialogOrigo;
	}

	/**
	 * @return the iDialogOrigo
	 */
	public IDialogOrigo getiDialogOrigo() {
		return iDialogOrigo;
	}

	/**
	 * @param iDialogOrigo the iDialogOrigo to set
	 */
	public void setiDialogOrigo(IDialogOrigo iDialogOrigo) {
		this.iDialogOrigo = iDialogOrigo;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salaryeva_city_select_wheel);
		// Drops the default window background so only the layout's drawing is visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		btn_sure = (Button) findViewById(R.id.confirm_btn);
		btn_sure.setOnClickListener(this);
		date_layout = (LinearLayout) findViewById(R.id.date_selelct_layout);
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width-dip2px(context, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
		date_layout.setLayoutParams(lparams_hours);
		wvProvince = (WheelView) findViewById(R.id.wv_province);
		wvCity = (WheelView) findViewById(R.id.wv_city);
		OnWheelChangedListener listener=new OnWheelChangedListener(){
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateCitys(wvProvince,wvCity);
				}
			}
		};
		wvProvince.addChangingListener(listener);
		// The same fixed default is used for both province and city, so each new instance opens at
		// that entry whatever was picked before.
		curProvince="北京市";
		curCity="北京市";
		province_adapter = new ArrayWheelAdapter<String>(provinceArray);
		wvProvince.setAdapter(province_adapter);
		int provinceIndex = CityConst.getProvinceIndex(curProvince);
		wvProvince.setCurrentItem(provinceIndex);
		wvProvince.setCyclic(false);
		wvProvince.setVisibleItems(5);
		// The adapter uses cityArray, which updateCitys may already have replaced if setting the
		// province fired the listener.
		city_adapter = new ArrayWheelAdapter<String>(cityArray);
		wvCity.setAdapter(city_adapter);
		int cityIndex=CityConst.getCityIndex(provinceIndex, curCity);
		wvCity.setCurrentItem(cityIndex);
		wvCity.setCyclic(false);
		wvCity.setVisibleItems(5);
	}

	// Converts a dp value to pixels for the current screen density
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The + 0.5 rounds to nearest before truncation, e.g. 50 dp at density 2.75 is 137.5,
		// giving 138.
		return (int) (dpValue * scale + 0.5f);
	}
	
	// Reloads the city wheel for the currently selected province
	private void updateCitys(WheelView wvProvince,WheelView wvCity) {
		// The city wheel is reset to index 0 after each province change, so the earlier city is
		// dropped.
		int provinceIndex=wvProvince.getCurrentItem();
		cityArray = CityConst.getCityArrays(provinceIndex);
		city_adapter = new ArrayWheelAdapter<String>(cityArray);
		wvCity.setAdapter(city_adapter);
		wvCity.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// Reads the shown strings straight from the adapters at the wheels' current positions.
			curProvince=wvProvince.getAdapter().getItem(wvProvince.getCurrentItem());
			curCity=wvCity.getAdapter().getItem(wvCity.getCurrentItem());
			iDialogOrigo.onDialogOrigoClicked(curProvince, curCity);
			dismiss();
			break;

		default:
			break;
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
