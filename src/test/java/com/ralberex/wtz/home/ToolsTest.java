package com.ralberex.wtz.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.salaryeva.ActivitySalaryEva;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.ui.activity.workeva.ActivityWorkEva;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** Job 3: the tools tab opens the salary evaluation (after a login) and the overtime calculator. */
public class ToolsTest extends HomeTestBase {

	/** Each row opens its tool; logged out, the evaluation first asks to log in. */
	@Test
	public void rowsOpenTheirTools() {
		ActivityController<WTZLauncher> c = launch(SUZHOU);
		WTZLauncher launcher = c.get();
		launcher.findViewById(R.id.main_footbar_cgz).performClick();
		View tools = tab(launcher, 1);
		tools.findViewById(R.id.rl_salary_eva).performClick();
		assertEquals(ActivityLogin.class.getName(), opened(launcher));
		ActivityLogin login = loginOnScreen("13800000001", "abc123");
		waitFor(login::isFinishing);
		c.pause().resume();
		assertEquals(1, ((ViewPager) launcher.findViewById(R.id.view_pager)).getCurrentItem());
		tools.findViewById(R.id.rl_salary_eva).performClick();
		assertEquals(ActivitySalaryEva.class.getName(), opened(launcher));
		tools.findViewById(R.id.rl_work_eva).performClick();
		assertEquals(ActivityWorkEva.class.getName(), opened(launcher));
	}
}
