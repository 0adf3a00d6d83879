/*
 * Draws 26 letters in equal cells down the view and maps a touch's Y to a cell. showSection looks
 * that letter up among the sections of the list's adapter, unwrapping a HeaderViewListAdapter
 * first, and selects the section's first row shifted past the list's header views.
 */
package com.solreren.didipark.ui.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.solreren.didipark.R;

/**
 * The A-Z index beside a list: touching or sliding over a letter shows the list from the first
 * row of that letter's section. The sections come from the list adapter's SectionIndexer (the
 * section whose name is the letter); a letter without a section moves nothing.
 */
public class Sidebar extends View {
    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private ListView mListView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Sidebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(getResources().getColor(R.color.cl_sidebar));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // Centres each letter in its cell: ascent is negative, so the baseline lies half a
            // cell plus half the text height below the cell's top. With a 520 px view each cell is
            // 20 px.
            float y = cellHeight * i + (cellHeight - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundResource(R.drawable.sidebar_background_pressed);
                // Y over height picks the cell: at y 130 of 520, 0.25 × 26 = 6.5, so index 6, "G".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // A finger dragged past either end gives an index out of range, so it is clamped
                // to A or Z.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                showSection(LETTERS[index]);
                // Returning true keeps the following move and up events coming to this view.
                return true;
            default:
                // Up, cancel and any other action clear the pressed background.
                setBackgroundColor(Color.TRANSPARENT);
                return true;
        }
    }

    private void showSection(String letter) {
        // Before setListView is called, touches only change the background.
        if (mListView == null) {
            return;
        }
        ListAdapter adapter = mListView.getAdapter();
        // A list with header or footer views wraps its adapter, and the wrapper is not the
        // SectionIndexer.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        if (sections == null) {
            return;
        }
        for (int i = 0; i < sections.length; i++) {
            // Sections are compared by their string form, so a section must print as the bare
            // capital letter to match.
            if (letter.equals(String.valueOf(sections[i]))) {
                int position = indexer.getPositionForSection(i);
                if (position >= 0) {
                    // setSelection counts header views as rows, so the adapter position is shifted
                    // past them.
                    mListView.setSelection(position + mListView.getHeaderViewsCount());
                }
                // The first matching section decides, even when its position is negative.
                return;
            }
        }
    }
}
