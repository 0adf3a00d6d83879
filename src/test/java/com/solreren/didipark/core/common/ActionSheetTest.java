/*
 * Drives a real ActionSheet inside a bare FragmentActivity: each round shows the sheet, taps the
 * first view whose text contains the title, and checks that no view with that text is left. heard
 * records the listener calls from both rounds, so the final assertion also fixes their order.
 */
package com.solreren.didipark.core.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bottom sheet: another button reports its index; cancel closes it as cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {
    private final List<String> heard = new ArrayList<String>();
    private FragmentActivity activity;

    private void showAndTap(String title) {
        ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
                .setCancelButtonTitle("取消").setOtherButtonTitles("解除绑定", "其他")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        heard.add("dismiss " + isCancel);
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        heard.add("other " + index);
                    }
                }).show();
        // Lets the sheet's fragment transaction and its showing run before the buttons are
        // searched.
        idle();
        buttons(title).get(0).performClick();
        idle();
        // With no view left carrying that text, the sheet is known to have closed after the tap.
        assertEquals(0, buttons(title).size());
    }

    private List<View> buttons(String title) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void idle() {
        // Moves the clock 100 ms, running delayed tasks as well as those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void anOtherButtonGivesItsIndexAndCancelIsACancel() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        showAndTap("其他");
        showAndTap("取消");
        // "其他" is the second of the other buttons, hence index 1, and tapping it also dismisses
        // with isCancel false; the cancel button reports only a dismiss, with true.
        assertEquals("[other 1, dismiss false, dismiss true]", heard.toString());
    }
}
