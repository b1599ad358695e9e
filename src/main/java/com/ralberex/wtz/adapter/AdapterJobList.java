/*
 * Backs a list view of job postings. appendData turns each entry of an AckJobList response into an
 * ItemData, builds its welfare text with getWelfareStr, and adds it to mDatas. getCount, getItem
 * and getView then read mDatas. Rows are reused through an ItemViewHolder stored as the row view's
 * tag, so child lookups happen once per inflated view. clearData and appendData both call
 * notifyDataSetChanged after changing mDatas; code that edits the public list directly has to
 * notify on its own.
 */
package com.ralberex.wtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.api.ApiDataAck;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;

import java.util.ArrayList;

public class AdapterJobList extends BaseAdapter {

	private ActivityBase mContext;
	/**
	 * Rows in display order, so list position n reads element n; init creates the list empty and
	 * appendData grows it.
	 */
	public ArrayList<ItemData> mDatas;
	private final int layout_id = R.layout.listitem_joblist;
	private LayoutInflater mInflater;

	public AdapterJobList(Context context) {
		mInflater = LayoutInflater.from(context);
		init(context);
	}

	public final class ItemViewHolder {
		public View id;
		public TextView job;
		public TextView walfare;
		public TextView dis;
		public TextView publish_time;
		public TextView enterprise;
	}

	/**
	 * Holds one row's values ready for display, except dis, which getView formats through
	 * Util.strFmtDistance.
	 */
	public static class ItemData {
		public Long job_id;
		public String job;
		public String welfare;
		public Integer dis;
		public String publish_time;
		public String e_name;

		public ItemData() {

		}

		public void set(Long job_id, String job, String welfare, Integer dis,
				String publish_time, String e_name) {
			this.job_id = job_id;
			this.job = job;
			this.welfare = welfare;
			this.dis = dis;
			this.publish_time = publish_time;
			this.e_name = e_name;
		}

		/**
		 * The third argument is stored as welfare; appendData passes the text from getWelfareStr
		 * here.
		 */
		public ItemData(Long job_id, String job, String company, Integer dis,
				String publish_time, String e_name) {
			set(job_id, job, company, dis, publish_time, e_name);
		}
	}

	private boolean mBusy = false;

	/**
	 * Sets the busy flag.
	 */
	public void setFlagBusy(boolean flag) {
		this.mBusy = flag;
	}

	/**
	 * Replaces mDatas with a new empty list without notifying, so a second call drops all rows
	 * silently.
	 */
	public void init(Context context) {
		mDatas = new ArrayList<ItemData>();
	}

	public int getCount() {
		// A null list counts as zero rows.
		return mDatas != null ? mDatas.size() : 0;
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after clearData; the job id travels on the
		// v_id view's tag instead.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder = null;
		// Only a freshly inflated row needs its child views looked up; a recycled row returns its
		// holder through getTag.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = mInflater.inflate(layout_id, null);

			holder.id = convertView.findViewById(R.id.v_id);
			holder.job = (TextView) convertView.findViewById(R.id.tv_job);
			holder.walfare = (TextView) convertView
					.findViewById(R.id.tv_welfare);
			holder.dis = (TextView) convertView.findViewById(R.id.tv_dis);
			holder.publish_time = (TextView) convertView
					.findViewById(R.id.tv_publish_time);
			holder.enterprise = (TextView) convertView
					.findViewById(R.id.tv_enterprise);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Every field is rewritten because a recycled row still shows its previous item; the job
		// id is set as the v_id view's tag so code holding that view can read it back with getTag.
		holder.id.setTag(mDatas.get(position).job_id);
		holder.job.setText(mDatas.get(position).job);
		holder.walfare.setText(mDatas.get(position).welfare);
		holder.dis.setText(Util.strFmtDistance(mDatas.get(position).dis));
		holder.publish_time.setText(mDatas.get(position).publish_time);
		holder.enterprise.setText(mDatas.get(position).e_name);

		return convertView;
	}

	private boolean isNull(Object o) {
		return (o == null);
	}

	/**
	 * Builds the welfare text for entry no. It starts with the salary followed by a comma and two
	 * spaces. It then adds a fixed label for each benefit flag that is non-null and above zero, in
	 * a fixed order. The result is trimmed, so salary 3000 with only is_rest set to 1 gives 3000,
	 * a comma, two spaces and the rest label. With no salary and no flags set, the result is an
	 * empty string.
	 */
	private String getWelfareStr(ApiDataAck.AckJobList rst, int no) {
		StringBuilder sb = new StringBuilder();

		// salary
		if (!isNull(rst.array[no].salary)) {
			sb.append(rst.array[no].salary + ",  ");
		}

		// insure
		if (!isNull(rst.array[no].is_insurance)
				&& rst.array[no].is_insurance > 0) {
			sb.append("五险一金 ");
		}

		// rest
		if (!isNull(rst.array[no].is_rest) && rst.array[no].is_rest > 0) {
			sb.append("双休  ");
		}

		// housing
		if (!isNull(rst.array[no].is_housing) && rst.array[no].is_housing > 0) {
			sb.append("员工宿舍 ");
		}

		// traffic
		if (!isNull(rst.array[no].is_traffic) && rst.array[no].is_traffic > 0) {
			sb.append("交通补助 ");
		}

		// double
		if (!isNull(rst.array[no].is_double) && rst.array[no].is_double > 0) {
			sb.append("长白班 ");
		}

		// shift
		if (!isNull(rst.array[no].is_shift) && rst.array[no].is_shift > 0) {
			sb.append("轮班 ");
		}

		// dishes
		if (!isNull(rst.array[no].is_dishes) && rst.array[no].is_dishes > 0) {
			sb.append("工作餐 ");
		}

		return sb.toString().trim();
	}

	public void clearData() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Adds one row per entry of rst.array after the existing rows and notifies once. A null rst
	 * changes nothing. Each entry's distance must be non-null, because intValue is called on it,
	 * which also truncates it to an int.
	 */
	public void appendData(ApiDataAck.AckJobList rst) {
		if (rst != null) {
			int i;
			for (i = 0; i < rst.array.length; i++) {
				mDatas.add(new ItemData(Long.valueOf(rst.array[i].id), rst.array[i].name,
						getWelfareStr(rst, i), Integer.valueOf(rst.array[i].distance.intValue()),
						rst.array[i].publish_time, rst.array[i].e_name));
			}

			notifyDataSetChanged();// refresh
		}
	}
}
