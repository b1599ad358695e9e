/*
 * Shows a paged, pull-to-refresh list of tribal circles fetched through TribalCircleService, and
 * opens ActivityCircleTalk for the tapped circle. Each onResume resets to page 1 and requests
 * data, with this fragment as the service callback. The onTribalCircleSuccess and
 * onTribalCircleFail callbacks update the shared list, the page counters and the refresh
 * indicator. Pulling up at the list end asks for the next page, and the isreset flag decides
 * whether a response replaces the list or is appended to it.
 */
package com.ralberex.wtz.ui.activity.tribal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.http.tribalcircle.ITribalCircleService;
import com.ralberex.wtz.http.tribalcircle.TribalCircleService;
import com.ralberex.wtz.http.tribalcircle.bean.CircleTalkResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleResultBean;
import com.ralberex.wtz.http.tribalcircle.bean.TribalCircleTribal;
import com.ralberex.wtz.ui.fragment.BaseWTZFragment;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.RoundAngleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
  * @Description: 部落分类
  *
  */
public class ActivityTribalMost extends BaseWTZFragment implements ITribalCircleService, AdapterView.OnItemClickListener {
    private FinalBitmap fb;
    private View view;
    private DataAdapter adapter;
    private Handler handler ;
    private PullToRefreshListView lv_tribalcircle;
    /**
     * One-based number of the page most recently requested; a pull moves it forward and a failed
     * request moves it back.
     */
    private int currentpage = 1;
    /**
     * True means the next successful response replaces the list; false means it is appended. Both
     * callbacks set it back to true afterwards.
     */
    private boolean isreset = true;
    /**
     * Backing data for DataAdapter and for onItemClick, so both read the same indices.
     */
    private List<TribalCircleTribal> tribalCircleTribals = new ArrayList<TribalCircleTribal>();
    /**
     * Page count reported by the last response and compared against currentpage. Starting at 1
     * means a pull before any response only shows the last-page tip.
     */
    private int totalNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = null;
        // A root view left from an earlier call is detached from its parent before a fresh one is
        // inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
                view = null;
            }
        }
        try {
            view = inflater.inflate(R.layout.activity_tribal_circle_new, container, false);

            initView(view);
            // Used by the refresh listener to end the pull indicator when no request is sent.
            handler = new Handler();
            v = view;
        } catch (Exception e) {

        }
        return v;
    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1 and replaces whatever the list held.
        currentpage=1;
        isreset=true;
        initData();
        super.onResume();
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("ActivityTribalMost");
    }

    /**
     * Each call builds a new service, registers this fragment for its callbacks and requests
     * currentpage with a fixed second argument of 1.
     */
    private void initData() {
        TribalCircleService tribalCircleService = new TribalCircleService();
        tribalCircleService.setiTribalCircleService(this);
        tribalCircleService.onGetTribalCircleMessage(currentpage, 1);
    }
    private void initView(final View view) {
        fb = FinalBitmap.create(getActivity());
        lv_tribalcircle = (PullToRefreshListView)view.findViewById(R.id.lv_tribalcircle);
        adapter = new DataAdapter();
        lv_tribalcircle.setAdapter(adapter);

        // The (false, true) proxy addresses only the end-of-list loading layout, which this
        // listener treats as "load more".
        lv_tribalcircle.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        lv_tribalcircle.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with totalNum 3, a pull at currentpage 3 only shows the tip, while a
                // pull at currentpage 2 sets currentpage to 3 and appends that page.
                if(currentpage >= totalNum) {
                    Util.Tip(getActivity(), "已加载至最后一页");
                    // Posted rather than called directly, so it runs after onRefresh returns and
                    // closes the indicator even though no callback will arrive.
                    handler.post(myRunnar);
                } else {
                    isreset = false;
                    currentpage++;
                    initData();
                }
            }
        });
        lv_tribalcircle.setOnItemClickListener(this);
    }

    Runnable myRunnar = new Runnable() {
        @Override
        public void run() {
            lv_tribalcircle.onRefreshComplete();
        }
    };

    @Override
    public void onTribalCircleSuccess(TribalCircleResultBean tribalCircleResultBean) {
        lv_tribalcircle.onRefreshComplete();
        // Refreshed from every response, so the last-page check follows the server's current
        // total.
        totalNum = tribalCircleResultBean.getResult().getTotal();

        TribalCircleTribal[] tribalTalks = tribalCircleResultBean.getResult().getTribals();
        // A resume load clears the old rows; a pull-up load keeps them and adds the new page after
        // them.
        if(isreset){
            tribalCircleTribals.clear();
        }
        // A null tribal array leaves the list as it is (empty after a reset) but still refreshes
        // the adapter.
        if(tribalTalks != null){
            for (TribalCircleTribal p : tribalTalks) {
                tribalCircleTribals.add(p);
            }
        }
        adapter.notifyDataSetChanged();
        isreset = true;
    }

    @Override
    public void onTribalCircleFail(String msg) {
        lv_tribalcircle.onRefreshComplete();
        // Only a pull-up load had incremented the page, so only that case is undone. For example,
        // a failed request for page 3 returns currentpage to 2, and the next pull asks for page 3
        // again.
        if (!isreset) {
            currentpage--;
        }
        isreset = true;
    }

    @Override
    public void onCircleTalkSuccess(CircleTalkResultBean url) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The pull-to-refresh list reports positions one higher than the data index, so index
        // position-1 is read. These four extras are what ActivityCircleTalk receives.
        bundle.putInt("fid", tribalCircleTribals.get(position-1).getFid());
        bundle.putString("name", tribalCircleTribals.get(position-1).getName());
        bundle.putString("image", tribalCircleTribals.get(position-1).getImage());
        bundle.putString("subTitle", tribalCircleTribals.get(position-1).getSubTitle());
        intent.putExtras(bundle);
        intent.setClass(getActivity(), ActivityCircleTalk.class);
        startActivity(intent);
    }

    private Bitmap toRoundCorner(Bitmap bitmap, int pixels,ImageView imageView) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);;
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        GradientDrawable gradientDrawable = (GradientDrawable) imageView.getBackground();
        gradientDrawable.setCornerRadius(10);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onPageEnd("ActivityTribalMost");
    }

    private class DataAdapter extends BaseAdapter {
        private TextView curDel_tv;
        @Override
        public int getCount() {
            // Sizes the list from the shared tribalCircleTribals, which the callbacks change
            // before calling notifyDataSetChanged.
            return tribalCircleTribals != null ? tribalCircleTribals.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return tribalCircleTribals != null ? tribalCircleTribals.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        private float x;
        private float ux;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            ViewHolder localViewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (convertView == null) {
                localViewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_tribal_most, null);
                localViewHolder.iv_pic = (RoundAngleImageView) convertView.findViewById(R.id.iv_pic);
                localViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(localViewHolder);
            } else {
                localViewHolder = (ViewHolder) convertView.getTag();
            }
            // The picture alternates between two drawables by row parity (rows 0 and 2 get most1,
            // rows 1 and 3 get most2) and does not come from the item's image field.
            if(position%2 == 0){
                localViewHolder.iv_pic.setImageResource(R.drawable.tribal_image_most1);
            }else{
                localViewHolder.iv_pic.setImageResource(R.drawable.tribal_image_most2);
            }
            // Only the name is read from the item here; the other fields are used in onItemClick.
            localViewHolder.tv_title.setText(tribalCircleTribals.get(position).getName());
            return convertView;
        }
        class ViewHolder {
            private RoundAngleImageView iv_pic;
            private TextView tv_title;
        }
    }
}
