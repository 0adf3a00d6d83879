/*
 * Keeps a delete icon in the right compound drawable slot only while the text is not empty,
 * updating it after each edit, and clears the text when an up event lands on that icon.
 */
package com.solreren.didipark.ui.gui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.solreren.didipark.R;

/**
 * A search box with a clear button at its right end, shown while it holds text; a tap on the
 * button empties the box.
 */
public class SearchDeletableEditText extends EditText {
    private Drawable mDeleteDrawable;

    public SearchDeletableEditText(Context context) {
        super(context);
        init();
    }

    public SearchDeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchDeletableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDeleteDrawable = getResources().getDrawable(R.drawable.ic_edittext_delete);
        // setCompoundDrawables draws a drawable within its own bounds, so they are set to its
        // intrinsic size here; without them the icon would have no size.
        mDeleteDrawable.setBounds(0, 0, mDeleteDrawable.getIntrinsicWidth(),
                mDeleteDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDeleteButton(s.length() > 0);
            }
        });
        // Text already set by the base constructor, such as from XML, gets its button here, since
        // the watcher only sees later edits.
        showDeleteButton(length() > 0);
    }

    private void showDeleteButton(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(d[0], d[1], show ? mDeleteDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an up event while the icon is shown is checked.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area runs from the icon's left edge to the view's right edge, padding
            // included: with width 600, right padding 20 and a 40 px icon, x from 540 to 600
            // clears.
            if (event.getX() >= right - mDeleteDrawable.getBounds().width() && event.getX() <= getWidth()) {
                // Clearing fires afterTextChanged, which hides the button; the event is consumed
                // so the base class doesn't handle it.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
