package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * Rows of a WheelView taken from an array.
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}

	public T getObject(int index) {
		return items[index];
	}
}
