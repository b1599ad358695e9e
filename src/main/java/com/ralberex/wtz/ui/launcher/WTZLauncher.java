package com.ralberex.wtz.ui.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.ralberex.wtz.R;
import com.ralberex.wtz.adapter.AdapterTabFragment;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.joblistfunnel.JoblistFunnelService;
import com.ralberex.wtz.http.location.ILocationService;
import com.ralberex.wtz.http.location.LocationService;
import com.ralberex.wtz.http.location.bean.LocationBean;
import com.ralberex.wtz.ui.fragment.FragmentDiscovery;
import com.ralberex.wtz.ui.fragment.FragmentIndex2;
import com.ralberex.wtz.ui.fragment.FragmentSmallTools;
import com.ralberex.wtz.ui.fragment.FragmentUserCenter;

import java.util.ArrayList;

/**
 * The main screen: a pager of tabs with the footer (首页, 查工资, 发现, 我的) that switches them. On
 * opening it asks location.php for the user's message counts, which the tabs read from
 * WTApp.locMessage.
 */
public class WTZLauncher extends BaseWTZActivity implements ILocationService {

	/** The footer's tabs, in page order. */
	private static final int[] TABS = { R.id.main_footbar_sy, R.id.main_footbar_cgz, R.id.main_footbar_fx,
			R.id.main_footbar_wd };

	private ViewPager mPager;
	private RadioGroup rg_footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lanuncher);
		mPager = (ViewPager) findViewById(R.id.view_pager);
		rg_footer = (RadioGroup) findViewById(R.id.rg_footer);

		// the tab fragments, in footer order
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new FragmentIndex2());
		fragments.add(new FragmentSmallTools());
		fragments.add(new FragmentDiscovery());
		fragments.add(new FragmentUserCenter());
		adapter = new AdapterTabFragment(getSupportFragmentManager());
		adapter.setFragments(fragments);
		mPager.setAdapter(adapter);
		mPager.setOffscreenPageLimit(TABS.length);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				rg_footer.check(TABS[position]);
			}
		});
		rg_footer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TABS.length; i++) {
					if (TABS[i] == checkedId) {
						mPager.setCurrentItem(i, false);
					}
				}
			}
		});

		WTApp app = WTApp.GetInstance();
		LocationService ls = new LocationService(this);
		ls.setiLocationService(this);
		ls.onGetLocationInfo(app.getSession(), app.getLatestCommentCreatedTime(), app.getLatestCollectCreatedTime());
		JoblistFunnelService.syncFilterTables(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// a login started from a tab comes back to that tab
		LocalGlobalData data = WTApp.GetInstance().GetLocalGlobalData();
		if (data.isLoginToHome()) {
			data.setLoginToHome(false);
			rg_footer.check(R.id.main_footbar_sy);
		} else if (data.isLoginToSalaryEva()) {
			// the login also set loginToMine
			data.setLoginToSalaryEva(false);
			data.setLoginToMine(false);
			rg_footer.check(R.id.main_footbar_cgz);
		} else if (data.isLoginToMine()) {
			data.setLoginToMine(false);
			rg_footer.check(R.id.main_footbar_wd);
		}
	}

	@Override
	public void onLocationServiceSuccess(LocationBean locationBean) {
		if (locationBean.getStatus() == 1 && locationBean.getLocResult() != null) {
			WTApp.GetInstance().locMessage = locationBean.getLocResult().getLocMessage();
			if (WTApp.GetInstance().locMessage != null) {
				// the "me" tab's badge on the invitations row (location.php's unread_apply)
				WTApp.GetInstance().unreadReply = WTApp.GetInstance().locMessage.getUnReadApply();
			}
			// the tabs that show the counts redraw them (tabs not resumed yet read them when they resume)
			if (adapter.getItem(2).isResumed()) {
				((FragmentDiscovery) adapter.getItem(2)).showPoints();
				((FragmentUserCenter) adapter.getItem(3)).initData();
			}
		}
	}

	@Override
	public void onLocationServiceFail(String error) {
	}
}
