package com.ralberex.wtz.widget.Table;

import java.util.List;

/**
 * One titled group of a table list. Button tables read items; check-box tables read
 * checkBoxItems.
 */
public class TableItemsBean {

	String title = "";
	String[] items;
	List<TableCheckBoxItem> checkBoxItems;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String[] getItems() {
		return items;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public List<TableCheckBoxItem> getCheckBoxItems() {
		return checkBoxItems;
	}

	public void setCheckBoxItems(List<TableCheckBoxItem> checkBoxItems) {
		this.checkBoxItems = checkBoxItems;
	}

	/**
	 * The number of entries in the group: the check boxes if set, otherwise the items.
	 */
	public int getCount() {
		if (checkBoxItems != null) {
			return checkBoxItems.size();
		}
		return items == null ? 0 : items.length;
	}
}
