/*
 * Builds the month grid once, in the constructor, for the month current at that moment. Each
 * cell's date is computed into dates, and each day cell gets its number, a click listener
 * reporting its row, column and date, and a distinct color when it is today. Marks and backgrounds
 * live in two maps keyed by "yyyy-MM-dd". Each change to them calls refreshDays, which rewrites
 * every day cell's background and bottom drawable from the maps; cells outside the month stay
 * blank and unclickable.
 */
package com.solreren.didipark.ui.gui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreren.didipark.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The current month as a grid: a row of week-day names (Sunday first), then six rows of seven
 * days. A tap on a day reports its row (0..5), column (0..6) and date as "yyyy-MM-dd". A day can
 * carry a mark (shown under its number) and a background of its own.
 */
public class KCalendar extends LinearLayout {

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
    private static final int ROWS = 6;
    private static final int COLS = 7;

    /**
     * Fixed at construction, so the grid never moves to another month.
     */
    private final int calendarYear;
    /** 1..12 */
    private final int calendarMonth;
    private final TextView[][] cells = new TextView[ROWS][COLS];
    /**
     * The "yyyy-MM-dd" date of each cell, or null for cells before the first day or after the
     * last.
     */
    private final String[][] dates = new String[ROWS][COLS];
    /** date -> mark drawable */
    private final Map<String, Integer> marks = new HashMap<String, Integer>();
    /** date -> background drawable */
    private final Map<String, Integer> dayBgColors = new HashMap<String, Integer>();
    private OnCalendarClickListener onCalendarClickListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        calendarMonth = today.get(Calendar.MONTH) + 1;
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());

        LinearLayout week = new LinearLayout(context);
        for (String name : WEEK) {
            TextView tv = newCell(context);
            tv.setText(name);
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Calendar first = Calendar.getInstance();
        // clear() wipes the time fields so that only the date set next counts.
        first.clear();
        first.set(calendarYear, calendarMonth - 1, 1);
        // Sunday gives 0 and Saturday gives 6.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // Cells fill row by row from the offset. If the 1st falls on a Wednesday, the offset
            // is 3, so day 1 sits at row 0, column 3, and day 31 at position 33, which is row 4,
            // column 5. The furthest a day reaches is offset 6 with 31 days, position 36 in row 5,
            // so six rows always hold the month.
            int pos = offset + day - 1;
            dates[pos / COLS][pos % COLS] = String.format(Locale.US, "%04d-%02d-%02d",
                    calendarYear, calendarMonth, day);
        }
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < COLS; col++) {
                TextView cell = newCell(context);
                cell.setMinHeight(minHeight);
                final String date = dates[row][col];
                if (date != null) {
                    // Inverts pos = offset + day - 1.
                    int day = row * COLS + col - offset + 1;
                    cell.setText(String.valueOf(day));
                    cell.setTag(date);
                    // The grid shows the current month, so matching the day number is enough to
                    // find today.
                    if (day == todayDay) {
                        cell.setTextColor(Color.rgb(0xFF, 0x88, 0x00));
                    }
                    final int r = row;
                    final int c = col;
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCalendarClickListener != null) {
                                onCalendarClickListener.onCalendarClick(r, c, date);
                            }
                        }
                    });
                }
                cells[row][col] = cell;
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // Weight 1 lets the six day rows share the calendar's height evenly below the week-day
            // row.
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        }
        refreshDays();
    }

    private static TextView newCell(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        return tv;
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    /** 1 for January. */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    /** Marks each "yyyy-MM-dd" date with the drawable markRes, or the sign-in mark when 0. */
    public void addMarks(List<String> dates, int markRes) {
        for (String date : dates) {
            // Adding a date that is already marked replaces its mark.
            marks.put(date, markRes == 0 ? R.drawable.sign_day_pres : markRes);
        }
        refreshDays();
    }

    /** Takes the mark off the "yyyy-MM-dd" date. */
    public void removeMark(String date) {
        marks.remove(date);
        refreshDays();
    }

    /** Gives the "yyyy-MM-dd" date the background drawable bgRes. */
    public void setCalendarDayBgColor(String date, int bgRes) {
        dayBgColors.put(date, bgRes);
        refreshDays();
    }

    /** Every day back to the plain background. */
    public void removeAllBgColor() {
        dayBgColors.clear();
        refreshDays();
    }

    private void refreshDays() {
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                String date = dates[row][col];
                // Blank cells are skipped, so they take nothing from the maps, and map entries for
                // dates outside this month are never shown.
                if (date == null) {
                    continue;
                }
                TextView cell = cells[row][col];
                Integer bg = dayBgColors.get(date);
                cell.setBackgroundResource(bg != null ? bg : R.drawable.calendar_day_bg);
                Integer mark = marks.get(date);
                // The mark sits below the number, and with no entry all four compound drawables
                // are cleared.
                cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mark != null ? mark : 0);
            }
        }
    }
}
