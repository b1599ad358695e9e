/*
 * Maps the salary_evaluation.php reply in two levels. The outer bean carries status and
 * error_message, and result is a SalaryEvaBoard holding the question list and the ranking page.
 * Each SalaryEvaQuestion names a question and lists its answers as Evaluation objects, and each
 * SalaryEvaRank gives one ranked user's real_name, hope_district and salary. The nested classes
 * are static, so fastjson can create them without an outer instance.
 */
package com.ralberex.wtz.http.salaryeva.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of salary_evaluation.php with created_time: the questions of the evaluation (each with its
 * answers) and one page of the ranking, the evaluations made before created_time, newest first.
 */
public class SalaryEvaBean {
	@JSONField(name = "status")
	int status;
	@JSONField(name = "error_message")
	String errorMessage;
	/**
	 * Null when the reply has no result key; check status first.
	 */
	@JSONField(name = "result")
	SalaryEvaBoard result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public SalaryEvaBoard getResult() {
		return result;
	}

	public void setResult(SalaryEvaBoard result) {
		this.result = result;
	}

	/**
	 * Each array is null when its key is missing and has length 0 when the reply sends an empty
	 * list, so guard both cases before indexing.
	 */
	public static class SalaryEvaBoard {
		@JSONField(name = "question")
		SalaryEvaQuestion[] question;
		/**
		 * Ordered newest first; the next page is asked for with the created_time of the oldest
		 * entry shown.
		 */
		@JSONField(name = "ranking")
		SalaryEvaRank[] ranking;

		public SalaryEvaQuestion[] getQuestion() {
			return question;
		}

		public void setQuestion(SalaryEvaQuestion[] question) {
			this.question = question;
		}

		public SalaryEvaRank[] getRanking() {
			return ranking;
		}

		public void setRanking(SalaryEvaRank[] ranking) {
			this.ranking = ranking;
		}
	}

	/**
	 * One evaluation question: the text to show and its answer choices.
	 */
	public static class SalaryEvaQuestion {
		@JSONField(name = "name")
		String name;
		@JSONField(name = "answer")
		Evaluation[] answer;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Evaluation[] getAnswer() {
			return answer;
		}

		public void setAnswer(Evaluation[] answer) {
			this.answer = answer;
		}
	}

	/**
	 * One row of the ranking.
	 */
	public static class SalaryEvaRank {
		@JSONField(name = "real_name")
		String realName;
		/**
		 * Java name hopeDistrict differs from the key hope_district, and the annotation keeps them
		 * linked.
		 */
		@JSONField(name = "hope_district")
		String hopeDistrict;
		/**
		 * A whole-number salary, stored as an int.
		 */
		@JSONField(name = "salary")
		int salary;

		public String getRealName() {
			return realName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public String getHopeDistrict() {
			return hopeDistrict;
		}

		public void setHopeDistrict(String hopeDistrict) {
			this.hopeDistrict = hopeDistrict;
		}

		public int getSalary() {
			return salary;
		}

		public void setSalary(int salary) {
			this.salary = salary;
		}
	}
}
