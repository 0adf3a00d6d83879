/*
 * Tests the find-parking screen against the stub server: nearby parks loaded page by page onto the
 * Baidu map, the marker panel with price and free spaces by hour, the arc menu, relocating and
 * zoom, the recommended park with its route fragment, and the error toasts. open() records the
 * FsGetNearParking requests and waits for twelve markers and three page requests. openHoldingTasks
 * instead holds the marker tasks, so a test can move or zoom the map between a task's background
 * step and its main-thread step. tearDown undoes the fixed hour and the stubbed position that
 * tests set.
 */
package com.solreren.didipark.ui.activity.parking.loc;

import static com.solreren.didipark.AppTestSupport.*;
import static com.solreren.didipark.ui.activity.parking.MapScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.solreren.didipark.R;
import com.solreren.didipark.core.cache.ImageLruLoader;
import com.solreren.didipark.ui.activity.pay.CreateReserveOrderActivity;

import java.util.List;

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

import parkservice.MapBackend;

/** The "find parking" screen: nearby parks on the map, the marker panel, the arc menu, the recommended park. */
@RunWith(RobolectricTestRunner.class)
public class FindParkingTest {
    /**
     * Set by open() or openHoldingTasks and read by tap, arcItem and the tests; asked is set only
     * by open().
     */
    private LocationFragment screen;
    private BaiduMap map;
    private List<JsonObject> asked;

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    @After
    public void tearDown() {
        // Undoes the fixed hour and the stubbed position so they do not carry into the next test.
        atHour(-1);
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lon");
    }

    /** As the home page's "find parking" tile starts it, with the 12 parks within 3 km loaded. */
    private void open() {
        asked = MapBackend.requests("FsGetNearParking");
        screen = start(LocationFragment.class, null);
        map = map(screen);
        // Three requests, at offsets 0, 10 and 20, and twelve markers; settle then lets the last
        // answers finish.
        await(() -> markers(map).size() == 12 && asked.size() == 3);
        settle();
    }

    /** Started as open() does, with the marker tasks' background steps held: the first page's are waiting. */
    private HeldTasks openHoldingTasks() {
        HeldTasks tasks = holdTasks();
        screen = start(LocationFragment.class, null);
        map = map(screen);
        await(() -> tasks.size() == 10);
        return tasks;
    }

    private void tap(String park) {
        map.performMarkerClick(marker(map, park));
    }

    private void arcItem(int position) {
        click(((ViewGroup) screen.findViewById(R.id.mArcMenu)).getChildAt(position));
    }

    @Test
    public void nearbyParksShowTheirFreeSpaces() {
        open();
        // The map starts centred on the stored position 38.919658 at zoom 17.
        assertEquals(38.919658, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(17, map.getMapStatus().zoom, 0);
        assertTrue(names(map).contains("中山广场停车场"));
        // 星海广场地下停车场 lies outside the first nearby load and only appears once the map moves far
        // enough.
        assertFalse(names(map).contains("星海广场地下停车场"));
        // assertSame: the marker reuses the cached bitmap under 45plusnor rather than a new one;
        // in price mode the key becomes 45price5nor, after 45 free spaces and a price of 5.
        assertSame(ImageLruLoader.getInstance().getBitmapFromMemoryCache("45plusnor"),
                marker(map, "中山广场停车场").getIcon().getBitmap());
    }

    @Test
    public void markerPanelShowsTheParkAndReservesPartnerParks() {
        // At hour 10 the price of 中山广场停车场 is 5; at 22 it is 3.
        atHour(10);
        open();
        tap("中山广场停车场");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.map_detiles).getVisibility());
        assertEquals("中山广场停车场", text(screen, R.id.park_details));
        assertEquals("大连市中山区中山广场地下一层", text(screen, R.id.park_address));
        assertEquals("251m", text(screen, R.id.park_distance));
        assertEquals("45", text(screen, R.id.park_plus));
        assertEquals("5", text(screen, R.id.park_price));
        click(screen, R.id.btn_resr);
        Intent reserve = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateReserveOrderActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals("P001", reserve.getStringExtra("sellerId"));

        tap("友好广场停车场");
        // Tapping another marker refills the panel, and for 友好广场停车场 the reserve button is
        // disabled.
        assertFalse(screen.findViewById(R.id.btn_resr).isEnabled());
    }

    @Test
    public void arcMenuSwitchesTrafficPriceIconsAndPoiSearch() {
        atHour(10);
        open();
        // Arc items are reached by child index: 1 relocates, 2 toggles traffic, 3 switches to
        // price icons, 5 runs the POI search.
        arcItem(2);
        assertTrue(map.isTrafficEnabled());
        assertEquals("路况", ShadowToast.getTextOfLatestToast());

        arcItem(3);
        // The switch to price icons reloads the parks: three more requests, six in all, and twelve
        // markers again.
        await(() -> markers(map).size() == 12 && asked.size() == 6);
        settle();
        assertSame(ImageLruLoader.getInstance().getBitmapFromMemoryCache("45price5nor"),
                marker(map, "中山广场停车场").getIcon().getBitmap());

        arcItem(5);
        await(() -> names(map).contains("锦辉商城停车场"));
        // The POI search leaves nine markers, and the known park is now marked isBaidu.
        await(() -> markers(map).size() == 9);
        assertTrue(entity(marker(map, "中山广场停车场")).isBaidu);
    }

    @Test
    public void relocateRecentreAndZoomButtons() {
        open();
        System.setProperty("stub.location.lat", "38.9300");
        System.setProperty("stub.location.lon", "121.6300");
        arcItem(1);
        // Exact equality, since the map must centre on the stubbed position itself.
        await(() -> map.getMapStatus().target.latitude == 38.93);
        assertEquals(121.63, map.getMapStatus().target.longitude, 1e-9);

        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(38.9400, 121.6500)));
        // location_resh recentres on the position stored by the relocate, not on the dragged
        // centre, and the city label reads 大连.
        click(screen, R.id.location_resh);
        assertEquals(38.93, map.getMapStatus().target.latitude, 1e-9);
        assertEquals("大连", text(screen, R.id.search_city));
        click(screen, R.id.zoomout);
        // One zoom-out step takes zoom 17 down to 16.
        assertEquals(16, map.getMapStatus().zoom, 0);
    }

    @Test
    public void recommendedParkShowsTheRouteThereByTheChosenRule() {
        open();
        click(screen, R.id.recommend_tv);
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("other") != null);
        RecommendActivity route = (RecommendActivity) screen.getSupportFragmentManager().findFragmentByTag("other");
        BaiduMap routeMap = ((MapView) route.getView().findViewById(R.id.mMapView)).getMap();
        // the route from the stored position to the nearest partner park with free spaces
        await(() -> routeMap.getMapStatus().target.latitude == (38.919658 + 38.9215) / 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.otherContent).getVisibility());

        click(screen, R.id.popup_rl);
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        click(rules.getContentView().findViewById(R.id._most_park));
        // With the most-spaces rule another park, at 38.9222, is chosen, and the centre moves to
        // the new midpoint.
        await(() -> routeMap.getMapStatus().target.latitude == (38.919658 + 38.9222) / 2);
        assertEquals(screen.getString(R.string._most_park), text(screen, R.id.commend_tv));

        click(screen, R.id.owen_tv);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mapContent).getVisibility());
        // Going back to the map removes the route fragment tagged other.
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("other"));
        // The server log list stays empty, so closing the route left no error behind.
        assertEquals(0, MapBackend.userLogs().size()); // the closed map logged no error
    }

    @Test
    public void aRouteAnsweredAfterGoingBackToTheMapIsDropped() throws InterruptedException {
        open();
        screen.findViewById(R.id.recommend_tv).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Runs main-looper tasks one at a time, sleeping while the looper is idle so the
        // background answer can post, until the loading dialog closes.
        while (loading.isShowing()) { // until the recommended park arrives
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        screen.getSupportFragmentManager().executePendingTransactions(); // the route is asked for
        screen.findViewById(R.id.owen_tv).performClick(); // back to the map before it comes
        screen.getSupportFragmentManager().executePendingTransactions();
        // Draining the looper lets the late route answer arrive; the map must still be the visible
        // content.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mapContent).getVisibility());
    }

    @Test
    public void theRouteIsPlannedAgainWhenTheScreenIsRecreated() {
        ActivityController<LocationFragment> host = Robolectric.buildActivity(LocationFragment.class).setup();
        click(host.get(), R.id.recommend_tv);
        await(() -> host.get().getSupportFragmentManager().findFragmentByTag("other") != null);
        // recreate destroys and rebuilds the activity; the fragment restored under tag other must
        // plan its route again instead of leaving the host to finish.
        host.recreate();
        settle();
        assertFalse(host.get().isFinishing());
        RecommendActivity route = (RecommendActivity) host.get().getSupportFragmentManager().findFragmentByTag("other");
        BaiduMap routeMap = ((MapView) route.getView().findViewById(R.id.mMapView)).getMap();
        await(() -> routeMap.getMapStatus().target.latitude == (38.919658 + 38.9215) / 2);
    }

    @Test
    public void cheapestParkIsWhatTheComingHourCostsAmongKnownPrices() {
        // The hour is fixed at 10 so each park's price for the coming hour is fixed.
        atHour(10);
        System.setProperty("stub.location.lat", "38.9");
        System.setProperty("stub.location.lon", "121.62");
        screen = start(LocationFragment.class, null);
        click(screen, R.id.recommend_tv);
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("other") != null);
        click(screen, R.id.popup_rl);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id._price_park));
        BaiduMap routeMap = ((MapView) screen.getSupportFragmentManager().findFragmentByTag("other").getView().findViewById(R.id.mMapView)).getMap();
        // 民主广场, 4 元/一小时: not 天津街 (2 元/半小时, as much an hour but farther), nor 世纪街 (未知)
        await(() -> routeMap.getMapStatus().target.latitude == (38.9 + 38.91) / 2);
    }

    @Test
    public void pagesUntilAPageComesBackEmpty() {
        open();
        settle();
        // Offsets go 0, 10, 20 in steps of ten, and the third page coming back empty stops the
        // paging, so there is no fourth request.
        assertEquals("0", asked.get(0).get("startNum").getAsString());
        assertEquals("10", asked.get(1).get("startNum").getAsString());
        assertEquals("20", asked.get(2).get("startNum").getAsString());
        assertEquals(3, asked.size());
    }

    /** Parks arriving during a short drag reach the map, from the main thread only. */
    @Test
    public void aShortDragWhileParksLoadKeepsThemComing() {
        HeldTasks tasks = openHoldingTasks();
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(38.9230, 121.6250))); // under 1000 m
        settle();
        tasks.run();
        assertEquals(0, markers(map).size()); // the main thread has not turned since
        // Ten markers, the first page, once the main looper has turned.
        await(() -> markers(map).size() == 10);
    }

    @Test
    public void aPageEndingWhileZoomedOutStillLetsTheNextPageLoad() {
        HeldTasks tasks = openHoldingTasks();
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(10)); // nothing loads out there
        settle();
        tasks.run();
        settle();
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(17)); // the page is asked again
        // Each pass runs newly held tasks until all twelve markers arrive, showing that the page
        // which ended while zoomed out did not block the next.
        await(() -> {
            tasks.run();
            return markers(map).size() == 12;
        });
    }

    @Test
    public void movingMoreThan1000mReloadsAroundTheNewCentre() {
        open();
        // A move of under 1000 m sends no new request: still three.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(38.9230, 121.6250)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, asked.size());

        // A longer move asks again around the new centre, and the fourth request carries lat
        // 38.879.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(38.8790, 121.5870)));
        await(() -> names(map).contains("星海广场地下停车场"));
        assertEquals("38.879", asked.get(3).get("lat").getAsString());
    }

    @Test
    public void priceFollowsTheHourOfDay() {
        atHour(22);
        open();
        tap("中山广场停车场");
        // At 22 the prices differ: 3, free, and 未知 for a park with no known price, whose free
        // spaces also show 未知.
        assertEquals("3", text(screen, R.id.park_price));
        tap("友好广场停车场");
        assertEquals("免费", text(screen, R.id.park_price));
        tap("世纪街小区停车场");
        assertEquals("未知", text(screen, R.id.park_price));
        assertEquals("未知", text(screen, R.id.park_plus));
        // Changing the hour without reloading changes the price shown on the next tap.
        atHour(10);
        tap("友好广场停车场");
        assertEquals("3", text(screen, R.id.park_price));
    }

    @Test
    public void failedAnswersAndNetworkErrorsAreToasted() {
        // With the network down from the start, the screen toasts common_neterror.
        networkDown();
        screen = start(LocationFragment.class, null);
        await(() -> screen.getString(R.string.common_neterror).equals(ShadowToast.getTextOfLatestToast()));
        // A fresh app for the second half of the test.
        resetApp();

        // A stubbed position for which no park can be recommended, so the recommendation ends in
        // the toast.
        System.setProperty("stub.location.lat", "39.9042");
        System.setProperty("stub.location.lon", "116.4074");
        screen = start(LocationFragment.class, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(screen, R.id.recommend_tv);
        awaitToast("附近没有可推荐的停车场");
    }
}
