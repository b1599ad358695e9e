package com.ralberex.wtz.util;

/**
 * The last clicked check box of a choice list: its text (key), its id and its state (value, 1
 * checked, 0 not).
 */
public class KeyValue {

	String key;
	int id;
	int value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
