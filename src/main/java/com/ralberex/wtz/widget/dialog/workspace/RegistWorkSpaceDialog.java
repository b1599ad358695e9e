/*
 * Lets the user pick a city and one of its districts from database tables, and reports the
 * matching district's id. onCreate loads every city name and, per city, its district names into
 * two arrays that share the same index, then initAdapter binds buttons and wheels and preselects
 * the entry named in hopedistrict. Turning the city wheel replaces the district wheel's contents
 * with that city's row. On confirm the selected city and district names are looked up again in the
 * database, and the first matching id goes to the IWorkSpaceDialog listener.
 */
package com.ralberex.wtz.widget.dialog.workspace;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.location.bean.CityDistrictBean;
import com.ralberex.wtz.db.location.bean.HotCityBean;
import com.ralberex.wtz.db.location.dao.CityDistrictDao;
import com.ralberex.wtz.db.location.dao.HotCityDao;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.widget.dialog.widget.ArrayWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.OnWheelChangedListener;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

import java.util.List;

public class RegistWorkSpaceDialog extends Dialog implements
		View.OnClickListener, OnWheelChangedListener{

	private String title;
	private static int theme = R.style.myDialog;
	/**
	 * Receives the id of the district row whose city and district names match the two selected
	 * wheel items.
	 */
	public interface IWorkSpaceDialog{
		/**
		 * 确定触发的事件
		 */
		public void onGetDistrict(long districtId);
	}
	
	private TextView title_tv;
	private IWorkSpaceDialog iWorkSpaceDialog;
	private Context context;
	private LinearLayout date_layout;
	private int height;
	private int width;		
	private Button btn_sure = null;
	private Button btn_cancel = null;
	private WheelView provinceView = null;
	private WheelView cityView = null;
	private WheelView districtView = null;
	
	public String[] provinceArray={" 江苏省  ","  上海市  "};
	public String[][] city = {{"  石家庄  ","唐山","秦皇岛","邯郸","邢台","保定","张家口","承德","沧州","廊坊","衡水"},
			{"太原","大同","阳泉","长治","晋城","朔州","晋中","运城","忻州","临汾","吕梁"},
			{"呼和浩特","包头","乌海","赤峰","通辽","鄂尔多斯","呼伦贝尔","巴彦淖尔","乌兰察布","兴安","锡林郭勒","阿拉善"},
			{"沈阳","大连","鞍山","抚顺","本溪","丹东","锦州","营口","阜新","辽阳","盘锦","铁岭","朝阳","葫芦岛"},
			{"长春","吉林","四平","辽源","通化","白山","松原","白城","延边"},
			{"哈尔滨","齐齐哈尔","鸡西","鹤岗","双鸭山","大庆","伊春","佳木斯","七台河","牡丹江","黑河","绥化","大兴安岭"},
			{"南京","无锡","徐州","常州","苏州","南通","连云港","淮安","盐城","扬州","镇江","泰州","宿迁"}};	
	private ArrayWheelAdapter<String> provinceAdapter;
	private ArrayWheelAdapter<String> cityAdapter;
	private ArrayWheelAdapter<String> districtAdapter;
    	
	private String hopedistrict;
	
	List<HotCityBean> cityList;
	private String[] cityArray;
	
	private String[][] districtArray;
	
	String currentArea="";
	String currentCity ="";
	
	/**
	 * hopedistrict must not be null, since initAdapter calls equals on it; an empty string means
	 * no preselection.
	 */
	public RegistWorkSpaceDialog(Context context,int height,int width,String hopedistrict){
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
		this.hopedistrict = hopedistrict;
	}

	public IWorkSpaceDialog getiWorkSpaceDialog() {
		return iWorkSpaceDialog;
	}

	public void setiWorkSpaceDialog(IWorkSpaceDialog iWorkSpaceDialog) {
		this.iWorkSpaceDialog = iWorkSpaceDialog;
	}

	/**
	 * Row i of districtArray holds the district names of cityArray[i], one DAO query per city, so
	 * the two arrays always have the same length; a city without districts gets an empty row.
	 */
	public void initDistrict(){
		HotCityDao cityDao = new HotCityDao(context);
		CityDistrictDao districtDao = new CityDistrictDao(context);
		cityList = cityDao.getAll();
		cityArray = new String[cityList.size()];
		districtArray = new String[cityList.size()][];
		int index = 0;
		for (HotCityBean city:cityList) {
			List<CityDistrictBean> districtBean = districtDao.getDistrictByCityId(city.getCityId());
			cityArray[index] = city.getName();
			districtArray[index] = new String[districtBean.size()];
			for (int j = 0; j < districtBean.size(); j++) {
				districtArray[index][j] = districtBean.get(j).getdName();
			}
			index++;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.distrct_select_wheel);
        // Must run before initAdapter, which builds every adapter from cityArray and
        // districtArray.
        initDistrict();
        initAdapter();
    }
	
	public void initAdapter(){
		btn_sure = (Button) findViewById(R.id.confirm_btn);
		btn_sure.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.cancle_btn);
		btn_cancel.setOnClickListener(this);
		date_layout = (LinearLayout) findViewById(R.id.date_selelct_layout);
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height /3+10);
		date_layout.setLayoutParams(lparams_hours);
		title_tv = (TextView) this.findViewById(R.id.diaolog_title_tv);
		title_tv.setText(title);
		
		provinceView = (WheelView) findViewById(R.id.wv_province);
		provinceView.setVisibleItems(5);
		provinceView.setCyclic(false);
		
		cityView = (WheelView) findViewById(R.id.wv_city);
		cityView.setVisibleItems(5);
		cityView.setCyclic(false);
		
		districtView = (WheelView) findViewById(R.id.wv_district);
		districtView.setVisibleItems(5);
		districtView.setCyclic(false);
		
		// hopedistrict holds "city district", separated by a space
		if (!hopedistrict.equals("")) {
		// Example: "A B" gives city "A" and area "B"; "A" alone leaves area empty, and three or
		// more parts also leave area empty.
		String[] distric = hopedistrict.split(" ");
		currentCity = distric[0];
		if (distric.length == 2) {
			currentArea = distric[1];
		}
		}else {
			// With no saved value the first city is used, so this path needs at least one city in
			// the table.
			currentCity = cityArray[0];
		}
		//省
		provinceAdapter = new ArrayWheelAdapter<String>(provinceArray);
		provinceView.setAdapter(provinceAdapter);
		// Looks currentCity up in cityArray; an unknown name falls back to index 0, the first
		// city.
		int cityIndex = searchProvinceIndex(currentCity); 
		cityAdapter = new ArrayWheelAdapter<String>(cityArray);
		cityView.setAdapter(cityAdapter);
		cityView.setCurrentItem(cityIndex);
		
	    // Finds currentArea among the chosen city's districts; an empty or unknown area gives 0,
	    // the first district.
	    int areaIndex = searchProvinceIndex(districtArray[cityIndex],currentArea);
		districtAdapter = new ArrayWheelAdapter<String>(districtArray[cityIndex]);
		districtView.setAdapter(districtAdapter);
		districtView.setCurrentItem(areaIndex);
		
		// Only the city wheel is watched; the province wheel does not change the others.
		cityView.addChangingListener(this);
	}
	
	/**
	 * Compares with currentArea.equals, so the area must not be null; the field starts as "" for
	 * that case.
	 */
	private int searchProvinceIndex(String[] strings,
			String currentArea) {
		if (strings!=null) {
			for (int i = 0; i < strings.length; i++) {
				if (currentArea.equals(strings[i])) {
					return i;
				}
			}
		}
		
		return 0;
	}
	
	private int searchProvinceIndex(String province) {
	
		for (int i = 0; i < cityArray.length; i++) {
			if (province.equals(cityArray[i])) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_btn:
			dismiss();
			break;
		case R.id.confirm_btn:
			// The database lookup runs only when a listener is set; without one, confirm just
			// closes the dialog.
			if (iWorkSpaceDialog!=null) {
				iWorkSpaceDialog.onGetDistrict(getDistrictId());
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the app-wide bean-changed flag, queries by the names currently shown on both wheels and
	 * returns the first row's id, so at least one row must match those names.
	 */
	public long getDistrictId(){
		
		WTApp mApp = WTApp.GetInstance();
		mApp.setIsBeanChanged(true);
		CityDistrictDao dao = new CityDistrictDao(context);
		List<CityDistrictBean> list = dao.getDistrictByCityNameAndDName(
				cityAdapter.getItem(cityView.getCurrentItem()), 
				districtAdapter.getItem(districtView.getCurrentItem()));
		 return (long) list.get(0).getdId();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is the new city position, so its district row is shown, e.g. moving to city 2
		// shows districtArray[2] with its first district selected.
		districtAdapter = new ArrayWheelAdapter<String>(districtArray[newValue]);
		districtView.setAdapter(districtAdapter);
		districtView.setCurrentItem(0);
	}

}
