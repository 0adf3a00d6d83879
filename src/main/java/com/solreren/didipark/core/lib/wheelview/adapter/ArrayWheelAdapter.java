/*
 * Shows the elements of a caller's array on a wheel. CharSequence elements are used as they are,
 * and any other element is converted with toString.
 */
package com.solreren.didipark.core.lib.wheelview.adapter;

import android.content.Context;

/**
 * Array wheel adapter.
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	private T items[];
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
		
		setEmptyItemResource(-1);
		
		// Only the array reference is kept, with no copy, so later writes to the array show up in
		// the wheel.
		this.items = items;
	}

	@Override
    public CharSequence getItemText(int index) {
    	CharSequence text = null;
    	// An index outside 0 to length-1 yields null. A null element is not a CharSequence, so it
    	// reaches toString and throws.
    	if (index >= 0 && index < items.length) {
    		T item = items[index];
    		if (item instanceof CharSequence) {
    			text = (CharSequence) item;
    		} else {
    			text = item.toString();
    		}
    	}
        return text;
    }

	@Override
	public int getItemsCount() {
		return items.length;
	}
    
}
