package com.ralberex.wtz.widget.Table;

/**
 * One check box of a table group: its id (stored as the box's tag), its text and whether it
 * starts checked.
 */
public class TableCheckBoxItem {

	int id;
	String title;
	boolean isChecked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
