package com.ralberex.wtz.http.joblistmap.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Answer of job_list_map.php: status 1 is success; result lists the companies near the map centre.
 */
public class JobListMapBean {

	@JSONField(name = "status")
	int status;
	@JSONField(name = "result")
	List<JobListMapResult> result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<JobListMapResult> getResult() {
		return result;
	}

	public void setResult(List<JobListMapResult> result) {
		this.result = result;
	}
}
