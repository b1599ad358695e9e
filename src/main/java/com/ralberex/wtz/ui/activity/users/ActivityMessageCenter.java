/*
 * Message center screen that, on creation, requests notices for the chosen city newer than the
 * latest stored creation time and saves each returned notice through NoticeDao. It then fills two
 * rows from the stored notices with the first system message (type 2) and the first announcement
 * (type 1). showData runs in onResume and after the request succeeds or fails, so stored notices
 * appear even when the network fails. Tapping a row opens the system-message or announcement
 * screen.
 */
package com.ralberex.wtz.ui.activity.users;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.notice.NoticeBean;
import com.ralberex.wtz.db.notice.NoticeDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.notice.INoticeService;
import com.ralberex.wtz.http.notice.NoticeService;
import com.ralberex.wtz.http.notice.center.NoticeCenterBean;
import com.ralberex.wtz.http.notice.center.NoticeResult;
import com.ralberex.wtz.http.notice.check.NoticeCheckBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 消息中心
 * 
 */
public class ActivityMessageCenter extends ActivityBase implements View.OnClickListener, INoticeService{
	private ImageButton btnBack;
	private RelativeLayout rlSysmsg;
	private RelativeLayout rlAnmt;
	private TextView tv_systemmessage, tv_notify;
	private NoticeResult[] noticeResults;
	/**
	 * Progress overlay shown while the notice-center request is pending; both notice-center
	 * callbacks hide it.
	 */
	private RelativeLayout rl_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		initView();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityMessageCenter");
		showData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityMessageCenter");
	}
	
	public void initView() {
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		tv_systemmessage = (TextView) findViewById(R.id.tv_systemmessage);
		tv_notify = (TextView) findViewById(R.id.tv_notify);
		btnBack = (ImageButton) findViewById(R.id.ibtn_back);
		btnBack.setOnClickListener(this);
		rlSysmsg = (RelativeLayout) findViewById(R.id.rl_systemmessage);
		rlSysmsg.setOnClickListener(this);
		rlAnmt = (RelativeLayout) findViewById(R.id.rl_announcement);
		rlAnmt.setOnClickListener(this);

	}

	public void initData() {
		startNoticeCenterService();
	}

	public void startNoticeCenterService() {
		rl_progress.setVisibility(View.VISIBLE);
		WTApp w = WTApp.GetInstance();
		LocalGlobalData.MyGeoInfo lgd = WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed();
		Long cityid = lgd.getCity_id();
		NoticeService noticeService = new NoticeService();
		noticeService.registerNoticeService(this);
		// Passing the latest stored creation time limits the request to notices newer than what is
		// already saved.
		noticeService.enterNoticeCenterService(cityid, w.getLatestNotieCenterCreatedTime());
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; then the ids below are matched.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.rl_systemmessage:
			startA(ActivitySystemMessage.class, false, true);
			break;
		case R.id.rl_announcement:
			startA(ActivityAnnouncement.class, false, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetNoticeCenterSuccess(NoticeCenterBean noticeCenterbean) {
		NoticeDao ndao = new NoticeDao(this);
		if (noticeCenterbean != null && noticeCenterbean.getResult() != null && noticeCenterbean.getResult().length != 0) {
			// The first entry's created_time becomes the lower bound for the next request.
			WTApp.GetInstance().updateLatestNotieCenterCreatedTime(noticeCenterbean.getResult()[0].getCreated_time());
			for (NoticeResult nr:noticeCenterbean.getResult()) {
				NoticeBean nb = new NoticeBean();
				nb.setId(nr.getId());
				nb.setContent(nr.getContent());
				nb.setCreated_time(nr.getCreated_time());
				nb.setNotice_type(nr.getNotice_type());
				nb.setNotice_url(nr.getNotice_url());
				nb.setPoster(nr.getPoster());
				nb.setTitle(nr.getTitle());
				nb.setType(nr.getType());
				
				ndao.addNotice(nb);
			}
		}
		rl_progress.setVisibility(View.GONE);
		this.showData();
		
	}

	@Override
	public void onGetNoticeCheckSuccess(NoticeCheckBean noticeCheckbean) {
		
	}

	@Override
	public void onGetNoticeCheckFailed() {
		// Nothing in this screen starts a notice check, so this tip appears only if the service
		// reports a check failure.
		Util.Tip(this, "获取信息失败，请稍后再试");
	}

	@Override
	public void onGetNoticeCenterFailed() {
		rl_progress.setVisibility(View.GONE);
		this.showData();
	}
	
	private void showData() {
		NoticeDao ndao = new NoticeDao(this);
		List<NoticeBean> list = ndao.getAll();
		// Each flag lets only the first matching entry in getAll order fill its row. For example,
		// types [1, 2, 2] set the announcement from index 0 and the system message from index 1,
		// and index 2 is ignored. Other types are skipped, and an empty list leaves both texts
		// unchanged.
		boolean system = true, announcement = true;
		if (list != null && list.size() != 0) {
			for (int i=0; i<list.size(); i++) {
				if (system && list.get(i).getNotice_type() == 2) {
					system = false;
					tv_systemmessage.setText(list.get(i).getContent());
				} else if (announcement && list.get(i).getNotice_type() == 1) {
					announcement = false;
					tv_notify.setText(list.get(i).getContent());
				}
			}
		}
		// The list is published to LocalGlobalData even when it is null or empty.
		WTApp.GetInstance().GetLocalGlobalData().setNoticeBeans(list);
	}
}
