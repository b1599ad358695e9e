/*
 * Exercises the salary evaluation screen against the fake server. completeResume() writes the
 * resume parts the evaluation needs into user 1's record. open() logs in and waits until both
 * question rows have loaded. The tests check the computed score, salary and ranking, that a chosen
 * answer is stored locally and sent with the evaluation, the dialog shown when there is no work
 * experience, the ranking order, local answers being aligned with the server, and the toast for a
 * failed request.
 */
package com.ralberex.wtz.salaryeva;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.db.salaryeva.SalaryEvaDetailBean;
import com.ralberex.wtz.db.salaryeva.SalaryEvaDetailDao;
import com.ralberex.wtz.db.salaryeva.SalaryMapDao;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeWorkExperience;
import com.ralberex.wtz.ui.activity.salaryeva.ActivitySalaryEva;
import com.ralberex.wtz.widget.dialog.SalaryEvaResumeDialog;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SalaryEvaTest extends AppTest {

	/** Fills every resume part the evaluation needs for user 1 (education level 3, one skill, one work experience). */
	private void completeResume() {
		JsonObject user = server.find("users", "id", 1);
		user.addProperty("poster", "p.png");
		// Each entry is "field:id" and becomes a one-element id array, so "education:3" sets
		// education to [3].
		for (String f : new String[] {"education:3", "common_skill:1", "hope_salary:2"}) {
			JsonArray ids = new JsonArray();
			ids.add(Integer.parseInt(f.split(":")[1]));
			user.add(f.split(":")[0], ids);
		}
		// Adding the work experience only when there is none keeps a second call from duplicating
		// it.
		if (server.select("work_experiences", "user_id", 1).isEmpty()) {
			JsonObject work = new JsonObject();
			work.addProperty("user_id", 1);
			server.table("work_experiences").add(work);
		}
	}

	private ActivitySalaryEva open() {
		loginWithProfile(1);
		ActivitySalaryEva a = Robolectric.buildActivity(ActivitySalaryEva.class).setup().get();
		// The question list fills asynchronously, so open() returns only once both rows are there.
		waitFor(() -> ((ListView) a.findViewById(R.id.lv)).getCount() == 2);
		return a;
	}

	/**
	 * Assertions compare each adapter item's toString(), so they depend on how the item classes
	 * format themselves.
	 */
	private static String row(ListView list, int position) {
		return list.getAdapter().getItem(position).toString();
	}

	@Test
	public void evaluationShowsScoreSalaryAndStanding() {
		completeResume();
		ActivitySalaryEva a = open();
		a.findViewById(R.id.btn_salary_eva).performClick();
		waitFor(() -> a.findViewById(R.id.ll_salary).isShown());
		// Advancing the main looper clock by two seconds lets delayed tasks run before the result
		// texts are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// education 20 + work 10 + skills 5 = 35; salary 2000 + 50 x 35
		assertEquals("35", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
		assertEquals("预估月薪：3750元", ((TextView) a.findViewById(R.id.tv_mysalary)).getText().toString());
		assertEquals("超过了56%的人", ((TextView) a.findViewById(R.id.tv_salary_title)).getText().toString());
		ListView ranking = (ListView) a.findViewById(R.id.lv_salary);
		// Without an evaluation the ranking has two rows, so the third row is the user's own new
		// result, and it is listed first.
		waitFor(() -> ranking.getCount() == 3);
		assertEquals("张三  3750元", row(ranking, 0));
	}

	@Test
	public void answersAreKeptAndSentWithTheEvaluation() {
		completeResume();
		ActivitySalaryEva a = open();
		ListView questions = (ListView) a.findViewById(R.id.lv);
		assertEquals("每天工作几小时：请选择", row(questions, 0));
		questions.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.wv_answer)).setCurrentItem(2);
		dialog.findViewById(R.id.confirm_btn).performClick();
		assertEquals("每天工作几小时：10小时以上", row(questions, 0));
		assertEquals(13, new SalaryMapDao(a).getAll().get(0).getValue());

		a.findViewById(R.id.btn_salary_eva).performClick();
		waitFor(() -> a.findViewById(R.id.ll_salary).isShown());
		// The stored answer id 13 is sent as salary_eva. The estimate then rises to 4250, 500
		// above the 3750 reached without an answer.
		assertEquals("13", server.find("users", "id", 1).get("salary_eva").getAsString());
		assertEquals("预估月薪：4250元", ((TextView) a.findViewById(R.id.tv_mysalary)).getText().toString());
	}

	@Test
	public void noWorkExperienceOpensTheWorkExperienceScreen() {
		completeResume();
		// completeResume() added a work experience, and this removes every one again for user 1.
		server.select("work_experiences", "user_id", 1).forEach(server.table("work_experiences")::remove);
		ActivitySalaryEva a = open();
		a.findViewById(R.id.btn_salary_eva).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SalaryEvaResumeDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("没有工作经历，请完善简历，不然测不准哦！",
				((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		// The missing work experience stops the evaluation before any salary_evaluations row is
		// written.
		assertTrue(server.select("salary_evaluations", "user_id", 1).isEmpty());
		dialog.findViewById(R.id.confirm_btn).performClick();
		assertEquals(ActivityResumeWorkExperience.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rankingListsTheNewestFirst() {
		ActivitySalaryEva a = open();
		ListView ranking = (ListView) a.findViewById(R.id.lv_salary);
		waitFor(() -> ranking.getCount() == 2);
		// Each row reads name, city, district and salary, and the newer entry comes first.
		assertEquals("赵六 上海市 徐汇区 5500元", row(ranking, 0));
		assertEquals("王五 苏州市 姑苏区 4000元", row(ranking, 1));
	}

	@Test
	public void storedAnswersFollowTheServer() {
		// The stale row carries the same names as the server's answer 13 but under id 99.
		SalaryEvaDetailBean stale = new SalaryEvaDetailBean();
		stale.setChild_id(99);
		stale.setChild_name("10小时以上");
		stale.setFather_name("每天工作几小时");
		SalaryEvaDetailDao dao = new SalaryEvaDetailDao(WTApp.GetInstance());
		dao.addSalaryEvaDetail(stale);
		open();
		// After loading, the answer is found under the server's id 13, and the total must be 6, so
		// a leftover stale row would change the count.
		assertEquals("10小时以上", dao.getSalaryDetailByChildId(13).getChild_name());
		assertEquals(6, dao.getAll().size());
	}

	@Test
	public void aFailedReplyIsReported() {
		// Throwing from the route makes the evaluation request fail, and the screen has to report
		// it with the network error toast.
		server.route("/api3/salary_evaluation.php", r -> {
			throw new IllegalStateException("down");
		});
		loginWithProfile(1);
		// The activity itself is not needed, only the toast its failed request produces.
		Robolectric.buildActivity(ActivitySalaryEva.class).setup();
		waitForToast("网络连接失败，请稍后再试！");
	}
}
