/*
 * Backs a city picker list with City entries that are loaded at construction, appended, or
 * replaced from a search result or a hot-city array. Each row's city TextView has the hosting
 * ActivityBase as its click listener and the City object as its tag, so the activity's handler
 * receives the tapped city through the view. The city whose id matches the one given to
 * bindCityIdSelected is drawn with fake bold text.
 */
package com.ralberex.wtz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.api.ApiDataAck;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

public class AdapterCitySelect extends BaseAdapter {
    private ActivityBase mContext;
    private LayoutInflater mInflater;
    private final int layout_id = R.layout.listitem_city_select;
    
    public ArrayList<ApiDataAck.AckSearchCity.City> mDatas = null;

    // 4 flags
    private Long city_id_selected = -1L;
    private boolean mBusy = false;

    // constructor
    public AdapterCitySelect(Context context) {
        mInflater = LayoutInflater.from(context);
        // The cast to City[] selects the varargs overload with a null array, which leaves mDatas
        // empty.
        init(context, (ApiDataAck.AckSearchCity.City[])null);
    }

    public AdapterCitySelect(Context context,
            ApiDataAck.AckSearchCity.City... datas) {
        mInflater = LayoutInflater.from(context);
        init(context, datas);
    }

    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }

    public void init(Context context,
            ApiDataAck.AckSearchCity.City... datas) {
        // The context has to be an ActivityBase because it later serves as the click listener for
        // every row.
        mContext = (ActivityBase) context;
        if(mContext == null) {
            Util.Log("sonikk","从Context->ActivityBase转换失败!");
        }
        mDatas = new ArrayList<ApiDataAck.AckSearchCity.City>();
        if (datas != null) {
            for (ApiDataAck.AckSearchCity.City data:datas) {
                mDatas.add(data);
            }
        }
    }

    /**
     * Adds to the end without notifying the list view; a null array is ignored.
     */
    public void appendItems(ApiDataAck.AckSearchCity.City... datas) {
        if (datas == null || mDatas == null) {
            return;
        }
        for (ApiDataAck.AckSearchCity.City data:datas) {
            mDatas.add(data);
        }
    }
    
    public void bindData(ApiDataAck.AckSearchCity data) {
        // Replaces the list with a new ArrayList built from data.array, so later changes to the
        // adapter list do not write into the response array.
        mDatas = new ArrayList<ApiDataAck.AckSearchCity.City>(Arrays.asList(data.array));
    }
    
    public void bindData(LocalGlobalData.HotCity[] hot_cities) {
        if(mDatas!=null) {
            mDatas.clear();
        }
        // Each HotCity is copied into a new City holding only id and name, so search results and
        // hot cities share one row type.
        mDatas = new ArrayList<ApiDataAck.AckSearchCity.City>();
        ApiDataAck.AckSearchCity.City city;
        for(int i=0; i<hot_cities.length; i++) {
            city = new ApiDataAck.AckSearchCity.City();
            city.id = hot_cities[i].id;
            city.name = hot_cities[i].name;
            mDatas.add(city);
        }
    }
    //used for bind selected city id
    public void bindCityIdSelected(Long city_id) {
        city_id_selected = city_id;
    }
    
    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertview == null) {
            holder = new ItemViewHolder();
            convertview = mInflater.inflate(layout_id, null);
            holder.city = (TextView) convertview.findViewById(R.id.tv_city);
            // The listener is set only at inflation; recycled rows keep it.
            holder.city.setOnClickListener(mContext);
            convertview.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertview.getTag();
        }

        // bind data
        holder.city.setText(mDatas.get(position).name);
        // The City object rides on the view so the click handler can read its id and name from the
        // clicked view.
        holder.city.setTag(mDatas.get(position));
        //set bold text for city_id_selected
        TextView tv = holder.city;
        TextPaint tp = tv.getPaint();
        if(mDatas.get(position).id==city_id_selected) {
            // The flag is set on both branches because a recycled row may still carry bold from a
            // previously selected city.
            tp.setFakeBoldText(true);
        } else {
            tp.setFakeBoldText(false);
        }
        return convertview;
    }

    // 控件的索引
    public final class ItemViewHolder {
        public TextView city;
    }

}
