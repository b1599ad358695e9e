package com.ralberex.wtz.http.overtimepay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One day of a salary cycle: its overtime hours and their pay.
 */
public class CalculateSalary {

	/**
	 * Hours of overtime, in half-hour steps (1.5 = an hour and a half).
	 */
	@JSONField(name = "overtime")
	double overtime;
	/**
	 * The day's overtime pay, e.g. "45.98".
	 */
	@JSONField(name = "salary")
	String salary;
	/**
	 * The day's local midnight, in epoch seconds.
	 */
	@JSONField(name = "time")
	long time;

	public double getOvertime() {
		return overtime;
	}

	public void setOvertime(double overtime) {
		this.overtime = overtime;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
