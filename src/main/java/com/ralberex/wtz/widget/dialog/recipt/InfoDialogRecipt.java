/*
 * Holds one interview option as get/set properties: address, time, phone, interview text, a
 * numeric id and whether the option is chosen. Nothing is checked on set.
 */
package com.ralberex.wtz.widget.dialog.recipt;

/**
 * One interview option (a receipt_detail.php row) as the choosing screens show it.
 */
public class InfoDialogRecipt {
	private String address;
	private String time;
	/**
	 * Reads 0 until set.
	 */
	private int reciptId;
	/**
	 * False until setIsChoosed is called; its getter is getIsChoosed rather than isChoosed.
	 */
	private boolean isChoosed;
	private String interview;
	private String tel;

	public String getAddress() {
		return address;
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

	public int getReciptId() {
		return reciptId;
	}

	public void setReciptId(int reciptId) {
		this.reciptId = reciptId;
	}

	public boolean getIsChoosed() {
		return isChoosed;
	}

	public void setIsChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

	public String getInterview() {
		return interview;
	}

	public void setInterview(String interview) {
		this.interview = interview;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
