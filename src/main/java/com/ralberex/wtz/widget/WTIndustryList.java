/*
 * Drives a two-level industry picker over two ListViews: the first lists parent industries with an
 * "all" entry added on top, the second the children of the chosen parent. The constructor gives
 * each list its own adapter and the same click listener; bindData must then supply the industry
 * tree before clicks or select can show anything. Clicks are told apart by the clicked row's view
 * id, report the chosen id and name through the OnItemSelectedListener, and refill or clear the
 * child list. select walks the same tree to highlight a child industry by its id.
 */
package com.ralberex.wtz.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterIndustry1;
import com.ralberex.wtz.adapter.AdapterIndustry2;
import com.ralberex.wtz.api.ApiDataAck;
import com.ralberex.wtz.util.Util;

public class WTIndustryList {
	/**
	 * Id of the "all industries" entry; clicking it clears the child list instead of binding
	 * children.
	 */
	public static final int eIndustryAll = -999;
	
	public interface OnItemSelectedListener {
		void OnItemSelected(int parent_id, int child_id, String parent_name, String child_name);
	}
	Context mContext;
	private int mId1;
	private int mId2;
	ApiDataAck.AckIndustryList mAck;
	private AdapterIndustry1 mAdapterIndustry1;
	private AdapterIndustry2 mAdapterIndustry2;
	private OnItemSelectedListener mOnItemSelectedListener;
	private LayoutInflater mInflater;
	private ListView mListViewIndustry1;
	private ListView mListViewIndustry2;
	Activity mActivity;
	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.mOnItemSelectedListener = onItemSelectedListener;
	}
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Both lists share this listener, so the row layout's id tells which list was clicked;
			// the data id comes from the TextView's tag, which must hold an Integer.
			int vid = view.getId();
			if(vid == R.id.ly_item1){
				int data_id = (Integer)((TextView)view.findViewById(R.id.tv_industry1)).getTag();
				String name1 = ((TextView)view.findViewById(R.id.tv_industry1)).getText().toString();
				mId1 = data_id;
				if(mOnItemSelectedListener != null)
					mOnItemSelectedListener.OnItemSelected(mId1, -1, name1, null);
				if(data_id == eIndustryAll){
					mAdapterIndustry2.clearData();
				}else{
					mAdapterIndustry1.setSelectItem(position);
					mAdapterIndustry1.notifyDataSetInvalidated();
					mAdapterIndustry2.bindData(data_id,mAck);
				}
			} else if(vid == R.id.ly_item2){
				int data_id = (Integer)((TextView)view.findViewById(R.id.tv_industry2)).getTag();
				String name2 = ((TextView)view.findViewById(R.id.tv_industry2)).getText().toString();
				mId2 = data_id;
				mAdapterIndustry2.setSelectItem(position);
				mAdapterIndustry2.notifyDataSetInvalidated();
				if(mOnItemSelectedListener != null)
					mOnItemSelectedListener.OnItemSelected(-1, mId2, null, name2);
			}
		}
	};
	
	public WTIndustryList(Activity act,ListView listView, ListView listViewSub) {
		mContext = act;
		mActivity = act;
		mAck = null;
	    mInflater = LayoutInflater.from(act);
	    mListViewIndustry1 = listView;
	    mListViewIndustry2 = listViewSub;
		initListViewIndustry1();
		initListViewIndustry2();
	}
	
	/**
	 * Keeps the tree for select and for later child binding, then adds the single "all" item
	 * through addTopData after the tree items are bound.
	 */
	public void bindData(ApiDataAck.AckIndustryList ack) {
		mAck = ack;
		mAdapterIndustry1.bindData(ack);
		AdapterIndustry1.ItemData[] items = {
			new AdapterIndustry1.ItemData(eIndustryAll,"全部行业",-1)
		};
		mAdapterIndustry1.addTopData(items);
	}
	
	public void initListViewIndustry1(){
		mAdapterIndustry1 = new AdapterIndustry1(mActivity);
		mListViewIndustry1.setAdapter(mAdapterIndustry1);
		mListViewIndustry1.setItemsCanFocus(true);
		mListViewIndustry1.setChoiceMode(ListView.CHOICE_MODE_NONE);
		mListViewIndustry1.setVisibility(View.VISIBLE);
		mListViewIndustry1.setOnItemClickListener(mOnItemClickListener);
	}

	public void initListViewIndustry2(){
		mAdapterIndustry2 = new AdapterIndustry2(mActivity);
		mListViewIndustry2.setAdapter(mAdapterIndustry2);
		mListViewIndustry2.setItemsCanFocus(true);
		mListViewIndustry2.setChoiceMode(ListView.CHOICE_MODE_NONE);
		mListViewIndustry2.setVisibility(View.VISIBLE);
		mListViewIndustry2.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * Returns the matching industry's name, or "" when there is no data or no match. A parent
	 * match only returns its name, while a child match also highlights the parent row and the
	 * child row.
	 */
	public String select(int industry_id) {
		String ret = "";
		if(mAck == null) return ret;
		int find_parent_id = -1;
		int find_industry_id = -1;
		int find_parent_index = -1;
		int find_sub_index = -1;
		// Each parent's own id is checked before its children, and the search stops at the first
		// match.
		for(int i=0;i<mAck.array.length;++i){
			if(Integer.valueOf(mAck.array[i].id) == industry_id){
				ret = mAck.array[i].name;
				break;
			}

			for(int j=0;j<mAck.array[i].child.length;++j) {
				if(Integer.valueOf(mAck.array[i].child[j].id) == industry_id){
					find_parent_id = Integer.valueOf(mAck.array[i].id);
					find_industry_id  = Integer.valueOf(mAck.array[i].child[j].id);
					// The parent row is one past the array index; a match under array[2] selects
					// parent row 3.
					find_parent_index = i + 1;
					find_sub_index = j;
					ret = mAck.array[i].child[j].name;
					break;
				}
			}
			// Stops the outer loop once a child has matched; a parent match has already left
			// through the break above.
			if(find_industry_id >= 0)
				break;
		}
		
		if(find_parent_index >= 0 && find_sub_index >= 0){
			Util.Log("wtzlog", "[select] %d -> $d");
			mAdapterIndustry1.setSelectItem(find_parent_index);
			mAdapterIndustry1.notifyDataSetInvalidated();

			// The child list is rebound to this parent before the selection is set, so
			// find_sub_index counts within that parent's children.
			mAdapterIndustry2.bindData(find_parent_id,mAck);
			mAdapterIndustry2.setSelectItem(find_sub_index);
			mAdapterIndustry2.notifyDataSetInvalidated();
		}
		return ret;
	}
}
