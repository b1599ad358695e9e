/*
 * Backs a list of recommended jobs. Rows come from three places: appendData with an
 * AckPersonalRecommand response, appendData with a single ItemData, or setDatas with a whole list.
 * getView shows each row's name, salary, welfare text, company name and poster image. setContext
 * must be called before the list first asks for a view, because inflation uses getContext().
 * Images load through the shared ImageLoader with the options from setOptions. Row views are
 * reused through an ItemViewHolder kept in the view tag.
 */
package com.ralberex.wtz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.api.ApiDataAck;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AdapterPersonalRecommand extends BaseAdapter {

	private ActivityBase mContext;
	/**
	 * setDatas can replace this list; it adopts the caller's list object as is, so later changes
	 * the caller makes to that list show up here.
	 */
	public ArrayList<ItemData> mDatas;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Display options passed to every image load; they stay null until setOptions or other code
	 * assigns them.
	 */
	DisplayImageOptions options;
	

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	/**
	 * Only creates the empty row list; the context argument is not stored, so setContext is still
	 * needed before rows draw.
	 */
	public AdapterPersonalRecommand(Context context) {
		init(context);
	}

	public final class ItemViewHolder {
		public View id;
		public TextView job;
		public TextView walfare;
		public TextView dis;
		public TextView publish_time;
		public TextView enterprise;
		public TextView salary;
		public ImageView iv;
	}

	public static class ItemData {
		public Long jobId;
		public String job;
		public String welfare;
		public Integer dis;
		public String publishTime;
		public String eName;
		public String salary;
		/**
		 * Image URL for the row; rows built by the response-based appendData leave it null unless
		 * setPoster is called.
		 */
		public String poster;

		public String getPoster() {
			return poster;
		}

		public void setPoster(String poster) {
			this.poster = poster;
		}

		public ItemData() {

		}

		/**
		 * The third argument is stored as welfare; the response-based appendData passes the
		 * getWelfareStr text there.
		 */
		public ItemData(Long job_id, String job, String company, Integer dis,
				String publish_time, String e_name, String salary) {
			set(job_id, job, company, dis, publish_time, e_name, salary);
		}

		public String getSalary() {
			return salary;
		}

		public void setSalary(String salary) {
			this.salary = salary;
		}

		public Long getJobId() {
			return jobId;
		}

		public void setJobId(Long jobId) {
			this.jobId = jobId;
		}

		public String getJob() {
			return job;
		}

		public void setJob(String job) {
			this.job = job;
		}

		public String getWelfare() {
			return welfare;
		}

		public void setWelfare(String welfare) {
			this.welfare = welfare;
		}

		public Integer getDis() {
			return dis;
		}

		public void setDis(Integer dis) {
			this.dis = dis;
		}

		public String getPublishTime() {
			return publishTime;
		}

		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}

		public String geteName() {
			return eName;
		}

		public void seteName(String eName) {
			this.eName = eName;
		}

		public void set(Long job_id, String job, String welfare, Integer dis,
				String publish_time, String e_name, String salary) {
			this.jobId = job_id;
			this.job = job;
			this.welfare = welfare;
			this.dis = dis;
			this.publishTime = publish_time;
			this.eName = e_name;
			this.salary = salary;
		}
	}

	private boolean mBusy = false;

	/**
	 * Sets the busy flag.
	 */
	public void setFlagBusy(boolean flag) {
		this.mBusy = flag;
	}

	public void init(Context context) {
		mDatas = new ArrayList<ItemData>();
	}

	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			// Inflates with the context from setContext, not the parent's.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_job_recommand, null);

			// Only the views shown below are looked up; dis and publish_time are not looked up
			// here and stay null in this holder.
			holder.id = convertView.findViewById(R.id.v_id);
			holder.job = (TextView) convertView.findViewById(R.id.tv_job_name);
			holder.iv = (ImageView) convertView.findViewById(R.id.img_photo);
			holder.walfare = (TextView) convertView
					.findViewById(R.id.tv_welfare);
			holder.enterprise = (TextView) convertView
					.findViewById(R.id.tv_company_name);
			holder.salary = (TextView) convertView.findViewById(R.id.tv_salary);
			

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Every shown field and the image are reset on each call because a recycled row still
		// carries the previous item's content.
		holder.id.setTag(mDatas.get(position).jobId);
		holder.job.setText(mDatas.get(position).getJob());
		holder.salary.setText(mDatas.get(position).getSalary());
		holder.walfare.setText(mDatas.get(position).getWelfare());
		getImage(mDatas.get(position).getPoster(), holder.iv);
		holder.enterprise.setText(mDatas.get(position).eName);

		return convertView;
	}

	/**
	 * Starts a load of url into iv through the shared ImageLoader using the current options; the
	 * listener takes no action on start or on any failure type.
	 */
	public void getImage(String url, final ImageView iv) {
		ImageLoader.getInstance().displayImage(url, iv, options,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						switch (failReason.getType()) {
						default:
							return;
						}
					}
				});
	}

	private boolean isNull(Object o) {
		return (o == null);
	}

	/**
	 * Uses the same rules as the job list's welfare text: the salary plus a comma and two spaces,
	 * then a label for each benefit flag above zero, trimmed at the end. For example, no salary
	 * with is_shift 1 and is_dishes 2 gives the shift label and the meals label joined by one
	 * space.
	 */
	private String getWelfareStr(ApiDataAck.AckPersonalRecommand rst, int no) {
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
	 * Adds one row per response entry in array order and notifies once. The salary goes both into
	 * the welfare text and into its own field. A null rst changes nothing, and each entry's
	 * distance must be non-null for intValue.
	 */
	public void appendData(ApiDataAck.AckPersonalRecommand rst) {
		if (rst != null) {
			int i;
			for (i = 0; i < rst.array.length; i++) {
				mDatas.add(new ItemData(Long.valueOf(rst.array[i].id), rst.array[i].name,
						getWelfareStr(rst, i), Integer.valueOf(rst.array[i].distance.intValue()),
						rst.array[i].publish_time, rst.array[i].e_name,
						rst.array[i].salary));

			}

			notifyDataSetChanged();// refresh
		}
	}

	/**
	 * Adopts the given list and redraws; a null list makes getCount return zero.
	 */
	public void setDatas(ArrayList<ItemData> itemDatas) {
		this.mDatas = itemDatas;
		notifyDataSetChanged();
	}

	/**
	 * Adds one prepared row at the end and redraws right away, so appending many rows this way
	 * redraws once per row.
	 */
	public void appendData(ItemData data) {
		mDatas.add(data);

		notifyDataSetChanged();// refresh
	}

	/**
	 * Empties the rows without calling notifyDataSetChanged, unlike clearData; the view updates
	 * only when something notifies it.
	 */
	public void setDataEmpty() {
		mDatas.clear();
	}
}
