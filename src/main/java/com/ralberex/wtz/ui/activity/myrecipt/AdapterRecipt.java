/*
 * Feeds a ListView with one row per ReciptInfo: each row shows the company, job name and time, an
 * industry badge styled by its label, and one of two status views. Rows are inflated from
 * item_job_recipt once, and their child views are cached in a ViewHolder stored in the row's tag,
 * so recycled rows are only re-bound. setInfos and setContext must be called before the list asks
 * for views, and appendData adds to that same list.
 */
package com.ralberex.wtz.ui.activity.myrecipt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberex.wtz.R;

import java.util.List;

public class AdapterRecipt extends BaseAdapter {
    /**
     * getCount and getItem treat a null list as empty, but getView and appendData index or add to
     * it directly, so it must be set before rows are bound.
     */
    private List<ReciptInfo> infos;//屏幕上的数据
    private Context context;
    /**
     * Reassigned on every getView call, so it is only meaningful for the row being bound in that
     * call.
     */
    private ViewHolder viewHolder;
    public List<ReciptInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<ReciptInfo> infos) {
        this.infos = infos;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getView in that state.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos == null ? null : infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse; the lookups are done once
        // and kept in the tag so reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_job_recipt, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_enterprise = (TextView) convertView.findViewById(R.id.tv_enterprise);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
            viewHolder.tv_state_select = (TextView) convertView.findViewById(R.id.tv_state_select);
            viewHolder.tv_state_confirm = (TextView) convertView.findViewById(R.id.tv_state_confirm);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder created when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind because a recycled row still shows the previous
        // item's values.
        viewHolder.tv_enterprise.setText(infos.get(position).getCompanyName());
        viewHolder.tv_name.setText(infos.get(position).getJobName());
        viewHolder.tv_time.setText(infos.get(position).getTime());
        String industry = infos.get(position).getIndustry_id();
        // A null or empty industry gets a fallback label that matches none of the branches below,
        // so it ends in the final else: size 15, rgb(168, 203, 225), job_ovel_bg10.
        if (industry == null || industry.equals("")) {
            industry = "其他";
        }
        // Each known label selects its own text colour and background drawable; three-character
        // labels use size 13, and longer ones (four characters or more) use size 10 so they fit
        // the badge.
        if (industry.equals("销售类")) {
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextSize(13);
            viewHolder.tv_industry.setTextColor(Color.rgb(0, 192, 255));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg1);
        } else if (industry.equals("文职类")) {
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextSize(13);
            viewHolder.tv_industry.setTextColor(Color.rgb(88, 90, 168));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg2);
        } else if (industry.equals("客服类")) {
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextSize(13);
            viewHolder.tv_industry.setTextColor(Color.rgb(255, 210, 00));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg3);
        } else if (industry.equals("普工类")) {
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextSize(13);
            viewHolder.tv_industry.setTextColor(Color.rgb(244, 120, 175));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg4);
        } else if (industry.equals("技工类")) {
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextSize(13);
            viewHolder.tv_industry.setTextColor(Color.rgb(140, 198, 63));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg5);
        } else if (industry.equals("生活服务")) {
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextSize(10);
            viewHolder.tv_industry.setTextColor(Color.rgb(255, 175, 00));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg6);
        } else if (industry.equals("物流运输")) {
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextSize(10);
            viewHolder.tv_industry.setTextColor(Color.rgb(235, 99, 101));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg8);
        } else if (industry.equals("实习生")) {
            viewHolder.tv_industry.setTextSize(13);
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextColor(Color.rgb(6, 235, 216));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg7);
        } else if (industry.equals("兼职/临时工")) {
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextSize(10);
            viewHolder.tv_industry.setTextColor(Color.rgb(136, 56, 249));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg9);
        } else {
            // Any unmatched label is shown as-is with the default style.
            viewHolder.tv_industry.setText(industry);
            viewHolder.tv_industry.setTextSize(15);
            viewHolder.tv_industry.setTextColor(Color.rgb(168, 203, 225));
            viewHolder.tv_industry.setBackgroundResource(R.drawable.job_ovel_bg10);
        }
        // Status is compared as the string "3": a match shows the confirm view and hides the
        // select view, and any other value does the reverse. Both views are set every time so a
        // recycled row never keeps the old visibility.
        if(infos.get(position).getStatus().equals("3")){
            viewHolder.tv_state_confirm.setVisibility(View.VISIBLE);
            viewHolder.tv_state_select.setVisibility(View.GONE);
        }else{
            viewHolder.tv_state_confirm.setVisibility(View.GONE);
            viewHolder.tv_state_select.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 格式化定长度的数据,超出部分进行...处理
     */
    public String formatString(int len, String text) {
        // A null text becomes empty, and text longer than len is cut to len characters plus "...";
        // e.g. len 4 with "abcdefg" gives "abcd...". Text of exactly len characters is returned
        // unchanged.
        if (text == null) {
            text = "";
        } else {
            if (text.length() > len) {
                text = text.substring(0, len) + "...";
            }
        }
        return text;
    }

    /**
     * 添加数据(加载更多)
     */
    public void appendData(List<ReciptInfo> datas) {
        // Items are added to the list already held, and this method does not notify the ListView,
        // so new rows appear only after notifyDataSetChanged.
        for (ReciptInfo data : datas) {
            infos.add(data);
        }
    }

    /**
     * Cached child views of one row, attached to it with setTag.
     */
    private class ViewHolder {
        TextView tv_enterprise; // 公司名称
        TextView tv_name; // 职位名称
        TextView tv_time; // 投递时间
        TextView tv_industry; // 行业类别
        TextView tv_state_select; // 招聘中
        TextView tv_state_confirm; //已确定
    }
}
