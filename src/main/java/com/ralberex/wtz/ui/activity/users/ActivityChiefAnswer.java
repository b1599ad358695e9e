/*
 * Shows one question and its answer, read once in onCreate from the extras question and answer.
 * The back button finishes with no result set. btn_ok finishes with RESULT_OK and an intent
 * carrying the feedback extra, which is the signal the caller acts on.
 */
package com.ralberex.wtz.ui.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.umeng.analytics.MobclickAgent;

/**
 * 酋长的回答: shows a FAQ question and its answer (extras question, answer). btn_ok asks the chief in
 * person: it returns the extra feedback = "feedback", on which ActivityChiefOnline uploads the question.
 */
public class ActivityChiefAnswer extends ActivityBase implements View.OnClickListener {
	private ImageButton btnBack;
	private Button btnOk;
	private TextView tvQuestion, tvAnswer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chief_answer);
		btnBack = (ImageButton) findViewById(R.id.ibtn_back);
		btnBack.setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
		tvQuestion = (TextView) findViewById(R.id.tv_question);
		tvAnswer = (TextView) findViewById(R.id.tv_answer);
		tvQuestion.setText(getExtraString("question"));
		tvAnswer.setText(getExtraString("answer"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityChiefAnswer");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityChiefAnswer");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Leaving this way sets no result, so the caller receives RESULT_CANCELED and no data.
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.btn_ok:
			Intent intent = new Intent();
			// The value repeats the key, so a caller can test for the extra's presence along with
			// RESULT_OK.
			intent.putExtra("feedback", "feedback");
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
