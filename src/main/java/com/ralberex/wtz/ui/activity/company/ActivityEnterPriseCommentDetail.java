/*
 * Shows the comments left on one enterprise, fetched page by page from EnterpriseDetailService,
 * which reports back through the IEnterpriseDetailService callbacks implemented here. onCreate
 * reads the enterprise id and its average rank from the intent, shows the rank in the header and
 * requests page 1. Each pull on the scroll view asks for the next page until currentPage reaches
 * totalNum, and a failed request takes the page back. Successful responses are gathered in
 * enterpriseCommentList, which DataAdapter renders into the list rows.
 */
package com.ralberex.wtz.ui.activity.company;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralberex.wtz.R;
import com.ralberex.wtz.http.enterprise.EnterpriseDetailService;
import com.ralberex.wtz.http.enterprise.IEnterpriseDetailService;
import com.ralberex.wtz.http.enterprise.bean.CommentRankBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseComment;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseCommentBean;
import com.ralberex.wtz.http.enterprise.bean.EnterpriseDetailBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.CircularImage;
import com.ralberex.wtz.widget.ListViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 企业评论列表
 */
public class ActivityEnterPriseCommentDetail extends ActivityBase implements
        IEnterpriseDetailService {

    private RatingBar rb_comment;
    private TextView tv_comment;
    private PullToRefreshScrollView psv;
    private ListViewForScrollView lv_comment;

    private DataAdapter dataAdapter;
    private FinalBitmap fb;

    /**
     * Both stay 0 when the intent carries no extras, so the request then goes out with id 0 and
     * the header shows "0.0分".
     */
    private int enterpriseId = 0;
    private float rank = 0;

    /**
     * True only for the first load; the first pull sets it to false and nothing sets it back, so
     * every later response is appended rather than replacing the list.
     */
    private boolean isReset = true;
    private int currentPage = 1;// 当前页
    /**
     * Compared directly against currentPage as the last page that may be requested; since it
     * starts at 1, a pull made before the first response arrives loads nothing more.
     */
    private int totalNum = 1;// 总数

    /**
     * Shared with DataAdapter, which reads it directly; each change is followed by
     * notifyDataSetChanged so the rows are redrawn.
     */
    private List<EnterpriseComment> enterpriseCommentList = new ArrayList<EnterpriseComment>();

    /**
     * Reassigned on every getView call before it is handed to FinalBitmap.
     */
    Bitmap mBmpHeadDefault; // 头像默认图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_comment_detail);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            enterpriseId = bundle.getInt("enterpriseId");
            rank = bundle.getFloat("rank");
        }
        initView();
        // The first request goes out with currentPage 1 while isReset is still true.
        getCompanyComment(enterpriseId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityEnterPriseCommentDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityEnterPriseCommentDetail");
    }

    private void initView() {
        fb = FinalBitmap.create(this);
        rb_comment = (RatingBar) findViewById(R.id.rb_comment);
        rb_comment.setRating(rank);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_comment.setText(rank + "分");
        psv = (PullToRefreshScrollView) findViewById(R.id.sv1);
        lv_comment = (ListViewForScrollView) findViewById(R.id.lv_comment);

        dataAdapter = new DataAdapter();
        lv_comment.setAdapter(dataAdapter);
        // The pull gesture works as load-more here, not as a reload: it advances the page and
        // never returns to page 1.
        psv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isReset = false;
                // With totalNum 3, pulls from page 1 fetch pages 2 and 3; a third pull finds 3 >=
                // 3, shows the last-page tip and ends the refresh animation without a request.
                if (currentPage >= totalNum) {
                    Util.Tip(ActivityEnterPriseCommentDetail.this,
                            "已加载到最后一页，无更多数据！");
                    psv.onRefreshComplete();
                    return;
                }
                // The page is advanced before the request is sent, and onEnterpriseFail undoes
                // this if the request fails.
                currentPage += 1;
                getCompanyComment(enterpriseId);
            }

        });
    }

    // 获取公司评论
    public void getCompanyComment(int enterpriseId) {
        // A new service is built for every request and given this activity as its callback target;
        // the enterpriseId parameter shadows the field, and both callers pass the field's value.
        EnterpriseDetailService mService = new EnterpriseDetailService();
        mService.setiEnterpriseDetailService(this);
        mService.onEnterpriseComment(enterpriseId, currentPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        default:
            break;
        }
    }

    // 获取企业信息成功
    @Override
    public void onGetEnterpriseDetail(EnterpriseDetailBean bean) {

    }

    // 获取企业信息失败
    @Override
    public void onEnterpriseFail(String msg) {
        psv.onRefreshComplete();
        // The page advanced by the pull is taken back, so the next pull asks for it again.
        if (currentPage > 1)
            currentPage -= 1;
        Util.Tip(this, msg);
    }

    // 获取企业评论成功
    @Override
    public void onGetEnterpriseComment(EnterpriseCommentBean bean) {
        psv.onRefreshComplete();
        // getResult() is used without a null check, so each success response must carry a result;
        // the total read here bounds the next pull.
        totalNum = bean.getResult().getTotal();
        if (isReset)
            enterpriseCommentList.clear();
        EnterpriseComment[] enterpriseComments = bean.getResult()
                .getEnterpriseComments();
        // A null or empty comment array adds nothing, but the refresh still completes and the
        // adapter is still notified.
        if (enterpriseComments != null && enterpriseComments.length != 0) {
            for (EnterpriseComment enterpriseComment : enterpriseComments) {
                this.enterpriseCommentList.add(enterpriseComment);
            }
        }
        dataAdapter.notifyDataSetChanged();
    }

    // 评价成功
    @Override
    public void onCommentRankSuccess(CommentRankBean bean) {

    }

    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return enterpriseCommentList != null ? enterpriseCommentList
                    .size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return enterpriseCommentList != null ? enterpriseCommentList
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids shift whenever rows change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater
                    .from(ActivityEnterPriseCommentDetail.this);
            ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the view tag, so the findViewById lookups run
            // only when a row is inflated for the first time.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_enterprise_comment,
                        null);
                viewHolder.iv_poster = (CircularImage) convertView
                        .findViewById(R.id.iv_poster);
                viewHolder.tv_phone = (TextView) convertView
                        .findViewById(R.id.tv_phone);
                viewHolder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                viewHolder.tv_evaluation = (TextView) convertView
                        .findViewById(R.id.tv_evaluation);
                viewHolder.rb_comment = (RatingBar) convertView
                        .findViewById(R.id.rb_comment);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The default head bitmap is taken from the resource again on every getView call.
            mBmpHeadDefault = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_reg_logo)).getBitmap();
            // The default bitmap is passed as both the loading and the failure image, so a row
            // shows it until the poster URL loads, and keeps it if loading fails.
            fb.display(viewHolder.iv_poster, enterpriseCommentList.get(position)
                    .getPoster(), mBmpHeadDefault, mBmpHeadDefault);
            viewHolder.tv_phone.setText(enterpriseCommentList.get(position)
                    .getPhone());
            viewHolder.tv_time.setText(enterpriseCommentList.get(position)
                    .getCreated_time());
            viewHolder.tv_evaluation.setText(enterpriseCommentList.get(position)
                    .getEvaluation());
            // Every field is read from the list at the same position, and the comment's rank sets
            // this row's own RatingBar.
            viewHolder.rb_comment.setRating(enterpriseCommentList.get(position)
                    .getRank());
            return convertView;
        }

        class ViewHolder {
            private CircularImage iv_poster;
            private TextView tv_phone, tv_time, tv_evaluation;
            private RatingBar rb_comment;
        }

    }
}
