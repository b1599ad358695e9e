/*
 * Plain holder for one interview invitation: company, job, place, time, contact, and the ids that
 * tie it to its application and its job, all set and read with no checks.
 */
package com.ralberex.wtz.ui.activity.myrecipt;

/**
 * One interview invitation (my_job.php type 1); status holds the application's code as text, "3" once an option is confirmed.
 */
public class ReciptInfo {
	private String companyName;
	private String jobName;
	private String address;
	/**
	 * The time is kept as the server's text, with no parsing here.
	 */
	private String time;
	/**
	 * The status is text, so test it with "3".equals(status); a null status matches no code.
	 */
	private String status;
	/**
	 * applyID is an int while job_id and industry_id are text, so convert job_id before using it
	 * where a numeric job id is needed.
	 */
	private int applyID;
	private String contater;
	private String contatPhone;
	private String industry_id;
	private String job_id;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getApplyID() {
		return applyID;
	}

	public void setApplyID(int applyID) {
		this.applyID = applyID;
	}

	public String getContater() {
		return contater;
	}

	public void setContater(String contater) {
		this.contater = contater;
	}

	public String getContatPhone() {
		return contatPhone;
	}

	public void setContatPhone(String contatPhone) {
		this.contatPhone = contatPhone;
	}

	public String getIndustry_id() {
		return industry_id;
	}

	public void setIndustry_id(String industry_id) {
		this.industry_id = industry_id;
	}

	public String getJob_id() {
		return job_id;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
}
