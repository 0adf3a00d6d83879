/*
 * Checks that a cyclic wheel of five labels brings out-of-range indices back into range, both when
 * the current item is set directly and when a touch drag scrolls it back past the first item. The
 * wheel is placed in a real activity so layout gives it a height. The test then feeds it synthetic
 * touch events and advances the main looper so scrolling and settling finish and the scroll
 * listener reports the final item.
 */
package com.solreren.didipark.core.lib.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solreren.didipark.core.lib.wheelview.adapter.ArrayWheelAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The time picker's wheel: the current item, set and scrolled, on a cyclic wheel. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void theCurrentItemWrapsWhenSetAndWhenScrolled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[] { "1h", "2h", "3h", "4h", "5h" }));
        wheel.setCyclic(true);
        wheel.setVisibleItems(5);
        activity.setContentView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A one-element array lets the anonymous listener store its result, because captured
        // locals must be effectively final; -1 shows that scrolling never finished.
        final int[] finished = { -1 };
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                finished[0] = w.getCurrentItem();
            }
        });
        // Idling the main looper lets layout run, so getHeight is nonzero before the drag
        // distances are computed from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // With five items in cyclic mode, 7 wraps to 7 mod 5 = 2.
        wheel.setCurrentItem(7);
        assertEquals(2, wheel.getCurrentItem());
        // Starts the drag from index 0, so two items down must wrap to the end of the list.
        wheel.setCurrentItem(0);

        // A slow drag down by two items brings the items before the first round: 0 - 2 -> 3.
        int item = wheel.getHeight() / 5;
        float y0 = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        // Ten moves 100 ms apart spread the two-item distance evenly and keep the speed low, so
        // the release does not fling past the intended item.
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, y0 + 2 * item * i / 10f, 0));
        }
        // A last move at the same end point 500 ms later brings the speed near zero before the
        // finger lifts.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, 50, y0 + 2 * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, y0 + 2 * item, 0));
        // A second of looper time lets the settling animation end and the finished callback fire
        // before the item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, wheel.getCurrentItem());
        assertEquals(3, finished[0]);
    }
}
