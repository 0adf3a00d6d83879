/*
 * Answers the layout's two questions from the list's visible rows and its padding.
 */
package com.solreren.didipark.ui.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView inside a PullToRefreshLayout: it can be pulled down when its first row is shown
 * whole (or it is empty), and pulled up when its last row is shown whole.
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // An empty list can always be pulled down to refresh, but never up, so it can't ask for
        // more.
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // Child 0 is the first visible row; its top at or below the top padding means it is shown
        // whole.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return false;
        }
        View last = getChildAt(getChildCount() - 1);
        // The last child is the last visible row; it must be the adapter's last item and end at or
        // above the bottom padding.
        return getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getHeight() - getPaddingBottom();
    }
}
