package com.solreren.didipark.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.solreren.didipark.core.task.ActivityTaskManager;
import com.solreren.didipark.dao.ConfigDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A forced update can't be dismissed and leaving it closes the app; a normal one can. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {
    private Activity screen;
    private final ActivityTaskManager tm = ActivityTaskManager.getInstance();

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        tm.putActivity("Screen", screen);
        ConfigDao.getInstance().setNewVersionUrl("http://www.parkservice.example/app.apk");
    }

    private AlertDialog show(boolean force) {
        new UpgradeHelper(screen).confNorUpdate("修复了若干问题", force, tm);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndExitClosesTheApp() {
        AlertDialog dialog = show(true);
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertFalse(tm.containsName("Screen"));
    }

    @Test
    public void normalUpdateIsCancelableAndUpdateOpensTheDownload() {
        AlertDialog dialog = show(false);
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.parkservice.example/app.apk", opened.getDataString());
        assertFalse(screen.isFinishing());
        tm.removeActivity("Screen");
    }
}
