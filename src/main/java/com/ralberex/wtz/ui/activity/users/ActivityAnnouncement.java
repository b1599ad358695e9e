/*
 * Lists the notices held in the app's LocalGlobalData and opens a notice's page on tap. onCreate
 * reads the list once from the WTApp singleton and gives it to the adapter, and the tap handler
 * indexes that same list by row position. Tapping a type-2 notice sends its notice_url in a Bundle
 * to ActivityMessageDetail; tapping any other notice does nothing. Umeng page tracking starts in
 * onResume and ends in onPause under this screen's name.
 */
package com.ralberex.wtz.ui.activity.users;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterAnnouncementList;
import com.ralberex.wtz.db.notice.NoticeBean;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 公告: the stored notices that the message center put into LocalGlobalData; the adapter draws only
 * those of notice_type 1. A notice with a detail page (type 2) opens it.
 */
public class ActivityAnnouncement extends ActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton btnBack;
	private ListView lvAnnouncement;
	private AdapterAnnouncementList adapter;
	private List<NoticeBean> noticeBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcement);
		btnBack = (ImageButton) findViewById(R.id.ibtn_back);
		btnBack.setOnClickListener(this);
		lvAnnouncement = (ListView) findViewById(R.id.lv_announcement);
		noticeBeans = WTApp.GetInstance().GetLocalGlobalData().getNoticeBeans();
		adapter = new AdapterAnnouncementList();
		adapter.setContext(this);
		adapter.setData(noticeBeans);
		lvAnnouncement.setAdapter(adapter);
		lvAnnouncement.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityAnnouncement");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityAnnouncement");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ibtn_back) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is used as is, as an index into the list read in onCreate.
		NoticeBean noticeBean = noticeBeans.get(position);
		if (noticeBean.getType() == 2) {
			Bundle bundle = new Bundle();
			bundle.putString("notice_url", noticeBean.getNotice_url());
			// The false and true fill the same places as bCleanActivities and bAnimation in
			// BaseWTZFragment.startA.
			startA(ActivityMessageDetail.class, bundle, false, true);
		}
	}
}
