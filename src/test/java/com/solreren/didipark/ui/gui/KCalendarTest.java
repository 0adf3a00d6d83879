/*
 * Drives KCalendar under Robolectric. The test computes which column the current month's first day
 * falls in, taps that cell, and checks the row, the column and the yyyy-MM-dd string that the
 * listener gets. It then marks that date and sets its background, and checks which drawable
 * resources the cell holds. Last, it clears the backgrounds and checks that the default one comes
 * back.
 */
package com.solreren.didipark.ui.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.solreren.didipark.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in calendar: a tapped day's date string, and its mark and background. */
@RunWith(RobolectricTestRunner.class)
public class KCalendarTest {

    @Test
    public void aDayGivesItsPlaceAndDateAndShowsItsMarkAndBackground() {
        KCalendar calendar = new KCalendar(RuntimeEnvironment.getApplication());
        // Slots 0 to 2 take row, col and the date string, since the anonymous listener can only
        // write through a final array.
        final Object[] clicked = new Object[3];
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                clicked[0] = row;
                clicked[1] = col;
                clicked[2] = dateFormat;
            }
        });
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Column of day 1 counted from Sunday as 0: a month starting on a Wednesday gives
        // DAY_OF_WEEK 4 minus SUNDAY 1, so column 3.
        int col = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // The test relies on the calendar showing the same month as Calendar.getInstance,
        // formatted in the default time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(first.getTime());
        // Row 0 of the days follows the row of week-day names.
        TextView day = (TextView) ((ViewGroup) calendar.getChildAt(1)).getChildAt(col);
        assertEquals("1", day.getText().toString());

        day.performClick();
        assertEquals(0, clicked[0]);
        assertEquals(col, clicked[1]);
        assertEquals(date, clicked[2]);

        calendar.addMarks(Arrays.asList(date), 0);
        calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
        // Index 3 of getCompoundDrawables is the bottom drawable, where the mark from addMarks
        // shows. The shadow tells which resource that drawable was made from.
        assertEquals(R.drawable.sign_day_pres, shadowOf(day.getCompoundDrawables()[3]).getCreatedFromResId());
        assertEquals(R.drawable.calendar_date_focused, shadowOf(day.getBackground()).getCreatedFromResId());
        calendar.removeAllBgColor();
        // Clearing puts back the default day background rather than leaving none.
        assertEquals(R.drawable.calendar_day_bg, shadowOf(day.getBackground()).getCreatedFromResId());
    }
}
