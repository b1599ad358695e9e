/*
 * Pairs a network job record with two row flags, both false by default, that AdapterJobList reads
 * to show and check the apply checkbox.
 */
package com.ralberex.wtz.ui.activity.joblist;

public class JobListInfo {
	
	/**
	 * Boxed Booleans: setting either to null makes the adapter's unboxing throw.
	 */
	Boolean isChecked = false;
	Boolean isCheckVisible = false;
	
	
	public Boolean getIsCheckVisible() {
		return isCheckVisible;
	}
	public void setIsCheckVisible(Boolean isCheckVisible) {
		this.isCheckVisible = isCheckVisible;
	}
	com.ralberex.wtz.http.joblist.bean.JobListInfo info;
	
	
	
	public com.ralberex.wtz.http.joblist.bean.JobListInfo getInfo() {
		return info;
	}
	public void setInfo(com.ralberex.wtz.http.joblist.bean.JobListInfo info) {
		this.info = info;
	}
	public Boolean getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	

}
