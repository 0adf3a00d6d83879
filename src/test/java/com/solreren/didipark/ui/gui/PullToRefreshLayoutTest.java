/*
 * Exercises PullToRefreshLayout wrapped around a PullableListView of 30 rows under Robolectric,
 * feeding it synthetic touch sequences and moving the main looper forward by hand. setUp counts
 * onRefresh and onLoadMore calls in fields. Each test swipes and then checks those counters, the
 * footer text read through AppTestSupport.footer, or the list's top offset. Loads are answered
 * through loadmoreFinish with codes 0, 1 and 2, which show the succeed, fail and finish texts, and
 * after code 2 a further swipe calls onLoadMore no more.
 */
package com.solreren.didipark.ui.gui;

import static com.solreren.didipark.AppTestSupport.footer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.OnRefresh;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulls on a list of 30 rows: up at its end loads more, down at its top refreshes. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {
    private Activity activity;
    private PullToRefreshLayout layout;
    private PullableListView list;
    /**
     * Counts of onLoadMore and onRefresh calls made by the listener set below, reset with each new
     * test instance.
     */
    private int loads;
    private int refreshes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullToRefreshLayout(activity);
        list = new PullableListView(activity);
        String[] rows = new String[30];
        for (int i = 0; i < rows.length; i++) rows[i] = "row " + i;
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        layout.addView(list);
        layout.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                refreshes++; // as every screen's onRefresh: nothing else
            }

            @Override
            public void onLoadMore(PullToRefreshLayout l) {
                loads++;
            }
        });
        activity.setContentView(layout);
        // Posted work and layout passes run only as the main looper is idled here; 100 ms lets the
        // first layout settle before a test touches the views.
        idle(100);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger from fromY to toY in ten moves, then lifted. */
    private void swipe(float fromY, float toY) {
        // All events share down time t, and event times step by 10 ms, so the gesture spans 110 ms
        // of event time while the clock stays where it is.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Even steps: for swipe(400, 100), move i sits at 400 - 30 * i and reaches 100 at i =
            // 10.
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void swipeUpAtTheEndLoadsMoreUntilNothingMore() {
        // Scrolling to the last row puts the list at its end; the idle lets the selection apply
        // before the swipe.
        list.setSelection(29);
        idle(100);
        swipe(400, 100);
        assertEquals(1, loads);
        assertEquals(activity.getString(R.string.loading), footer(layout));
        // Each answer code picks a footer text: 0 the success text, 1 failure, 2 nothing more. The
        // 2000 ms idles let the footer settle before the next pull.
        layout.loadmoreFinish(0);
        assertEquals(activity.getString(R.string.load_succeed), footer(layout));
        idle(2000);

        swipe(400, 100);
        assertEquals(2, loads);
        layout.loadmoreFinish(1);
        assertEquals(activity.getString(R.string.load_fail), footer(layout));
        idle(2000);

        swipe(400, 100);
        assertEquals(3, loads);
        layout.loadmoreFinish(2);
        assertEquals(activity.getString(R.string.load_finish), footer(layout));
        idle(2000);

        // After code 2, another pull brings no onLoadMore call: loads stays at 3 and the finish
        // text stays in the footer.
        swipe(400, 100);
        idle(2000);
        assertEquals(3, loads);
        assertEquals(activity.getString(R.string.load_finish), footer(layout));
    }

    @Test
    public void swipeUpAwayFromTheEndLoadsNothing() {
        // The list is still at its top here, so pulling up from 400 to 300 never reaches the end
        // and calls no onLoadMore.
        swipe(400, 300);
        idle(2000);
        assertEquals(0, loads);
    }

    @Test
    public void pullDownRefreshesAndTheHeaderClosesWithoutAnAnswer() {
        // At the top of the list, a pull down from 50 to 350 opens the header and triggers
        // onRefresh.
        swipe(50, 350);
        idle(100);
        assertEquals(1, refreshes);
        // The open header pushes the list down while no refreshFinish answer has come.
        assertEquals(true, list.getTop() > 0);
        // With no answer given, after 3000 ms the list is back at 0 and the header text is the
        // pull prompt again.
        idle(3000);
        assertEquals(0, list.getTop());
        assertEquals(activity.getString(R.string.pull_to_refresh),
                ((TextView) layout.findViewById(R.id.state_tv)).getText().toString());
    }
}
