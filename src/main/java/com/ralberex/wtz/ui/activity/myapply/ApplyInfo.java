/*
 * Plain holder for one application row, filled through setters with no checks or conversions.
 */
package com.ralberex.wtz.ui.activity.myapply;

/**
 * One row of the user's applications (my_job.php type 0); status holds the server's code as text ("0".."5").
 */
public class ApplyInfo {
	/**
	 * jobId is a long, while ReciptInfo keeps its job id as text.
	 */
	private long jobId;
	/**
	 * The status is text, so compare it with "3".equals(status) rather than as a number; it stays
	 * null until it is set.
	 */
	private String status;
	private int isOffline;
	private String companyName;
	private String jobName;
	private String industry;
	private String welfare;
	private String salary;

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setIsOffline(int isOffline) {
		this.isOffline = isOffline;
	}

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

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getWelfare() {
		return welfare;
	}

	public void setWelfare(String welfare) {
		this.welfare = welfare;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}
}
