/*
 * Drives the company detail screen through a test application: it selects a company, builds the
 * activity, waits for its data and checks the name, address, job and comment lists, the rating,
 * and what the photo and job clicks start. open and rows are the shared helpers; open writes the
 * company id into the application object before the activity is built, because the screen reads it
 * there. The empty-company and unknown-company cases, the picture cache's eviction and the photo
 * pager's position label are covered too.
 */
package com.ralberex.wtz.companies;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.company.ActivityEnterpriseDetail;
import com.ralberex.wtz.ui.activity.defaul.ImagePagerActivity;
import com.ralberex.wtz.ui.activity.jobdetail.ActivityJobDetail2;
import com.ralberex.wtz.util.lazyloader.cache.MemoryCache;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnterpriseDetailTest extends AppTest {

	/**
	 * The id must be set before building, since setup runs the screen's loading. The rating text
	 * is filled only once the company's answer arrives, so a non-empty tv_comment marks the data
	 * as loaded.
	 */
	static ActivityEnterpriseDetail open(int id) {
		WTApp.GetInstance().setEnterpriseId(id);
		final ActivityEnterpriseDetail a = Robolectric.buildActivity(ActivityEnterpriseDetail.class).setup().get();
		waitFor(() -> ((TextView) a.findViewById(R.id.tv_comment)).length() > 0);
		return a;
	}

	static int rows(Activity a, int listId) {
		ListView lv = (ListView) a.findViewById(listId);
		// Headers are adapter items too, so they are subtracted to count only data rows: an
		// adapter of 10 with one header gives 9 jobs.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	@Test
	public void showsTheCompanyAndOpensAJobAndThePhotos() {
		ActivityEnterpriseDetail a = open(1);
		assertEquals("苏州精工电子有限公司", ((TextView) a.findViewById(R.id.tv_company_name)).getText().toString());
		assertEquals("苏州工业园区星湖街100号", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
		assertEquals(9, rows(a, R.id.lv_job));
		assertEquals(3, rows(a, R.id.lv_comment));
		assertEquals("4.0分", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());

		// The second picture is clicked, so the pager should open on index 1 of the two URLs.
		a.findViewById(R.id.iv_company_pic2).performClick();
		Intent pager = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		ArrayList<String> urls = pager.getStringArrayListExtra("image_urls");
		assertEquals(2, urls.size());
		assertEquals(1, pager.getIntExtra("image_index", -1));

		ListView jobs = (ListView) a.findViewById(R.id.lv_job);
		int first = jobs.getHeaderViewsCount();
		// The first data row sits right after the headers; clicking it stores that job's id, 1,
		// and opens the job screen.
		jobs.performItemClick(jobs.getAdapter().getView(first, null, jobs), first, 0);
		assertEquals(ActivityJobDetail2.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1L, WTApp.GetInstance().getJobId());
	}

	@Test
	public void aCompanyWithoutCommentsSaysSo() {
		ActivityEnterpriseDetail a = open(3);
		assertEquals("暂无评论", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
		// With no comments and no pictures, both sections are hidden and the rating text is
		// replaced by the empty message.
		assertEquals(android.view.View.GONE, a.findViewById(R.id.ll_comment).getVisibility());
		assertEquals(android.view.View.GONE, a.findViewById(R.id.ll_company_pic).getVisibility());
	}

	@Test
	public void anUnknownCompanyIsRefused() {
		// Id 99 matches no company, so the screen is expected only to show the refusal toast.
		WTApp.GetInstance().setEnterpriseId(99);
		Robolectric.buildActivity(ActivityEnterpriseDetail.class).setup();
		waitForToast("企业不存在");
	}

	/** A full picture cache drops its oldest picture, which a view that shows it can still draw. */
	@Test
	public void anEvictedPictureStaysDrawable() {
		Bitmap first = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// The fraction is sized so that the cache holds 60000 bytes. One 100×100 ARGB_8888 bitmap
		// takes 100·100·4 = 40000 bytes, so the second put brings the total to 80000 and forces
		// "a" out.
		MemoryCache cache = new MemoryCache(60000f / (int) Runtime.getRuntime().maxMemory());
		cache.put("a", first);
		cache.put("b", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		assertNull(cache.get("a"));
		// Eviction only drops the reference; the bitmap itself must stay usable by any view still
		// showing it.
		assertFalse(first.isRecycled());
	}

	@Test
	public void thePagerShowsWhichPhoto() {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(server.url() + "/files/a.png");
		urls.add(server.url() + "/files/b.png");
		urls.add(server.url() + "/files/c.png");
		Intent i = new Intent(WTApp.GetInstance(), ImagePagerActivity.class);
		i.putExtra("image_urls", urls);
		i.putExtra("image_index", 2);
		ImagePagerActivity p = Robolectric.buildActivity(ImagePagerActivity.class, i).setup().get();
		// Index 2 is the third of three URLs, so the label is 1-based: "3/3"; after moving to item
		// 0 it reads "1/3".
		assertEquals("3/3", ((TextView) p.findViewById(R.id.indicator)).getText().toString());
		((android.support.v4.view.ViewPager) p.findViewById(R.id.pager)).setCurrentItem(0);
		assertTrue(((TextView) p.findViewById(R.id.indicator)).getText().toString().equals("1/3"));
	}
}
