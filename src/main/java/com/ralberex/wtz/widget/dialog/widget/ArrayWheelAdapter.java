package com.ralberex.wtz.widget.dialog.widget;

/**
 * The array wheel adapter the dialogs use; the code lives in LocaWheelAdapter.
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends LocaWheelAdapter<T> {

	public ArrayWheelAdapter(T items[]) {
		super(items);
	}
}
