package com.ralberex.wtz.ui.activity.salaryeva;

/**
 * One answer of the question DialogSalaryQA shows: its text, its id and whether it is the chosen one.
 */
public class SalaryEvaInfo {
	String answer;
	boolean isChoosed;
	int answerId;

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setIsChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}
}
