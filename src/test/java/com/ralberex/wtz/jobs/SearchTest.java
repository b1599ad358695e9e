/*
 * Tests the job search screen: hot terms, suggestions while typing, and the search history the app
 * keeps as a comma-joined string. It also tests the category screen. Picking a term or a category
 * sets the keyword on the shared JobListOption and starts the job list.
 */
package com.ralberex.wtz.jobs;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.industry.IndustryDao;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobList;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobSearch;
import com.ralberex.wtz.ui.activity.joblist.ActivityJobType;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends JobsTestBase {

	/** Hot terms on open, suggestions while typing; a picked term opens its list and is kept. */
	@Test
	public void suggestionOpensListAndIsKept() {
		ActivityJobSearch screen = Robolectric.buildActivity(ActivityJobSearch.class).setup().get();
		GridView hot = (GridView) screen.findViewById(R.id.gv_hotsearch);
		// Hot terms load asynchronously, so the wait comes before reading the first one.
		waitFor(() -> hot.getAdapter().getCount() > 0);
		assertEquals("销售代表", ((Map<?, ?>) hot.getAdapter().getItem(0)).get("name"));

		((EditText) screen.findViewById(R.id.edt_search)).setText("快");
		ListView result = (ListView) screen.findViewById(R.id.lv_searchresult);
		// Typing one character brings up suggestions, and exactly one of them matches it.
		waitFor(() -> result.getAdapter().getCount() == 1);
		// The click needs no view, only position 0, the single suggestion.
		result.performItemClick(null, 0, 0);
		assertEquals("快递员", option.getKeyword());
		assertEquals(ActivityJobList.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The history held nothing before, so it now holds only the picked term.
		assertEquals("快递员", app.getSearchRecord());
	}

	/** Cleared history stays cleared when the next term is kept. */
	@Test
	public void clearedHistoryDoesNotComeBack() {
		// The history starts with two terms.
		app.addSearchRecord("普工,电工");
		ActivityJobSearch screen = Robolectric.buildActivity(ActivityJobSearch.class).setup().get();
		screen.findViewById(R.id.tv_recordclean).performClick();
		ListView history = (ListView) screen.findViewById(R.id.lv_searchrecord);
		assertEquals(0, history.getAdapter().getCount());

		((EditText) screen.findViewById(R.id.edt_search)).setText("厨师");
		screen.findViewById(R.id.tv_search).performClick();
		// After clearing, the search leaves only the new term; neither old term came back.
		assertEquals("厨师", app.getSearchRecord());
	}

	/** A repeated term moves to the front, keeping the space inside it. */
	@Test
	public void repeatedTermKeepsItsSpace() {
		app.addSearchRecord("电工,普工 夜班");
		ActivityJobSearch screen = Robolectric.buildActivity(ActivityJobSearch.class).setup().get();
		((EditText) screen.findViewById(R.id.edt_search)).setText("普工 夜班");
		screen.findViewById(R.id.tv_search).performClick();
		// The repeated term moves to the front and is not listed twice; its inner space is kept,
		// so it is not split into two terms.
		assertEquals("普工 夜班,电工", app.getSearchRecord());
	}

	/** All categories: parents with their children from the tables; a child opens its list. */
	@Test
	public void categoryChildOpensItsList() {
		syncTables();
		ActivityJobType screen = Robolectric.buildActivity(ActivityJobType.class).setup().get();
		// The list has one row per industry parent stored by the sync.
		assertEquals(new IndustryDao(app).getAll().size(), ((ListView) screen.findViewById(R.id.lv_list)).getAdapter().getCount());
		// Ticking a child sets its name as the keyword and opens the job list.
		box(screen, "普工").performClick();
		assertEquals("普工", option.getKeyword());
		assertEquals(ActivityJobList.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
