/*
 * Tests ParkApplyActivity's park search and apply flow against the local server after a fresh
 * reset and a login as 1001. A search for part of a name is awaited until the result list fills.
 * The apply button on a built row view opens a confirm dialog, and accepting it ends with a toast,
 * the park list screen starting and the apply screen closing.
 */
package com.solreren.didipark.ui.activity.mine;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.mine.pmanager.ParkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older apply screen (other version): its search and ApplyAdapter's apply work as the current one's. */
@RunWith(RobolectricTestRunner.class)
public class ParkApplyActivityTest {

    @Test
    public void searchesAndAppliesToManageAPark() {
        startServer();
        resetApp();
        login("1001");
        ParkApplyActivity apply = start(ParkApplyActivity.class, null);
        type(apply, R.id.search_apply, "港湾");
        apply.findViewById(R.id.apply_btn).performClick();
        ListView found = apply.findViewById(R.id.applt_lv_result);
        // Search results arrive asynchronously, and 港湾 matches exactly one park.
        await(() -> found.getCount() == 1);
        TextView row = (TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.apply_item_name);
        assertEquals("港湾街露天停车场", row.getText().toString());

        // Clicks the button on a freshly built row view, so the adapter's handler must act on
        // position 0 without a laid-out row.
        found.getAdapter().getView(0, null, found).findViewById(R.id.apply_item_btn).performClick();
        // Confirming the latest dialog sends the application.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ParkListActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondSearchReplacesTheFirstResults() {
        startServer();
        resetApp();
        login("1001");
        ParkApplyActivity apply = start(ParkApplyActivity.class, null);
        ListView found = apply.findViewById(R.id.applt_lv_result);
        type(apply, R.id.search_apply, "港湾");
        click(apply, R.id.apply_btn);
        await(() -> found.getCount() > 0);
        type(apply, R.id.search_apply, "青泥洼");
        click(apply, R.id.apply_btn);
        // The last row becoming the new match and the count being 1 show that the 港湾 results were
        // replaced, not appended to.
        await(() -> "青泥洼桥停车楼".equals(row(found, found.getCount() - 1, R.id.apply_item_name)));
        assertEquals(1, found.getCount());
    }
}
