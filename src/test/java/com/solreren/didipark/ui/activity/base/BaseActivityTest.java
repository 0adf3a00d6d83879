/*
 * Checks the shared ActivityTaskManager singleton through two BaseActivity subclasses built by
 * Robolectric. Each screen is registered under its simple class name when it is created.
 * removeActivity by name finishes and unregisters a screen, and destroying a screen through its
 * lifecycle unregisters it as well.
 */
package com.solreren.didipark.ui.activity.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solreren.didipark.core.task.ActivityTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Screens find and close each other through the task manager by simple class name. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Nested static subclasses whose simple names, "PayActivity" and "LoginActivity", are the keys
     * the manager is queried with.
     */
    public static class PayActivity extends BaseActivity {
    }

    public static class LoginActivity extends BaseActivity {
    }

    @Test
    public void screenIsKnownByItsSimpleNameUntilClosedOrDestroyed() {
        ActivityTaskManager tm = ActivityTaskManager.getInstance();
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class).setup();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(tm.containsName("PayActivity"));
        // The screen's taskManager field must be the same singleton instance, not a separate
        // manager.
        assertSame(tm, pay.get().taskManager);

        // Removal by name must finish the screen and drop the entry at once, without waiting for
        // onDestroy.
        tm.removeActivity("PayActivity");
        assertTrue(pay.get().isFinishing());
        assertFalse(tm.containsName("PayActivity"));

        assertTrue(tm.containsName("LoginActivity"));
        // pause, stop and destroy in order check that the lifecycle path alone, without
        // removeActivity, drops the entry.
        login.pause().stop().destroy();
        assertFalse(tm.containsName("LoginActivity"));
    }
}
