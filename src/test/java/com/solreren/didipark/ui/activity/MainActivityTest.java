/*
 * Drives this MainActivity against the test server and counts its weather requests through a
 * Volley request-event listener. Tests can then wait for a given number of answers instead of
 * sleeping. Each test prepares server data or the stored city, opens the screen, waits on the
 * counters or on visible text, and then checks the weather labels. The stub.location.city property
 * is cleared after every test, so later tests start from the stored city.
 */
package com.solreren.didipark.ui.activity;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.solreren.didipark.R;
import com.solreren.didipark.core.net.NetManager;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import parkservice.DataBackend;
import parkservice.ParkServer;

/** The old home (another version's, started by nothing): its weather from its own host. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Weather requests sent, and answered (handled). */
    private int sent;
    /**
     * Counts REQUEST_FINISHED events for FsGetWeather, which the queue sends once a request is
     * done with, after its answer has been delivered or dropped.
     */
    private int answered;

    @Before
    public void setUp() {
        startServer();
        resetApp();
        // A new listener is added to the shared queue in every setUp; endsWith matches the
        // endpoint whatever host it is sent to.
        NetManager.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (request.getUrl().endsWith("FsGetWeather") && event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent++;
            } else if (request.getUrl().endsWith("FsGetWeather") && event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                answered++;
            }
        });
    }

    @After
    public void backHome() {
        System.clearProperty("stub.location.city");
    }

    /** Never finished here: leaving it ends the process (System.exit). */
    private static ActivityController<MainActivity> open() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void weatherFromTheOldHostShows() {
        MainActivity home = open().setup().get();
        TextView temperature = home.findViewById(R.id.temperature);
        // Waiting for "℃ -" ensures the temperature range has been filled in from the answer
        // before any label is read.
        await(() -> temperature.getText().toString().contains("℃ -"));

        assertEquals("气温:14℃ - 22℃", temperature.getText().toString());
        assertEquals("天气情况:晴转多云", text(home, R.id.weather_case));
        assertTrue(text(home, R.id.weather_date).startsWith(LocalDate.now().toString()));
        assertEquals("不宜洗车", text(home, R.id.weather_sign));
        assertTrue(home.findViewById(R.id.luck_).isShown());  // its own tiles show here, not in the hub
    }

    @Test
    public void weatherWithoutTheDaysTypeShowsTheNights() {
        // Removing daytype1 from this city's server weather leaves the answer without the day's
        // condition, so the screen must show the night's "晴" instead.
        DataBackend.weather("大连").remove("daytype1");
        MainActivity home = open().setup().get();
        // answered == 1 means the only weather answer has been handled before the label is read.
        await(() -> answered == 1);
        assertEquals("天气情况:晴", text(home, R.id.weather_case));
    }

    @Test
    public void cityWithoutWeatherIsAskedAgainOnceOnly() {
        // The stored city and the located city are both ones the server has no weather for: the
        // screen asks, asks once more, and must stop there.
        config().setCity("火星市");
        System.setProperty("stub.location.city", "火星市");  // where the fix puts the user too
        open().setup();
        await(() -> answered >= 2);
        // Exactly two queued requests, checked only after at least two answers, shows that no
        // third request was sent.
        assertEquals(2, sent);
    }

    @Test
    public void rotatedScreenShowsTheWeatherAgainAndTheGoneOneIgnoresItsAnswers() {
        ActivityController<MainActivity> controller = open();
        synchronized (ParkServer.class) {  // the server answers once the first screen is gone
            controller.setup().recreate();
        }
        // Both the first instance and the recreated one send a request, so two answers are
        // awaited; the text is read from the recreated instance that get() now returns.
        await(() -> answered == 2);
        assertEquals("气温:14℃ - 22℃", text(controller.get(), R.id.temperature));
    }
}
