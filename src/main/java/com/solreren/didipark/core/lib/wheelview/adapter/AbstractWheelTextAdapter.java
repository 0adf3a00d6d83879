/*
 * WheelView gets a centred TextView for every item and draws nothing for a place where getItem or
 * getEmptyItem returns null.
 */
package com.solreren.didipark.core.lib.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel adapter whose items are texts: each item is a centred TextView showing
 * {@link #getItemText(int)}. The empty items (before the first and after the last of a wheel
 * that does not wrap) come from the layout set by {@link #setEmptyItemResource(int)}, none when
 * it is not a layout (-1).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /** Text size of the items, in sp. */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Defaults to 0, so there are no empty items until a layout is set.
     */
    protected int emptyItemResourceId;

    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** The text of item index. */
    protected abstract CharSequence getItemText(int index);

    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Returns null outside the items, so WheelView leaves that place blank.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Only a TextView is reused, and every property is set again because a recycled view may
        // last have shown any item.
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        // The 8dp padding adds to the item height that WheelView measures from item 0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad, pad, pad);
        textView.setLines(1);
        CharSequence text = getItemText(index);
        // A null text is shown as an empty line.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (emptyItemResourceId <= 0) {
            return null;
        }
        // convertView is reused without any type check, and a new view is inflated without
        // attaching it to the parent.
        return convertView != null ? convertView
                : inflater.inflate(emptyItemResourceId, parent, false);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on the first registration; unregistering before that does nothing.
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}
