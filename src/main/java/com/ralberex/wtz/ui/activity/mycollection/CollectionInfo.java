/*
 * Plain holder for one saved job (id, company, job name, welfare, salary and industry), set and
 * read through getters and setters with no checks.
 */
package com.ralberex.wtz.ui.activity.mycollection;

/**
 * One row of the user's saved jobs (my_job.php type 2).
 */
public class CollectionInfo {
	/**
	 * This is a long, unlike the String job_id of ReciptInfo, so convert it when passing it
	 * between the two.
	 */
	private long jobId;
	private String companyName;
	private String jobName;
	private String welfare;
	private String salary;
	private String industry;

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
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

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}
}
