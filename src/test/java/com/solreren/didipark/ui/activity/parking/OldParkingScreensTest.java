/*
 * Drives the older map screen and the older city picker under Robolectric against the stub server,
 * with a fresh server and app before each test. The first test reads the first nearby-parks
 * request and the markers, then waits for the map to finish itself with the network-error toast.
 * The second holds the background steps of marker tasks to show that markers land only once the
 * main looper has run. The picker test checks the row count, the result code and the city extra of
 * the tapped row.
 */
package com.solreren.didipark.ui.activity.parking;

import static com.solreren.didipark.AppTestSupport.*;
import static com.solreren.didipark.ui.activity.parking.MapScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solreren.didipark.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import parkservice.MapBackend;

/** The old map and the older city picker, started as the old code starts them. */
@RunWith(RobolectricTestRunner.class)
public class OldParkingScreensTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    @Test
    public void oldMapLoadsNearbyParksAndClosesOnTheRefusedNavigationKey() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // navigation needs the card
        List<JsonObject> asked = MapBackend.requests("FsGetNearParking");
        // The request list is taken before the screen starts so that the FsGetNearParking body
        // sent at start-up is recorded in it; the list keeps filling afterwards.
        LocationActivity old = start(LocationActivity.class, null);
        await(() -> markers(map(old)).size() == 12);
        assertEquals("38.919658", asked.get(0).get("lat").getAsString());
        assertTrue(names(map(old)).contains("中山广场停车场"));
        // The test gives no input here, so the activity must close itself; await polls isFinishing
        // until it turns true.
        await(old::isFinishing);
        assertEquals(old.getString(R.string.common_neterror), ShadowToast.getTextOfLatestToast()); // then the engine failed
    }

    @Test
    public void oldMapAddsParksFromTheMainThreadAndSearchesFromTheNearestPage() {
        HeldTasks tasks = holdTasks();
        List<JsonObject> asked = MapBackend.requests("FsGetNearParking");
        LocationActivity old = start(LocationActivity.class, null);
        // Waits until ten marker tasks are held, with their background steps not yet run.
        await(() -> tasks.size() == 10);
        tasks.run();
        assertEquals(0, markers(map(old)).size()); // the main thread has not turned since
        // Each pass runs whatever tasks were held since the last one, so later pages are drained
        // as well, until twelve markers are shown and three page requests were sent.
        await(() -> {
            tasks.run();
            return markers(map(old)).size() == 12 && asked.size() == 3;
        });
        settle();
        // The results of the map's search also come through held tasks, so the loop below keeps
        // running them until the searched park is drawn.
        click(((ViewGroup) old.findViewById(R.id.mArcMenu)).getChildAt(5)); // car parks by the map's search
        await(() -> {
            tasks.run();
            return names(map(old)).contains("锦辉商城停车场");
        });
    }

    @Test
    public void olderCityPickerReturnsTheTappedCity() {
        CitySelectedActivity cities = start(CitySelectedActivity.class, null);
        ListView list = (ListView) cities.findViewById(R.id.city_select);
        assertEquals(cities.getResources().getStringArray(R.array.cities).length, list.getAdapter().getCount());
        // Position 1 of the cities array must come back as 沈阳 with result code 106, and the picker
        // finishes.
        list.performItemClick(null, 1, 1);
        assertEquals(106, shadowOf(cities).getResultCode());
        assertEquals("沈阳", shadowOf(cities).getResultIntent().getStringExtra("city"));
        assertTrue(cities.isFinishing());
    }
}
