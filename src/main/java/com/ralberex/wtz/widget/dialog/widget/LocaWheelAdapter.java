package com.ralberex.wtz.widget.dialog.widget;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class LocaWheelAdapter<T> implements WheelAdapter {
    
    // default items length for wheel
    public static final int DEFAULT_LENGTH = -1;
    
    // items
    private T items[];
    // length
    private int length;
    /**
     * Holds no value and is not read in this class.
     */
    private String format;
    
    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public LocaWheelAdapter(T items[], int length) {
        this.items = items;
        this.length = length;
    }
    
    /**
     * Constructor
     * @param items the items
     */
    public LocaWheelAdapter(T items[]) {
        this(items, DEFAULT_LENGTH);
    }
    
    // Contract

	public String getItem(int index) {
		// Out-of-range indexes give null instead of throwing.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	// Contract
	public int getItemsCount() {
		// The items array must not be null, or this throws.
		return items.length;
	}

	// Contract
	public int getMaximumLength() {
		// Stays -1 (DEFAULT_LENGTH) unless a length was passed in.
		return length;
	}
}
