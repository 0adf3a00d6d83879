/*
 * Runs the hub's home page against the test server: the stored city's weather, the version-check
 * dialog, answers that arrive after the hub closes, an unreachable network, and a city with no
 * weather. Every finished Volley request adds its endpoint name, the last part of its URL, to
 * done, so a test can wait until a given endpoint has been handled. Version tests change the
 * installed package's versionName before the hub starts. Proxy properties set for the network test
 * are cleared after each test.
 */
package com.solreren.didipark.ui.activity.entrance;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.solreren.didipark.R;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.ui.activity.login.StartActivity;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import parkservice.ParkServer;

/** The home page of the hub: weather and the update check, through the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Endpoint names whose requests have been answered and handled. */
    private final Set<String> done = new HashSet<>();

    @Before
    public void setUp() {
        startServer();
        resetApp();
        config().setFirstStart(false);
        NetManager.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                String url = request.getUrl();
                // Keeps only the text after the last '/', so a request whose URL ends in
                // /FsGetAppVersion records "FsGetAppVersion".
                done.add(url.substring(url.lastIndexOf('/') + 1));
            }
        });
    }

    @After
    public void reachable() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** Starts the app from its launcher; after the first start that is the home hub. */
    private ContainerActivity startHub() {
        StartActivity start = start(StartActivity.class, null);
        // setFirstStart(false) in setUp makes the launcher's next intent open the hub, which is
        // then started directly.
        Intent hub = shadowOf(start).getNextStartedActivity();
        return start(ContainerActivity.class, hub);
    }

    @Test
    public void weatherOfTheStoredCityShows() {
        ContainerActivity hub = startHub();
        // Waits for "℃" so the range has replaced the placeholder text before the labels are
        // checked.
        await(() -> text(hub, R.id.temperature).contains("℃"));

        assertEquals("气温: 14~22℃", text(hub, R.id.temperature));
        assertEquals("天气情况: 晴转多云", text(hub, R.id.weather_case));
        assertTrue(text(hub, R.id.weather_date).startsWith(LocalDate.now().toString()));
        assertEquals("洗车建议:适宜", text(hub, R.id.weather_sign));
    }

    /** The dialog over this hub (dialogs of an earlier test's hub may come late), or null. */
    private static AlertDialog dialogOver(ContainerActivity hub) {
        // Shown dialogs are tracked across activities, so each is matched to this hub rather than
        // taking the latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The dialog's context wraps the activity, so its base context is compared to the hub
            // by identity.
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == hub) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void newerVersionOffersTheUpdateWithTheServersDescription() {
        ContainerActivity hub = startHub();
        await(() -> dialogOver(hub) != null);

        AlertDialog dialog = dialogOver(hub);
        // The message joins the served version and its description.
        assertEquals("1.1: 车位预约, 修复已知问题", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        // The positive button must start a VIEW intent for the served apk while the hub stays
        // open.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("https://www.parkservice.example/files/didipark.apk", started(hub, Intent.ACTION_VIEW).getDataString());
        assertFalse(hub.isFinishing());
    }

    @Test
    public void versionBelowTheOldestServedForcesTheUpdate() {
        // 0.9 is below the oldest version the server serves, which makes the dialog
        // non-cancelable.
        setVersion("0.9");
        ContainerActivity hub = startHub();
        await(() -> dialogOver(hub) != null);

        AlertDialog dialog = dialogOver(hub);
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(hub.isFinishing());  // leaving a forced update closes the app
    }

    @Test
    public void currentVersionShowsNoUpdate() {
        setVersion("1.1");
        ContainerActivity hub = startHub();
        // With the served version installed, the version answer is awaited and then no dialog may
        // be over this hub.
        await(() -> done.contains("FsGetAppVersion"));

        assertNull(dialogOver(hub));
    }

    private void setVersion(String version) {
        // getInternalMutablePackageInfo changes the versionName the app reads back from
        // PackageManager.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    @Test
    public void answersReachingAClosedHubAreDropped() {
        // A bare Intent builds the hub directly, without the launcher.
        ActivityController<ContainerActivity> hub = Robolectric.buildActivity(ContainerActivity.class, new Intent());
        synchronized (ParkServer.class) {  // the server answers once the hub is gone
            hub.setup();
            // Idling lets the hub send its requests while answers are still held back.
            shadowOf(Looper.getMainLooper()).idle();
            hub.pause().stop().destroy();
        }
        // Passes once both answers are handled after destroy without an exception ending the test.
        await(() -> done.contains("FsGetWeather") && done.contains("FsGetAppVersion"));
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorToast() {
        System.setProperty("https.proxyHost", "127.0.0.1");  // a proxy that refuses every connection
        System.setProperty("https.proxyPort", "9");
        ContainerActivity hub = startHub();
        // The weather request fails, so the common network error toast must show and the
        // temperature keeps its placeholder.
        await(() -> done.contains("FsGetWeather"));

        assertEquals(app.getString(R.string.common_neterror), ShadowToast.getTextOfLatestToast());
        assertEquals("气温: --", text(hub, R.id.temperature));
    }

    @Test
    public void cityWithoutWeatherShowsNone() {
        config().setCity("火星市");
        ContainerActivity hub = startHub();
        await(() -> done.contains("FsGetWeather"));

        assertEquals("气温: --", text(hub, R.id.temperature));
        // The answer arrives but carries no weather; unlike a network failure, no toast may
        // appear.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
