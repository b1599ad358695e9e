/*
 * Lists top-level industries for a two-level picker, filled from an AckIndustryList response. Each
 * row carries the industry id as its TextView's tag, and the row at the index given to
 * setSelectItem gets a white background while the others are light grey. Extra entries can be
 * pushed in front of the list with addTopData.
 */
package com.ralberex.wtz.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.api.ApiDataAck;

import java.util.ArrayList;

public class AdapterIndustry1 extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity mActivity;
    private final int layout_id = R.layout.listitem_industry1;
    private int mSelectIndex = -1;

    public ArrayList<ItemData> mDatas = null;

    // 4 flags
    private boolean mBusy = false;

    // constructor
    public AdapterIndustry1(Context context) {
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    public void setSelectItem(int index) {
        mSelectIndex = index;
    }

    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }

    public void init(Context context) {
        // The cast requires an Activity context; any other Context throws ClassCastException.
        mActivity = (Activity) context;
        mDatas = new ArrayList<ItemData>();
    }

    /**
     * Clears without notifying, so the list view keeps showing the old rows until
     * notifyDataSetChanged runs.
     */
    public void clearData() {
        mDatas.clear();
    }

    public void bindData(ApiDataAck.AckIndustryList data) {
        mDatas.clear();
        for (int i = 0; i < data.array.length; i++) {
            // pid is set to -1 here, while AdapterIndustry2 stores the parent id in that field.
            mDatas.add(new ItemData(Integer.valueOf(data.array[i].id),
                    data.array[i].name, -1));
        }
        notifyDataSetChanged();
    }

    public void addTopData(ItemData[] items) {
        // Each item is inserted at index 0, so the array ends up reversed at the top: items {A, B}
        // produce B, A, then the existing rows.
        for (int i = 0; i < items.length; i++) {
            mDatas.add(0, items[i]);
        }
        notifyDataSetChanged();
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
            holder.tv_industry1 = (TextView) convertview
                    .findViewById(R.id.tv_industry1);
            convertview.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertview.getTag();
        }

        // bind data
        holder.tv_industry1.setText(mDatas.get(position).name);
        holder.tv_industry1.setTag(Integer.valueOf(mDatas.get(position).id));
        // Selection is matched by position, not by id, so the selected index has to be updated
        // when rows are inserted at the top.
        if (position == mSelectIndex) {
            // Both branches set a color because recycled rows keep their last background.
            convertview.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            convertview.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertview;
    }

    // 控件的索引
    public final class ItemViewHolder {
        public TextView tv_industry1;
    }

    public static class ItemData {
        public int id;
        public String name;
        public int pid;

        public ItemData(int id, String name, int pid) {
            set(id, name, pid);
        }

        public void set(int id, String name, int pid) {
            this.id = id;
            this.name = name;
            this.pid = pid;
        }
    }

}
