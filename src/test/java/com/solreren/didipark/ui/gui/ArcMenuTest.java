/*
 * Checks under Robolectric that ArcMenu, inflated from the activity_arcmenu_right layout, opens
 * when its first child is tapped, and that a tapped item then reports its place and tag to the
 * listener and closes the menu.
 */
package com.solreren.didipark.ui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solreren.didipark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map's arc menu: the main button opens it; an item reports its 1-based place and tag. */
@RunWith(RobolectricTestRunner.class)
public class ArcMenuTest {

    @Test
    public void anItemGivesItsPlaceAndTagAndClosesTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_arcmenu_right);
        ArcMenu menu = (ArcMenu) activity.findViewById(R.id.mArcMenu);
        // An array and not locals, because the anonymous listener can only write through a final
        // reference: slot 0 gets pos, slot 1 the view's tag.
        final Object[] clicked = new Object[2];
        menu.setOnMenuItemClickListener(new ArcMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                clicked[0] = pos;
                clicked[1] = view.getTag();
            }
        });
        // Child 0 acts as the main button, so clicking it opens the menu before any item is
        // tapped.
        menu.getChildAt(0).performClick();
        assertTrue(menu.isOpen());

        // Items come after the main button among the children, so child 3 is the third item and
        // reports pos 3.
        menu.getChildAt(3).performClick();
        assertEquals(3, clicked[0]);
        assertEquals("价格", clicked[1]);
        assertFalse(menu.isOpen());
    }
}
