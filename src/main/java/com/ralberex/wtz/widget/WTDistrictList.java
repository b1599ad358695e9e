/*
 * Fills a ListView with the districts of the application's chosen geo info, topped by a whole-city
 * entry with id eDistrictAll, and reports taps to an OnItemSelectedListener. The nested
 * AdapterDistrict holds the rows as ItemData and remembers one selected position for highlighting.
 * It stores each row's ItemData in the tag of that row's v_id view, and the click handler reads
 * the district id back from there. Tapping the whole-city entry empties the list; tapping any
 * other row highlights it.
 */
package com.ralberex.wtz.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;

import java.util.ArrayList;

public class WTDistrictList {


	/**
	 * Id of the whole-city entry that bindData puts above the districts.
	 */
	public static final int eDistrictAll = -999;
	private AdapterDistrict mAdapterDistrict;
	private OnItemSelectedListener mOnItemSelectedListener;
	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		mOnItemSelectedListener = onItemSelectedListener;
	}

	private LayoutInflater mInflater;
	Context mContext;
	Activity mActivity;

	private ListView mListView;

	/**
	 * initListView must run before bindData, since bindData uses the adapter it creates.
	 */
	public WTDistrictList(Activity act,ListView listview)
	{
		mContext = act;
		mActivity = act;
		mInflater = LayoutInflater.from(act);

		mListView = listview;


		this.initListView();

		WTApp app = WTApp.GetInstance();
		LocalGlobalData.MyGeoInfo geo = app.GetLocalGlobalData().getM_geoinfo_chosed();
		this.bindData(geo.districts);

	}

	/**
	 * A null array leaves the current rows untouched; otherwise the rows are replaced and the
	 * whole-city entry is put first.
	 */
	public void bindData(LocalGlobalData.District [] districtlist)
	{
		if(districtlist!=null)
		{
			//加载区
			mAdapterDistrict.bindData(districtlist);
			AdapterDistrict.ItemData []items = {
					new AdapterDistrict.ItemData(eDistrictAll,"全城",-1)
			};
			mAdapterDistrict.addTopData(items);
		}


	}

	public void initListView()
	{
		mAdapterDistrict = new AdapterDistrict(mActivity);
		mListView.setAdapter(mAdapterDistrict);
		mListView.setItemsCanFocus(true);
		mListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		mListView.setVisibility(View.VISIBLE);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}


	/**
	 * Handles only row views whose id is ly_item1.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int itemid1=0;
			String itemname1="";
			if(view.getId() == R.id.ly_item1) {

				itemid1 = ((AdapterDistrict.ItemData) view.findViewById(R.id.v_id).getTag()).id;
				itemname1 = ((TextView)view.findViewById(R.id.tv_district)).getText().toString();
				// The listener gets the district id, -1 as the second id and the row text; it runs
				// before the list is cleared below.
				mId1 = itemid1;

				if(mOnItemSelectedListener!=null)
				{
					//district level
					mOnItemSelectedListener.OnItemSelected(mId1,-1,itemname1, null);
				}
				if(itemid1==eDistrictAll)
				{
					//选择“全城”时，清空列表数据
					mAdapterDistrict.clearData();
					mAdapterDistrict.notifyDataSetChanged();

				}
				else {
					//选择某个区，高亮显示该项
					mAdapterDistrict.setSelectItemByIndex(position);
					// Redraws the rows so the highlight colours move to the tapped position.
					mAdapterDistrict.notifyDataSetInvalidated();
				}
			}

		}
	};

	public void setSelectItemByIndex(int index)
	{
		mAdapterDistrict.setSelectItemByIndex(index);
		mAdapterDistrict.notifyDataSetInvalidated();
	}

	/**
	 * The argument is compared with each row's id.
	 */
	public void setSelectItemByDistrictId(int province_id)
	{
		mAdapterDistrict.setSelectItemByDistrictId(province_id);
		mAdapterDistrict.notifyDataSetInvalidated();
	}

	private int mId1;

	public static class AdapterDistrict extends BaseAdapter
	{
		public static class ItemData
		{
			public int id;
			/**
			 * -1 for every row this class creates.
			 */
			public int pid;
			public String name;

			public ItemData(int id, String name,int pid)
			{
				set(id, name,pid);
			}

			public void set(int id, String name, int pid)
			{
				this.id = id;
				this.name = name;
				this.pid = pid;
			}
		}

		private final int layout_id = R.layout.listitem_dictrict;

		/**
		 * -1 means no row is highlighted. bindData and clearData leave it unchanged, so it keeps
		 * pointing at a position rather than at a district.
		 */
		private int mSelectIndex = -1;
		public ArrayList<ItemData> mDatas = null;		//数据集合

		private LayoutInflater mInflater;				//布局装载器对象
		private boolean mBusy = false;
		private Activity mActivity;
		public AdapterDistrict(Context context)
		{
			mInflater = LayoutInflater.from(context);
			init(context);
		}

		public void setSelectItemByIndex(int selectIndex)
		{
			this.mSelectIndex = selectIndex;
		}

		/**
		 * Linear scan: with duplicate ids the last match wins, and with no match the previous
		 * selection stays.
		 */
		public void setSelectItemByDistrictId(int province_id)
		{
			for(int i=0;i<mDatas.size();i++)
			{
				if(mDatas.get(i).id==province_id)
				{
					mSelectIndex = i;
				}
			}
		}

		public void setFlagBusy(boolean flagBusy)
		{
			this.mBusy = flagBusy;
		}

		/**
		 * The context must be an Activity, or the cast throws ClassCastException.
		 */
		public void init(Context context)
		{
			mActivity = (Activity)context;
			mDatas = new ArrayList<ItemData>();
		}

		public void clearData()
		{
			mDatas.clear();
		}

		public void bindData(LocalGlobalData.District[] datas)
		{
			if (null!=datas)
			{
				mDatas.clear();
				for(int i=0;i<datas.length;i++)
				{
					mDatas.add(new ItemData(datas[i].id,datas[i].name,-1));
				}
				notifyDataSetChanged();

			}
		}

		/**
		 * Each item is inserted at index 0, so several items end up in reverse order above the
		 * existing rows.
		 */
		public void addTopData(ItemData[] items)
		{
			for(int i=0;i<items.length;i++)
			{
				mDatas.add(0,items[i]);
			}

			notifyDataSetChanged();
		}


		/**
		 * 获取集合中数据记录条
		 */
		public int getCount() {
			return mDatas.size();
		}

		/**
		 * 获取指定的数据项的信息
		 */
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		/**
		 * 获取指定数据项的id
		 */
		public long getItemId(int position) {
			// The position doubles as the id.
			return position;
		}

		@Override
		/**
		 * 获取每个也的显示View
		 * @param position   返回值显示View的数据的下标
		 * @param convertView  当前视图控件
		 * @param parent   所属对象的父级对象
		 */
		public View getView(int position, View convertView, ViewGroup parent) {


			// The holder caches the row's views in the row's tag, and v_id's own tag carries the
			// current ItemData for the click handler.
			ItemViewHolder itemHolder;
			//如果当前的记录中convertView为空，则使用布局文件进行填充转化
			if (null == convertView) {
				itemHolder = new ItemViewHolder();
				convertView = mInflater.inflate(layout_id, null);
				itemHolder.v_id = convertView.findViewById(R.id.v_id);
				itemHolder.tv_district = (TextView) convertView.findViewById(R.id.tv_district);
				convertView.setTag(itemHolder);
			} else {//否则取出convertView中的数据项信息
				itemHolder = (ItemViewHolder) convertView.getTag();
			}

			itemHolder.v_id.setTag(mDatas.get(position));
			itemHolder.tv_district.setText(mDatas.get(position).name);
			//选中项与其他项使用不同的颜色显示
			if(position==mSelectIndex)
			{
				// The selected row gets orange text on white; other rows get grey text on light
				// grey.
				itemHolder.tv_district.setTextColor(Color.parseColor("#ff8000"));
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			else{
				itemHolder.tv_district.setTextColor(Color.parseColor("#656464"));
				convertView.setBackgroundColor(Color.parseColor("#e4e4e4"));
			}
			return convertView;
		}

		/**
		 * 定义容器类
		 */
		public final class ItemViewHolder {

			public TextView tv_district;
			public View v_id;
		}

	}


	/** 选择区的监听器*/
	public interface OnItemSelectedListener
	{
		/**
		 * For district taps, id2 is -1 and extra is null.
		 */
		void OnItemSelected(int id1, int id2, String name, String extra);
	}


}
