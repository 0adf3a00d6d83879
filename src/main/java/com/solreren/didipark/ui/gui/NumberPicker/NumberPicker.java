/*
 * Holds an integer value between mMinValue and mMaxValue and shows it in the input text. The
 * increment and decrement buttons step it by one through changeValueBy, which wraps past either
 * end, rewrites the text and notifies the listener. All values start at 0, and each setter
 * rewrites the text, so min, max and displayed values can be set in any order.
 */
package com.solreren.didipark.ui.gui.NumberPicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solreren.didipark.R;

/**
 * A value picker: a button up, the shown value, a button down. The values run from minValue to
 * maxValue and wrap round at both ends; with displayed values set, value v shows
 * displayedValues[v - minValue]. The inside comes from the internalLayout attribute (default
 * number_picker_with_selector_wheel).
 */
public class NumberPicker extends LinearLayout {

    public interface OnValueChangeListener {
        /** focusView is the text showing the value. */
        void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText focusView);
    }

    private final EditText mInputText;
    private int mMinValue;
    private int mMaxValue;
    private int mValue;
    private String[] mDisplayedValues;
    private OnValueChangeListener mOnValueChangeListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker,
                R.attr.numberPickerStyle, 0);
        // The inflated layout must contain views with the ids np__numberpicker_input,
        // np__increment and np__decrement, or the lookups below fail.
        int layout = a.getResourceId(R.styleable.NumberPicker_internalLayout,
                R.layout.number_picker_with_selector_wheel);
        a.recycle();
        LayoutInflater.from(context).inflate(layout, this, true);
        mInputText = (EditText) findViewById(R.id.np__numberpicker_input);
        findViewById(R.id.np__increment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueBy(1);
            }
        });
        findViewById(R.id.np__decrement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueBy(-1);
            }
        });
        updateInputText();
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        // Raising min above max drags max along, and the value is lifted to at least min, so min
        // <= value <= max holds after each setter.
        if (mMaxValue < mMinValue) {
            mMaxValue = mMinValue;
        }
        mValue = Math.max(mValue, mMinValue);
        updateInputText();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        if (mMinValue > mMaxValue) {
            mMinValue = mMaxValue;
        }
        mValue = Math.min(mValue, mMaxValue);
        updateInputText();
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        updateInputText();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    private void changeValueBy(int step) {
        int oldVal = mValue;
        int newVal = mValue + step;
        // Wraps at the ends: with min 1 and max 12, 12 + 1 becomes 1 and 1 - 1 becomes 12. When
        // min equals max, the wrap returns the same value and the listener is not called.
        if (newVal > mMaxValue) {
            newVal = mMinValue;
        } else if (newVal < mMinValue) {
            newVal = mMaxValue;
        }
        mValue = newVal;
        updateInputText();
        if (newVal != oldVal && mOnValueChangeListener != null) {
            mOnValueChangeListener.onValueChange(this, oldVal, newVal, mInputText);
        }
    }

    private void updateInputText() {
        // An offset into the displayed values: with min 5 and {"a", "b", "c"}, value 6 shows "b".
        // An index outside the array shows the plain number instead.
        int index = mValue - mMinValue;
        if (mDisplayedValues != null && index >= 0 && index < mDisplayedValues.length) {
            mInputText.setText(mDisplayedValues[index]);
        } else {
            mInputText.setText(String.valueOf(mValue));
        }
    }
}
