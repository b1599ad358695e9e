package com.ralberex.wtz.home;

import android.view.View;

import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.salaryeva.ActivitySalaryEva;
import com.ralberex.wtz.ui.activity.workeva.ActivityWorkEva;
import com.ralberex.wtz.ui.launcher.WTZLauncher;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 3: the tools tab opens the salary evaluation and the overtime calculator. */
public class ToolsTest extends HomeTestBase {

	@Test
	public void rowsOpenTheirTools() {
		WTZLauncher launcher = launch(SUZHOU).get();
		launcher.findViewById(R.id.main_footbar_cgz).performClick();
		View tools = tab(launcher, 1);
		tools.findViewById(R.id.rl_salary_eva).performClick();
		assertEquals(ActivitySalaryEva.class.getName(), opened(launcher));
		tools.findViewById(R.id.rl_work_eva).performClick();
		assertEquals(ActivityWorkEva.class.getName(), opened(launcher));
	}
}
