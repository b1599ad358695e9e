/*
 * Lets the user pick a province and then a city on two linked wheels, starting from the value
 * stored in the global profile bean, and reports the pair through IDialogOrigo. onCreate sizes the
 * picker from width and height, so setWidth and setHeight must be called before the first show().
 * Turning the province wheel rebuilds the city wheel for that province. Confirm passes on both
 * current items and closes; cancel just closes.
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
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.widget.dialog.widget.ArrayWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.OnWheelChangedListener;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

public class OrigoDialog extends Dialog implements android.view.View.OnClickListener {

	private static int theme = R.style.myDialog;
	private String title;
	private int width;
	private int height;
	private boolean scrolling = false;
	private Context context = null;
	public Button softInfo = null;
	public Button softInfoButton = null;
	private String[] provinceArray = CityConst.province;
	/**
	 * This is the city list behind the city wheel; it starts as CityConst.beijing, and updateCitys
	 * swaps it for the chosen province's list.
	 */
	private String[] cityArray = CityConst.beijing;
	private String curProvince;
	private String curCity;
	private ArrayWheelAdapter<String> province_adapter, city_adapter;
	private Button btn_sure = null;
	private Button btn_cancel = null;
	private IDialogOrigo iDialogOrigo;
	private WheelView wvCity=null;
	private WheelView wvProvince=null;
	private TextView title_tv;
	private LinearLayout date_layout;
	
	public OrigoDialog(Context context) {
		super(context, theme);
		this.context = context;
		this.width = width;
		this.title = title;
		this.height = height;
	}

	/**
	 * Supplies the listener that confirm calls without a null check.
	 */
	public OrigoDialog(Context context, IDialogOrigo iDialogOrigo) {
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
		setContentView(R.layout.city_select_wheel);
		btn_sure = (Button) findViewById(R.id.confirm_btn);
		btn_sure.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.cancle_btn);
		btn_cancel.setOnClickListener(this);
		date_layout = (LinearLayout) findViewById(R.id.date_selelct_layout);
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height  / 3+10);
		date_layout.setLayoutParams(lparams_hours);
		title_tv=(TextView) findViewById(R.id.diaolog_title_tv);
		title_tv.setText(title);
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
		WTApp.GetInstance().GetLocalGlobalData();
		// Stored origo is "province city", separated by a space
		String origoStr = LocalGlobalData.getBean().getResult().getOrigo();
		// An empty value skips parsing and lets both defaults apply; otherwise the part before the
		// first space is the province and the next part is the city, e.g. "A B" gives A and B.
		if (origoStr.length() !=0) {
			String[] origo=origoStr.split(" ");
			curProvince=origo[0];
			curCity=origo[1];
		}
		// This also covers a blank part, e.g. " B" splits to an empty province, which falls back
		// to the fixed default.
		if (curProvince==null||curProvince.length()==0) {
			curProvince="北京市";
		}
		if (curCity==null||curCity.length()==0) {
			curCity="北京市";
		}
		province_adapter = new ArrayWheelAdapter<String>(provinceArray);
		wvProvince.setAdapter(province_adapter);
		// The province wheel is positioned first because the city index lookup needs its index.
		int provinceIndex = CityConst.getProvinceIndex(curProvince);
		wvProvince.setCurrentItem(provinceIndex);
		wvProvince.setCyclic(false);
		wvProvince.setVisibleItems(5);
		// The adapter is built from the cityArray field, which updateCitys reassigns, so if
		// selecting the province above fired the listener, it uses that province's cities rather
		// than the initial list.
		city_adapter = new ArrayWheelAdapter<String>(cityArray);
		wvCity.setAdapter(city_adapter);
		int cityIndex=CityConst.getCityIndex(provinceIndex, curCity);
		wvCity.setCurrentItem(cityIndex);
		wvCity.setCyclic(false);
		wvCity.setVisibleItems(5);
	}

	// Reloads the city wheel for the currently selected province
	private void updateCitys(WheelView wvProvince,WheelView wvCity) {
		// After the wheel's new position is read, the city wheel always restarts at index 0, so
		// the previous city choice is lost.
		int provinceIndex=wvProvince.getCurrentItem();
		cityArray = CityConst.getCityArrays(provinceIndex);
		city_adapter = new ArrayWheelAdapter<String>(cityArray);
		wvCity.setAdapter(city_adapter);
		wvCity.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_btn:
			dismiss();
			break;
		case R.id.confirm_btn:
			// The values come from the adapters at their current positions, overwriting the stored
			// curProvince and curCity.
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
