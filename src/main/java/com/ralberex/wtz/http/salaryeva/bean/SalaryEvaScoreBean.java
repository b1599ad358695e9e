package com.ralberex.wtz.http.salaryeva.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of salary_evaluation.php (score request) for a complete resume: the score (0-100) and the
 * monthly salary it stands for.
 */
public class SalaryEvaScoreBean {
	@JSONField(name = "result")
	SalaryEvaScore result;

	public SalaryEvaScore getResult() {
		return result;
	}

	public void setResult(SalaryEvaScore result) {
		this.result = result;
	}

	public static class SalaryEvaScore {
		@JSONField(name = "score")
		int score;
		@JSONField(name = "salary")
		int salary;

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public int getSalary() {
			return salary;
		}

		public void setSalary(int salary) {
			this.salary = salary;
		}
	}
}
