/*
 * Presents a titled city-and-district wheel picker with confirm and cancel buttons, starting from
 * the district saved in global data and reporting the chosen district id to a listener. onCreate
 * sets the layout, fills parallel city and district arrays through HotCityDao and CityDistrictDao,
 * then initAdapter wires the buttons, sizes the wheel area and selects the saved city and
 * district. Moving the city wheel makes onChanged load that city's districts. Confirm looks up the
 * district id for the selected names, stores the city and district text back in the global bean,
 * hands the id to the listener and dismisses; cancel only dismisses.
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
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.widget.dialog.widget.ArrayWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.OnWheelChangedListener;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

import java.util.List;

/**
 * Handles clicks on both buttons and change events from the city wheel itself.
 */
public class WorkSpaceDialog extends Dialog implements android.view.View.OnClickListener, OnWheelChangedListener {
	private Context context;

	private String title;

	private int height;

	private int width;
	private Button btn_sure = null;
	private Button btn_cancel = null;
	private LinearLayout date_layout;
	/**
	 * Implemented by the caller to receive the district id on confirm.
	 */
	public interface IWorkSpaceDialog{
		void onGetDistrict(long did);
	}
	private TextView title_tv;
	private IWorkSpaceDialog iWorkSpaceDialog;
	public IWorkSpaceDialog getiWorkSpaceDialog() {
		return iWorkSpaceDialog;
	}

	public void setiWorkSpaceDialog(IWorkSpaceDialog iWorkSpaceDialog) {
		this.iWorkSpaceDialog = iWorkSpaceDialog;
	}

	/** 省的下拉选择框 */
	private WheelView provinceView = null;
	/** 城市的下拉选择框 */
	private WheelView cityView = null;
	private WheelView districtView = null;
	/** 省的数组和城市的数组 */
	public String[] provinceArray = { " 江苏省  ","  上海市  " };
	public String[][] city = {
		{"  石家庄  ", "唐山", "秦皇岛", "邯郸", "邢台", "保定", "张家口", "承德", "沧州", "廊坊", "衡水"},  
		{"太原", "大同", "阳泉", "长治", "晋城", "朔州", "晋中", "运城", "忻州", "临汾", "吕梁"},  
		{"呼和浩特", "包头", "乌海", "赤峰", "通辽", "鄂尔多斯", "呼伦贝尔", "巴彦淖尔", "乌兰察布", "兴安", "锡林郭勒", "阿拉善"},  
		{"沈阳", "大连","鞍山", "抚顺","本溪","丹东", "锦州","营口","阜新", "辽阳","盘锦","铁岭","朝阳","葫芦岛"},
		{"长春", "吉林", "四平", "辽源", "通化", "白山", "松原", "白城", "延边"},
		{"哈尔滨", "齐齐哈尔", "鸡西", "鹤岗", "双鸭山", "大庆", "伊春", "佳木斯", "七台河", "牡丹江", "黑河", "绥化", "大兴安岭"},
		{"南京","无锡","徐州","常州","苏州","南通","连云港", "淮安", "盐城","扬州","镇江","泰州", "宿迁"}
	};
	/**
	 * Parsed from the saved hope-district string; an empty currentArea makes the district lookup
	 * select index 0.
	 */
	String currentArea="";
	String currentCity="";
	private ArrayWheelAdapter<String> provinceAdapter,cityAdapter,districtAdapter;
	/**
	 * Parallel arrays: slot i of each belongs to the same city, which onChanged depends on when it
	 * indexes districtArray by the city wheel position.
	 */
	private String[] cityArray;
	private String[][] districtArray;
    List<HotCityBean> cityList;
	/**
	 * Static so the super constructor call can use it before instance fields are set.
	 */
	private static int theme = R.style.myDialog;

	public WorkSpaceDialog(Context context, int height, int width) {
		super(context, theme);
		this.context = context;
		this.height = height;
		this.width = width;
	}
	/** 初始化城市以及地区选项*/
	public void initDistrict(){
		HotCityDao hotCityDao = new HotCityDao(context);
		CityDistrictDao cityDistrictDao=new CityDistrictDao(context);
		cityList = hotCityDao.getAll();
		// Sized to the number of cities returned, one slot per city in list order.
		cityArray=new String[cityList.size()];
		districtArray=new String[cityList.size()][];
		int index=0;
		for (HotCityBean city : cityList) {
			// Districts are loaded per city by its id.
			List<CityDistrictBean> beans = cityDistrictDao.getDistrictByCityId(city.getCityId());
			cityArray[index]=city.getName();
			districtArray[index]=new String[beans.size()];
			for(int j=0;j<beans.size();j++){
				districtArray[index][j]=beans.get(j).getdName();	
			}
			index++;
				
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must exist before views are looked up, and initDistrict must fill the arrays
		// before initAdapter wraps them in adapters.
		setContentView(R.layout.distrct_select_wheel);
		initDistrict();
		initAdapter();

	}

	public void initAdapter() {
		btn_sure = (Button) findViewById(R.id.confirm_btn);
		btn_sure.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.cancle_btn);
		btn_cancel.setOnClickListener(this);
		date_layout = (LinearLayout) findViewById(R.id.date_selelct_layout);
		// Full width and a third of the height plus 10 px, using integer division; e.g. height
		// 1200 gives 400 + 10 = 410 px.
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(width,height/3+10);
		date_layout.setLayoutParams(lparams_hours);
		title_tv = (TextView) findViewById(R.id.diaolog_title_tv);
		// Shows the title field's text in the header view.
		title_tv.setText(title);
		provinceView = (WheelView) findViewById(R.id.wv_province);
		provinceView.setVisibleItems(5);	//设置可见条目数量
		provinceView.setCyclic(false);	//不可循环,禁止首尾相连循环
		cityView = (WheelView) findViewById(R.id.wv_city);
		cityView.setVisibleItems(5);
		cityView.setCyclic(false);
		districtView = (WheelView) findViewById(R.id.wv_district);
		districtView.setVisibleItems(5);
		districtView.setCyclic(false);
		
		//==================根据缓存当中的用户的地址填充地址控件
		WTApp.GetInstance().GetLocalGlobalData();
		// Expects a city name and a district name separated by a single space, matching what
		// getDistrictId stores; with no space only the city is set.
		String[] distric = LocalGlobalData.getBean().getResult().getHopeDistric().split(" ");
		currentCity = distric[0];
		if(distric.length==2){
			currentArea = distric[1];
		}
		provinceAdapter = new ArrayWheelAdapter<String>(provinceArray);
		provinceView.setAdapter(provinceAdapter);
		// Searches cityArray for the saved city name; no match falls back to the first city.
		int cityIndex = searchProvinceIndex(currentCity);
		cityAdapter = new ArrayWheelAdapter<String>(cityArray);
		cityView.setAdapter(cityAdapter);
		cityView.setCurrentItem(cityIndex);
		// Only the selected city's districts are searched, and a miss selects the first district.
		int areaIndex = searchProvinceIndex(districtArray[cityIndex], currentArea);
		districtAdapter = new ArrayWheelAdapter<String>(districtArray[cityIndex]);
		districtView.setAdapter(districtAdapter);
		districtView.setCurrentItem(areaIndex);
		
		// Registered after the initial setCurrentItem calls, so the city wheel is populated before
		// this dialog listens to it.
		cityView.addChangingListener(this);
	}
	/**
	 * 选择地址
	 */
	private int searchProvinceIndex(String[] strings, String currentArea) {
		// Returns the first matching index, or 0 when the array is null or holds no match.
		if(strings!= null){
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
		// Closes without calling the listener or touching global data.
		case R.id.cancle_btn:
			dismiss();
			break;
		case R.id.confirm_btn:
			// Without a listener, getDistrictId is skipped, so the saved district is not updated.
			if(iWorkSpaceDialog!=null){
				iWorkSpaceDialog.onGetDistrict(getDistrictId());
			}
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/**获得地区id号，并且保存到全局变量当中*/
	public long getDistrictId(){
		WTApp.GetInstance().setIsBeanChanged(true);
		CityDistrictDao hotCityDao=new CityDistrictDao(context);
		// Finds the district by the displayed city and district names and uses the first row
		// returned.
		List<CityDistrictBean> allBean = hotCityDao.getDistrictByCityNameAndDName(cityAdapter.getItem(cityView.getCurrentItem()),districtAdapter.getItem(districtView.getCurrentItem()));
		long did = allBean.get(0).getdId();
		// Fetches the district again by id to get the names stored for it.
		List<CityDistrictBean> beans = hotCityDao.getDistrictBydId(did);
		WTApp app = WTApp.GetInstance();
		app.GetLocalGlobalData();
		// Stored as city and district joined by one space so initAdapter can split it on the next
		// open.
		LocalGlobalData.getBean().getResult().setHopeDistric(beans.get(0).getCityName()+" "+beans.get(0).getdName());
		return did;
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}

	// 调用的是dimiss 方法  
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Called when the city wheel moves: newValue indexes the district row for that city, and
		// the district selection resets to 0 because the previous index may exceed the new list.
		districtAdapter = new ArrayWheelAdapter<String>(districtArray[newValue]);
		districtView.setAdapter(districtAdapter);
		districtView.setCurrentItem(0);
	}

}
