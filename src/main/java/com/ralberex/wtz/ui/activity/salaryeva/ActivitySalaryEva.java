/*
 * Runs the salary evaluation screen: it shows the profile fields the evaluation needs, lists the
 * questions with their chosen answers, and sends the answers to get a score. onCreate loads the
 * saved answers into the shared question-to-answer map in LocalGlobalData, then draws the profile
 * and the question list from the local tables, and asks the server for the questions and the
 * ranking. Profile edits and the evaluation button both go through updateInfo. When the salary_eva
 * update succeeds, the evaluation is requested, and its result swaps the question form for the
 * result panel. The server reply is written into the local tables before the list is redrawn from
 * them.
 */
package com.ralberex.wtz.ui.activity.salaryeva;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.salaryeva.SalaryEvaBean;
import com.ralberex.wtz.db.salaryeva.SalaryEvaDao;
import com.ralberex.wtz.db.salaryeva.SalaryEvaDetailBean;
import com.ralberex.wtz.db.salaryeva.SalaryEvaDetailDao;
import com.ralberex.wtz.db.salaryeva.SalaryMapBean;
import com.ralberex.wtz.db.salaryeva.SalaryMapDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.salaryeva.ISalaryEvaService;
import com.ralberex.wtz.http.salaryeva.SalaryEvaService;
import com.ralberex.wtz.http.salaryeva.bean.Evaluation;
import com.ralberex.wtz.http.salaryeva.bean.SalaryEvaNoticeBean;
import com.ralberex.wtz.http.salaryeva.bean.SalaryEvaScoreBean;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterInput;
import com.ralberex.wtz.http.usercenter.bean.UserCenterResult;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.ui.activity.resume.ActivityEducationCheck;
import com.ralberex.wtz.ui.activity.resume.ActivityHopeSalaryCheck;
import com.ralberex.wtz.ui.activity.resume.ActivityResume2;
import com.ralberex.wtz.ui.activity.resume.ActivityResumeWorkExperience;
import com.ralberex.wtz.ui.activity.resume.ActivitySkillCheck;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.CountView;
import com.ralberex.wtz.widget.dialog.SalaryEvaResumeDialog;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;
import com.ralberex.wtz.widget.dialog.name.SalaryEvaDialogNameEdit;
import com.ralberex.wtz.widget.dialog.origo.IDialogOrigo;
import com.ralberex.wtz.widget.dialog.origo.SalaryEvaOrigoDialog;
import com.ralberex.wtz.widget.dialog.salaryqa.DialogSalaryQA;
import com.ralberex.wtz.widget.dialog.salaryqa.IDialogSalaryQA;
import com.ralberex.wtz.widget.dialog.workspace.SalaryEvaWorkSpaceDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 薪资评测: the profile parts the evaluation asks for (name, native place, hope district), the
 * questions (answered in DialogSalaryQA), the evaluation and its result (score, salary, standing),
 * and the ranking. The questions and the ranking come in one reply of salary_evaluation.php.
 */
public class ActivitySalaryEva extends ActivityBase implements ISalaryEvaService, IDialogSalaryQA {
	/** The question set of the salary evaluation. */
	static final int TYPE = 1;

	private TextView tvRealName, tvOrigo, tvHopeDistrict, tvMySalary, tvSalaryTitle;
	private ListView lvQuestion, lvRanking;
	private View llContent, llSalary;
	private CountView tvNumber;
	private SalaryResult mvSalaryEva;
	/**
	 * Holds the rows currently shown in lvQuestion, in the same order, so a clicked position
	 * indexes straight into it. It is replaced each time showQuestions runs.
	 */
	private List<SalaryEvaBean> questions = new ArrayList<SalaryEvaBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary_eva);
		tvRealName = (TextView) findViewById(R.id.tv_real_name);
		tvOrigo = (TextView) findViewById(R.id.tv_origo);
		tvHopeDistrict = (TextView) findViewById(R.id.tv_hopedistrict);
		lvQuestion = (ListView) findViewById(R.id.lv);
		llContent = findViewById(R.id.ll_content);
		llSalary = findViewById(R.id.ll_salary);
		tvNumber = (CountView) findViewById(R.id.tv_number);
		mvSalaryEva = (SalaryResult) findViewById(R.id.mv_salaryeva);
		tvMySalary = (TextView) findViewById(R.id.tv_mysalary);
		tvSalaryTitle = (TextView) findViewById(R.id.tv_salary_title);
		lvRanking = (ListView) findViewById(R.id.lv_salary);
		lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The question's id and name go into LocalGlobalData before the dialog is built,
				// so they are in place when it is shown. The dialog is sized to the whole window
				// and reports back through onDialogSalaryQACOk.
				SalaryEvaBean question = questions.get(position);
				LocalGlobalData.setQuestionId(question.getId());
				LocalGlobalData.setQuestionName(question.getFatherName());
				DialogSalaryQA dialog = new DialogSalaryQA(ActivitySalaryEva.this);
				dialog.setWidth(getWindow().getDecorView().getWidth());
				dialog.setHeight(getWindow().getDecorView().getHeight());
				dialog.setIDialogSalaryQA(ActivitySalaryEva.this);
				dialog.show();
			}
		});
		// The saved answers, question id to answer id.
		Map<Integer, Integer> qaMap = WTApp.GetInstance().GetLocalGlobalData().getQAMap();
		// Answers saved in the local table are merged into the shared map before showQuestions
		// runs, so their rows show the chosen answer rather than the placeholder. A null result
		// leaves the map as it was.
		List<SalaryMapBean> saved = new SalaryMapDao(this).getAll();
		if (saved != null) {
			for (SalaryMapBean answer : saved) {
				qaMap.put(answer.getKey(), answer.getValue());
			}
		}
		// showProfile reads LocalGlobalData.getBean().getResult(), so a profile bean must already
		// be stored when this screen opens.
		showProfile();
		showQuestions();
		// The first draw uses only local data; this request's reply refills the tables and redraws
		// the list and ranking in onGetSalaryEvaServiceSuccess.
		service().onGetSalaryEva(WTApp.GetInstance().getSession(), TYPE, "0");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivitySalaryEva");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivitySalaryEva");
	}

	/**
	 * A new service is built for each request, with this activity as its callback, so replies
	 * arrive in the ISalaryEvaService methods below.
	 */
	private SalaryEvaService service() {
		SalaryEvaService service = new SalaryEvaService();
		service.setiSalaryEvaService(this);
		return service;
	}

	private void showProfile() {
		UserCenterResult result = LocalGlobalData.getBean().getResult();
		tvRealName.setText(result.getRealName());
		tvOrigo.setText(result.getOrigo());
		tvHopeDistrict.setText(result.getHopeDistric());
	}

	/** Each question with its chosen answer; a question not answered yet gets answer id 0. */
	private void showQuestions() {
		Map<Integer, Integer> qaMap = WTApp.GetInstance().GetLocalGlobalData().getQAMap();
		SalaryEvaDetailDao detailDao = new SalaryEvaDetailDao(this);
		List<SalaryEvaBean> all = new SalaryEvaDao(this).getAll();
		questions = all == null ? new ArrayList<SalaryEvaBean>() : all;
		List<String> rows = new ArrayList<String>();
		for (SalaryEvaBean question : questions) {
			// Questions with no entry get 0, so every listed question has a key in the map; the
			// evaluation button later skips zeros.
			if (!qaMap.containsKey(question.getId())) {
				qaMap.put(question.getId(), 0);
			}
			// When no detail row matches the answer id, the row shows 请选择. For example, a question
			// mapped to 0 with no detail row reads as "name：请选择".
			SalaryEvaDetailBean answer = detailDao.getSalaryDetailByChildId(qaMap.get(question.getId()));
			rows.add(question.getFatherName() + "：" + (answer == null ? "请选择" : answer.getChild_name()));
		}
		lvQuestion.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The three profile taps each open their own dialog, and each dialog's result goes to
		// updateInfo under a server field name: real_name, native (origin and residence city
		// joined by a space), or hope_district (the district id as a string).
		case R.id.tv_real_name:
			SalaryEvaDialogNameEdit nameDialog = new SalaryEvaDialogNameEdit(this, getWindow().getDecorView().getWidth(),
					getWindow().getDecorView().getHeight());
			nameDialog.setiDialogEditCommon(new IDialogEditCommon() {
				@Override
				public void onEditSuccess(String str) {
					updateInfo("real_name", str);
				}

				@Override
				public void onEditFailed(String error) {
					Util.Tip(ActivitySalaryEva.this, error);
				}
			});
			nameDialog.show();
			break;
		case R.id.tv_origo:
			SalaryEvaOrigoDialog origoDialog = new SalaryEvaOrigoDialog(this, new IDialogOrigo() {
				@Override
				public void onDialogOrigoClicked(String origo, String resideCity) {
					updateInfo("native", origo + " " + resideCity);
				}
			});
			origoDialog.setWidth(getWindow().getDecorView().getWidth());
			origoDialog.show();
			break;
		case R.id.tv_hopedistrict:
			SalaryEvaWorkSpaceDialog workSpaceDialog = new SalaryEvaWorkSpaceDialog(this,
					getWindow().getDecorView().getHeight(), getWindow().getDecorView().getWidth());
			workSpaceDialog.setiWorkSpaceDialog(new SalaryEvaWorkSpaceDialog.IWorkSpaceDialog() {
				@Override
				public void onGetDistrict(long did) {
					updateInfo("hope_district", String.valueOf(did));
				}
			});
			workSpaceDialog.show();
			break;
		case R.id.btn_salary_eva:
			// The answers go to the profile (salary_eva: the chosen answer ids), then the evaluation
			// is asked for.
			StringBuilder answers = new StringBuilder();
			// Non-zero answer ids are joined with commas in the map's iteration order. For
			// example, values 3, 0 and 7 give "3,7"; if all are 0, the value sent is an empty
			// string.
			for (int answerId : WTApp.GetInstance().GetLocalGlobalData().getQAMap().values()) {
				if (answerId != 0) {
					answers.append(answers.length() == 0 ? "" : ",").append(answerId);
				}
			}
			// The evaluation itself is not requested here; it starts only after this profile
			// update succeeds.
			updateInfo("salary_eva", answers.toString());
			break;
		// Re-evaluating only switches the panels back; the answers in the map are kept, so the
		// form shows the earlier choices.
		case R.id.btn_reeva:
			llSalary.setVisibility(View.GONE);
			llContent.setVisibility(View.VISIBLE);
			break;
		}
	}

	/** update_info.php for one profile field; the reply is the profile, shown again. */
	private void updateInfo(final String field, String value) {
		UserCenterInput input = new UserCenterInput();
		input.setSession(WTApp.GetInstance().getSession());
		input.setField(field);
		input.setValue(value);
		UserCenterService service = new UserCenterService();
		service.setiUserCenterService(new IUserCenterService() {
			@Override
			public void onUserCenterFail(String msg) {
				Util.Tip(ActivitySalaryEva.this, msg);
			}

			@Override
			public void onUserCenterOK(UserCenterBean bean) {
				LocalGlobalData.setBean(bean);
				showProfile();
				// Only the salary_eva update leads on to the evaluation request, and that call
				// takes two arguments. Its score comes back in onGetSalaryEvaScoreSuccess, or a
				// missing-resume notice comes back in onGetSalaryEvaServiceNotice.
				if (field.equals("salary_eva")) {
					service().onGetSalaryEva(WTApp.GetInstance().getSession(), TYPE);
				}
			}

			@Override
			public void onUserPosterOK(UserPosterBean userPosterBean) {
			}
		});
		service.onUpdateInfo(input);
	}

	/** The questions (kept in the local tables DialogSalaryQA reads) and the ranking. */
	@Override
	public void onGetSalaryEvaServiceSuccess(com.ralberex.wtz.http.salaryeva.bean.SalaryEvaBean salaryEvaBean) {
		// Any status other than 1 shows the server's message and leaves the tables and lists
		// untouched.
		if (salaryEvaBean.getStatus() != 1) {
			Util.Tip(this, salaryEvaBean.getErrorMessage());
			return;
		}
		SalaryEvaDao questionDao = new SalaryEvaDao(this);
		SalaryEvaDetailDao detailDao = new SalaryEvaDetailDao(this);
		for (com.ralberex.wtz.http.salaryeva.bean.SalaryEvaBean.SalaryEvaQuestion question : salaryEvaBean.getResult()
				.getQuestion()) {
			SalaryEvaBean row = new SalaryEvaBean();
			row.setFatherName(question.getName());
			// Each question row stores only the name; its answers are linked to it through
			// father_name. showQuestions then reads the questions back from this table rather than
			// from the reply.
			questionDao.addSalaryEva(row);
			for (Evaluation answer : question.getAnswer()) {
				SalaryEvaDetailBean detail = new SalaryEvaDetailBean();
				detail.setChild_id(answer.getEvaId());
				detail.setChild_name(answer.getEvaName());
				detail.setFather_name(question.getName());
				detailDao.addSalaryEvaDetail(detail);
			}
		}
		showQuestions();
		List<String> rows = new ArrayList<String>();
		for (com.ralberex.wtz.http.salaryeva.bean.SalaryEvaBean.SalaryEvaRank rank : salaryEvaBean.getResult()
				.getRanking()) {
			// Each ranking row is rendered as realName, hopeDistrict and salary separated by
			// spaces, with 元 appended to the salary.
			rows.add(rank.getRealName() + " " + rank.getHopeDistrict() + " " + rank.getSalary() + "元");
		}
		lvRanking.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	/** A resume part is missing: the dialog names it and opens the screen where it is filled in. */
	@Override
	public void onGetSalaryEvaServiceNotice(SalaryEvaNoticeBean salaryEvaNoticeBean) {
		SalaryEvaResumeDialog dialog = new SalaryEvaResumeDialog(this, getWindow().getDecorView().getWidth(),
				getWindow().getDecorView().getHeight(), salaryEvaNoticeBean.getResult());
		dialog.setiDialogEditCommon(new IDialogEditCommon() {
			@Override
			public void onEditSuccess(String type) {
				// The dialog returns a type string that picks the resume screen to open; any type
				// not listed here does nothing.
				if (type.equals("skill")) {
					startA(ActivitySkillCheck.class, false, true);
				} else if (type.equals("experience")) {
					startA(ActivityResumeWorkExperience.class, false, true);
				} else if (type.equals("poster")) {
					startA(ActivityResume2.class, false, true);
				} else if (type.equals("education")) {
					startA(ActivityEducationCheck.class, false, true);
				} else if (type.equals("hope_salary")) {
					startA(ActivityHopeSalaryCheck.class, false, true);
				}
			}

			@Override
			public void onEditFailed(String error) {
			}
		});
		dialog.show();
	}

	@Override
	public void onGetSalaryEvaScoreSuccess(SalaryEvaScoreBean salaryEvaScoreBean) {
		// The result panel replaces the form. CountView animates the score and is handed the ring
		// view so both move together.
		int salary = salaryEvaScoreBean.getResult().getSalary();
		llContent.setVisibility(View.GONE);
		llSalary.setVisibility(View.VISIBLE);
		tvNumber.showNumberWithAnimation(salaryEvaScoreBean.getResult().getScore(), mvSalaryEva);
		tvMySalary.setText("预估月薪：" + salary + "元");
		// The percentage comes from LocalGlobalData.getRank, using the salary and the static
		// average and delta values, and is shown as 超过了N%的人.
		int rank = WTApp.GetInstance().GetLocalGlobalData().getRank(salary, LocalGlobalData.average, LocalGlobalData.delta);
		tvSalaryTitle.setText("超过了" + rank + "%的人");
		// The new evaluation heads the ranking.
		service().onGetSalaryEva(WTApp.GetInstance().getSession(), TYPE, "0");
	}

	@Override
	public void onGetSalaryEvaScoreFail() {
		Util.Tip(this, "网络连接失败，请稍后再试！");
	}

	@Override
	public void onDialogSalaryQACFinish() {
	}

	@Override
	public void onDialogSalaryQACOk() {
		// Redraws the rows from the updated map, so a newly picked answer replaces 请选择 or the
		// earlier choice.
		showQuestions();
	}
}
