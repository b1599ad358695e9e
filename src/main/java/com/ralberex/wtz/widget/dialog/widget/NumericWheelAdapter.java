package com.ralberex.wtz.widget.dialog.widget;

/**
 * Wheel adapter for the whole numbers from minValue to maxValue.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	/** The wheel showing this adapter, set by WheelView.setAdapter. */
	WheelView wheel;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public int getMaximumLength() {
		return Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
	}

	/**
	 * The value selected on the wheel showing this adapter (minValue before it is shown).
	 */
	public int getValues() {
		return minValue + (wheel != null ? wheel.getCurrentItem() : 0);
	}
}
