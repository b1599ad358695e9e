/*
 * Lets the user pick a city from the local hot-city table, with the list filtered as they type,
 * and stores the choice in the app's chosen geo info. onCreate wires up the views, shows the
 * current city name, then loads the list with an empty filter. Each text change reloads cityBeans
 * from HotCityDao and refreshes ListAdapter, which reads that field directly. Tapping a row runs
 * checkCityByName: it copies the city's name, coordinates and id into the shared geo info, flags
 * the change on WTApp and closes the screen.
 */
package com.ralberex.wtz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.location.bean.HotCityBean;
import com.ralberex.wtz.db.location.dao.HotCityDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.launcher.WTZLauncher;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.CitySelectListView;
import com.ralberex.wtz.widget.Table.TableItemCheckBoxController;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Selected city activity.
 */
public class ActivityCitySelect extends ActivityBase{

  private ListAdapter adapter;
  private WTApp app;
  private ImageButton btn_back;
  private TextView tv_location_city;
  private ListView mListView;
  private List<TableItemCheckBoxController> controllerList;
  private CitySelectListView letterListView;
  private HashMap<String,Integer> alphaIndexer;
  private EditText et_search;
  private RelativeLayout rl_top;
  /**
   * Starts as an empty string so the equals check in checkCityByName cannot hit null when no
   * "from" extra was passed.
   */
  private String from="";
  /**
   * initData replaces this list rather than editing it; the adapter reads the field again on every
   * call, so it always sees the latest list.
   */
  List<HotCityBean> cityBeans = new ArrayList<HotCityBean>();
@Override
protected void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 setContentView(R.layout.activity_city_select);
 btn_back = (ImageButton) findViewById(R.id.btn_back);
 Intent intent = this.getIntent();
 // When the caller passes a "from" extra, its value is kept and the back button is hidden.
 if (intent!=null&&intent.hasExtra("from")) {
  from = intent.getStringExtra("from");
  btn_back.setVisibility(View.GONE);
 }
 app = WTApp.GetInstance();
 // initView must run first, because getCities writes to tv_location_city and initData calls
 // notifyDataSetChanged on adapter; both would be null otherwise.
 initView();
 getCities();
 initData("");
}
@Override
protected void onResume() {
 super.onResume();
   MobclickAgent.onResume(this);  
   // Page tracking starts here and is ended by the matching call in onPause.
   MobclickAgent.onPageStart("ActivityCitySelect"); //统计页面
}
@Override
protected void onPause() {
 super.onPause();
   MobclickAgent.onPause(this); 
   MobclickAgent.onPageEnd("ActivityCitySelect");
}
//inite view
public void initView(){
	tv_location_city = (TextView) findViewById(R.id.tv_location_city);
 mListView = (ListView) findViewById(R.id.lv1);
 adapter = new ListAdapter();
 mListView.setAdapter(adapter);
 rl_top = (RelativeLayout) findViewById(R.id.rl_top);
 et_search = (EditText) findViewById(R.id.et_search);
 et_search.addTextChangedListener(new TextWatcher() {
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Every edit reruns the query with the trimmed text; for example, typing " Be " queries
		// "Be".
		initData(String.valueOf(s).trim());
	}
});
}
public void getCities(){
 LocalGlobalData.MyGeoInfo geoInfo = WTApp.GetInstance()
				.GetLocalGlobalData().getM_geoinfo_chosed();
 // A null or empty city name shows the failure text instead of a name.
 if (geoInfo.getCity_name()!=null&&!geoInfo.getCity_name().equals("")) {
	 tv_location_city.setText(geoInfo.getCity_name());
 }else {
	 tv_location_city.setText("定位失败");
	}
}
 
 /**
  * init data 
  */
 public void initData(String city) {
  // Opens a new DAO on each call; the query result replaces cityBeans before the list is told to
  // redraw.
  HotCityDao dao = new HotCityDao(this);
  cityBeans = dao.queryCityByName(city);
  adapter.notifyDataSetChanged();
 }  
 
 @Override
 protected void finalize() throws Throwable {
	// Clears the app-wide location listener when this object is garbage-collected.
	WTApp.GetInstance().setOnAckLocationListener(null);	
	super.finalize();
}

@Override
protected void onWindowFocus(int value) {
}
@Override
protected void onLayout(int value) {
}

@Override
public void onClick(View v) {
 switch(v.getId()){
 case R.id.btn_back:
  finishA(true);
  break;
 }
}



/**
* adapter  
*/
private class ListAdapter extends BaseAdapter{

  @Override
  public int getCount() {
    // The row count follows whatever the last query returned; an empty result shows an empty list.
    return cityBeans.size();
  }

  @Override
  public Object getItem(int position) {
    return  cityBeans.get(position);
  }

  @Override
  public long getItemId(int id) {
    return id;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(ActivityCitySelect.this);
    final ViewHolder holder ;
    if (convertView == null) {
          convertView = inflater.inflate(R.layout.item_city_select, null);
         holder = new ViewHolder();
         holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
         holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
         convertView.setTag(holder);
    }else {
          holder = (ViewHolder) convertView.getTag();
    }

    holder.tv_city.setText(cityBeans.get(position).getName());
    convertView
    .setOnClickListener(new View.OnClickListener(){
     @Override
     public void onClick(View v) {
        // Reads cityBeans when the click happens, so the name comes from the list that is current
        // at that moment.
        checkCityByName(cityBeans.get(position).getName());
    }
    });
    return convertView;
  }

 //ViewHodler  
  private class ViewHolder {
   TextView alpha;
   TextView tv_city;
 }

 }

public void checkCityByName(String cityName){
 // Rejects null, empty, and the same failure text that getCities shows when no city is known.
 if (cityName!=null&&!cityName.equals("")&&!cityName.equals("定位失败")) {
  LocalGlobalData.MyGeoInfo geoInfo = app.GetLocalGlobalData().getM_geoinfo_chosed();
  HotCityDao dao = new HotCityDao(this);
     // Looks up the full record for the name so its coordinates and id can be stored.
     HotCityBean cityBean = dao.queryCityBean(cityName);
  // set selected city information
     geoInfo.setCity_name(cityBean.getName());
     geoInfo.setLatitude(cityBean.getLatitude());
     geoInfo.setLongitude(cityBean.getLongtitude());
     geoInfo.setCity_id(cityBean.getCityId());
     // Writes the same values again through a fresh call to getM_geoinfo_chosed.
     app.GetLocalGlobalData().getM_geoinfo_chosed().setCity_id(geoInfo.getCity_id());
     app.GetLocalGlobalData().getM_geoinfo_chosed().setCity_name(geoInfo.getCity_name());
      
     app.GetLocalGlobalData().getM_geoinfo_chosed().setLongitude(geoInfo.getLongitude());
     app.GetLocalGlobalData().getM_geoinfo_chosed().setLatitude(geoInfo.getLatitude());
     
     // Tells the app that the chosen city changed.
     app.setIsDisChanged(true);
     Util.Tip(ActivityCitySelect.this, "选择城市"+cityName+"成功");
     // The launcher is started before finishing only when the activity was opened with from equal
     // to "logo".
     if (from.equals("logo")) {
     Intent intent = new Intent(this, WTZLauncher.class);
     startActivity(intent);
  }
     finish();
 }else {
  Util.Tip(ActivityCitySelect.this, "请正确选择城市");
 }
 }
 
 // 获得汉语拼音首字母  
 private String getAlpha(String str) {  
   // Returns the uppercase first letter if the trimmed text starts with an ASCII letter, and "#"
   // otherwise; for example, " beijing" gives "B", "123" gives "#", and null gives "#".
   if (str == null) {  
     return "#";  
   }  
   if (str.trim().length() == 0) {  
     return "#";  
   }  
   // The text is trimmed first so leading spaces do not become the first character.
   char c = str.trim().substring(0, 1).charAt(0);  
   // 正则表达式，判断首字母是否是英文字母  
   Pattern pattern = Pattern.compile("^[A-Za-z]+$");  
   if (pattern.matcher(c + "").matches()) {  
     return (c + "").toUpperCase();  
   } else {  
     return "#";  
   }  
 }  
}
