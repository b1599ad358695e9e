/*
 * Lets the user pick one answer to the current salary-evaluation question, whose id and name are
 * read from LocalGlobalData, from answers loaded through SalaryEvaDetailDao by question name.
 * onCreate runs initInfo, initAdapter and initView in that order. initInfo fills answerArray and
 * salaryEvaInfos in the same order, so a wheel position is also a list position. On confirm,
 * onFinish writes the chosen answer id to the shared QA map and persists it through SalaryMapDao
 * before the listener is told. Every dismiss also calls the listener's finish callback.
 */
package com.ralberex.wtz.widget.dialog.salaryqa;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.db.salaryeva.SalaryEvaDetailBean;
import com.ralberex.wtz.db.salaryeva.SalaryEvaDetailDao;
import com.ralberex.wtz.db.salaryeva.SalaryMapBean;
import com.ralberex.wtz.db.salaryeva.SalaryMapDao;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.salaryeva.SalaryEvaInfo;
import com.ralberex.wtz.widget.dialog.widget.ArrayWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.NumericWheelAdapter;
import com.ralberex.wtz.widget.dialog.widget.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 弹出滚轮选择XML
 */
public class DialogSalaryQA extends Dialog implements View.OnClickListener {

	private static int theme = R.style.myDialog;
	private WheelView wheelAnswer;
	/**
	 * Replaced by the question name in initInfo before initView puts it in the title.
	 */
	private String mTitle = "";
	private String answerArray[];
	private NumericWheelAdapter nAdapterAnswer;
	private int num = 1;
	private ArrayWheelAdapter<String> answerAdapter;
	private TextView tvTitle;
	private Button btnCancle;
	private Button btnConfirm;
	private IDialogSalaryQA iDialogSalaryQA;
	private WTApp app;
	private LinearLayout answer_layout;
	private int width;
	private int height;
	/**
	 * Shared map from question id to chosen answer id, taken from the app's global data; onFinish
	 * writes the new choice into it.
	 */
	private Map<Integer, Integer> QAMap;
	/**
	 * Kept parallel to answerArray, so index i in one matches index i in the other.
	 */
	private List<SalaryEvaInfo> salaryEvaInfos;
	@SuppressWarnings("unused")
	private int currentM;
	@SuppressWarnings("unused")
	private int currentCM;
	@SuppressWarnings("unused")
	private int currentDM;

	public DialogSalaryQA(Context context) {
		super(context, theme);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public IDialogSalaryQA getIDialogSalaryQA() {
		return iDialogSalaryQA;
	}

	public void setIDialogSalaryQA(
			IDialogSalaryQA iDialogSalaryQA) {
		this.iDialogSalaryQA = iDialogSalaryQA;
	}

	public void initView() {
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(width, height / 3 + 10);
		answer_layout = (LinearLayout) findViewById(R.id.dialog_answer_selelct_layout);
		answer_layout.setLayoutParams(lparams);
		wheelAnswer = (WheelView) findViewById(R.id.wv_answer);
		wheelAnswer.setAdapter(answerAdapter);
		// The wheel always opens at the first answer; the saved answer only sets the matching
		// entry's chosen flag in initInfo.
		wheelAnswer.setCurrentItem(0);
		wheelAnswer.setCyclic(false);
		wheelAnswer.setVisibleItems(5);
		tvTitle = (TextView) findViewById(R.id.diaolog_title_tv);
		btnCancle = (Button) findViewById(R.id.cancle_btn);
		btnConfirm = (Button) findViewById(R.id.confirm_btn);
		btnCancle.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		tvTitle.setText(mTitle);
	}

	public void initInfo() {
		app = WTApp.GetInstance();
		QAMap = app.GetLocalGlobalData().getQAMap();
		app.GetLocalGlobalData();
		mTitle = LocalGlobalData.getQuestionName();
		app.GetLocalGlobalData();
		// The map must already hold an entry for the current question id, because unboxing a
		// missing entry throws a NullPointerException.
		int answerId = QAMap.get(LocalGlobalData.getQuestionId());
		SalaryEvaDetailDao detailDao = new SalaryEvaDetailDao(getContext());
		salaryEvaInfos = new ArrayList<SalaryEvaInfo>();
		app.GetLocalGlobalData();
		List<SalaryEvaDetailBean> detailList = detailDao
				.getSalaryDetailWithFatherName(LocalGlobalData.getQuestionName());
		// The label array is sized to the number of details, so an empty result gives an empty
		// wheel.
		int size = detailList.size();
		answerArray = new String[size];
		int currentPos = 0;
		for (SalaryEvaDetailBean detail : detailList) {
			SalaryEvaInfo salaryEvaInfo = new SalaryEvaInfo();
			salaryEvaInfo.setAnswer(detail.getChild_name());
			salaryEvaInfo.setIsChoosed(false);
			// Flags the entry whose child id equals the answer already saved for this question.
			if (detail.getChild_id() == answerId) {
				salaryEvaInfo.setIsChoosed(true);
			}
			salaryEvaInfo.setAnswerId(detail.getChild_id());
			salaryEvaInfos.add(salaryEvaInfo);
			answerArray[currentPos] = detail.getChild_name();
			currentPos++;
		}
	}

	public void initAdapter() {
		if (answerArray != null)
			answerAdapter = new ArrayWheelAdapter<String>(answerArray);
	}

	public void onFinish() {
		int pos = 0;
		// Stays 0 if no entry sits at the wheel position, e.g. with an empty list, and 0 is then
		// saved.
		int answerId = 0;
		app.GetLocalGlobalData();
		int qId = LocalGlobalData.getQuestionId();
		for (SalaryEvaInfo info : salaryEvaInfos) {
			// Picks the entry at the wheel position, e.g. position 2 takes the third entry's id.
			if (pos == wheelAnswer.getCurrentItem()) {
				info.setIsChoosed(true);
				answerId = info.getAnswerId();
			}
			pos++;
		}

		// The in-memory map is updated first, so it agrees with the row that addOrUpdate writes
		// under the same key.
		app.GetLocalGlobalData().getQAMap().put(qId, answerId);

		SalaryMapDao mapDao = new SalaryMapDao(getContext());
		SalaryMapBean mapBean = new SalaryMapBean();
		mapBean.setKey(qId);
		mapBean.setValue(answerId);
		mapDao.addOrUpdate(mapBean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wheel_answer);
		initInfo();
		initAdapter();
		initView();
	}

	@Override
	public void onClick(View v) {

		if (iDialogSalaryQA != null) {
			switch (v.getId()) {
			case R.id.cancle_btn:
				DialogSalaryQA.this.dismiss();
				break;
			case R.id.confirm_btn:
				// onFinish runs before the listener callback, so onDialogSalaryQACOk sees the
				// saved answer.
				onFinish();
				wheelAnswer.getCurrentItem();
				iDialogSalaryQA.onDialogSalaryQACOk();
				DialogSalaryQA.this.dismiss();
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on cancel, on confirm and on any outside dismiss, so a listener must be set before
		// the dialog can be dismissed.
		iDialogSalaryQA.onDialogSalaryQACFinish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
