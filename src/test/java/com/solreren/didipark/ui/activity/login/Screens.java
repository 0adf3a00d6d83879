package com.solreren.didipark.ui.activity.login;

import static com.solreren.didipark.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solreren.didipark.ui.activity.entrance.ContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The account screens' tests: start a screen, type and tap as a user, wait for what follows. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The home hub as the app starts it, its home page shown. */
    public static ContainerActivity home() {
        ContainerActivity home = start(ContainerActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view, then lets the main looper run (the click debouncer re-arms there). */
    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent next(Activity a) {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits until the latest toast reads text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
