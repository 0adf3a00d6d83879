/*
 * Tests the help services reached from the help page: sellers of one type paged by pull-up, fuel
 * stations, insurers and the traffic-violation page, each against the stub server. fromHelpPage
 * starts the help page, taps one row and builds the screen the page started. From a list row the
 * tests go on to the map screens and check the panel, the call dialog and the markers of parks and
 * sellers around the chosen place. Two tests hold marker tasks to show that markers reach the map
 * only once the main looper runs, and one checks that each page offset is asked for only once.
 */
package com.solreren.didipark.ui.activity.parking.help;

import static com.solreren.didipark.AppTestSupport.*;
import static com.solreren.didipark.ui.activity.parking.MapScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.mysetting.AboutActivity;
import com.solreren.didipark.ui.activity.parking.OtherDetailsActivity;
import com.solreren.didipark.ui.activity.parking.ParkingDetailsActivity;
import com.solreren.didipark.ui.activity.pay.CreateReserveOrderActivity;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import parkservice.MapBackend;

/** Help services nearby: the sellers of a type, fuel stations, insurers, and their maps. */
@RunWith(RobolectricTestRunner.class)
public class HelpServicesTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    /** The help page (the home pager's left page) with one of its rows tapped: the screen it opens. */
    private static <T extends Activity> T fromHelpPage(int row, Class<T> screen) {
        HelpActivity page = start(HelpActivity.class, null);
        // Idles the main looper so the page has bound its rows before one of them is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(page.findViewById(row));
        // Building the screen from the intent the page started keeps the extras the page set.
        return Robolectric.buildActivity(screen, started(page, screen.getName())).setup().get();
    }

    private static ListView rows(Activity screen) {
        return (ListView) screen.findViewById(R.id.item_lv);
    }

    private static void choose(ListView list, int position) {
        list.performItemClick(null, position, position);
        // settle after the click lets the row's posted work finish before the caller checks what
        // was started.
        settle();
    }

    /** The seller list of type D, its first row tapped: the map round the nearest 4S shop. */
    private static HelpLocationActivity nearestFourS() {
        HelpItemwithOwnActivity sellers = fromHelpPage(R.id.fours_rl, HelpItemwithOwnActivity.class);
        await(() -> rows(sellers).getAdapter().getCount() == 10);
        choose(rows(sellers), 0);
        // The map is started only after the tap's request has answered, so the test waits for a
        // started activity before reading it; with the network down no screen starts at all.
        await(() -> shadowOf(sellers).peekNextStartedActivity() != null);
        Intent open = started(sellers, HelpLocationActivity.class);
        // Type D is what the 4S seller list passes on to its map.
        assertEquals("D", open.getStringExtra("type"));
        return start(HelpLocationActivity.class, open);
    }

    @Test
    public void sellersOfATypeNearestFirstPagedByPullUp() {
        HelpItemwithOwnActivity sellers = fromHelpPage(R.id.fours_rl, HelpItemwithOwnActivity.class);
        await(() -> rows(sellers).getAdapter().getCount() == 10);
        assertEquals("4S店", text(sellers, R.id.tv_main_title));
        assertEquals("大连别克4S店", row(rows(sellers), 0, R.id.search_item_name));
        // The distance of the nearest seller is shown in metres with an m suffix.
        assertEquals("911m", row(rows(sellers), 0, R.id.search_item_kilometre));
        PullToRefreshLayout pull = (PullToRefreshLayout) sellers.findViewById(R.id.refresh_view);
        pullUp(pull);
        // One pull-up adds the last two rows, from 10 to 12, so the next pull-up finds nothing and
        // the footer shows load_finish.
        await(() -> rows(sellers).getAdapter().getCount() == 12);
        assertEquals("大连吉利4S店", row(rows(sellers), 11, R.id.search_item_name));
        pullUp(pull);
        await(() -> sellers.getString(R.string.load_finish).equals(footer(pull)));
    }

    @Test
    public void aSellersMapShowsParksAndSellersAroundIt() {
        HelpLocationActivity help = nearestFourS();
        assertEquals("大连别克4S店", text(help, R.id.park_details));
        assertEquals("大连市中山区五五路50号", text(help, R.id.park_address));
        assertEquals("0411-86000005", text(help, R.id.park_plus));
        BaiduMap map = map(help);
        // Parks and sellers around the shop are drawn together on one map, 24 markers in all.
        await(() -> markers(map).size() == 24);
        assertTrue(names(map).contains("百年城地下停车场"));
        assertTrue(names(map).contains("大连吉利4S店"));

        click(help, R.id.btn_call);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("tel:(0411)86000005", started(help, Intent.ACTION_CALL).getData().toString());

        // A park marker shows its free spaces and can be reserved with sellerId P010, and its
        // details open ParkingDetailsActivity.
        map.performMarkerClick(marker(map, "百年城地下停车场"));
        assertEquals("40", text(help, R.id.park_plus));
        click(help, R.id.btn_resr);
        assertEquals("P010", started(help, CreateReserveOrderActivity.class).getStringExtra("sellerId"));
        click(help, R.id.poi_detiles);
        started(help, ParkingDetailsActivity.class);

        // A seller marker's details open OtherDetailsActivity instead, with isOther set and the 4S
        // keyword.
        map.performMarkerClick(marker(map, "大连福特4S店"));
        click(help, R.id.poi_detiles);
        Intent details = started(help, OtherDetailsActivity.class);
        assertTrue(details.getBooleanExtra("isOther", false));
        assertEquals("4S店", details.getStringExtra("keyword"));

        click(help, R.id.location_resh); // with a seller selected
        // With a seller selected, relocating still recentres on the stored position 38.919658 and
        // hides the panel.
        assertEquals(38.919658, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(View.GONE, help.findViewById(R.id.map_detiles).getVisibility());
    }

    /** Parks and sellers arriving during a short drag reach the seller's map, from the main thread only. */
    @Test
    public void aShortDragWhileTheSellersMapLoadsKeepsThemComing() {
        HeldTasks tasks = holdTasks();
        HelpLocationActivity help = nearestFourS();
        BaiduMap map = map(help);
        await(() -> tasks.size() > 0);
        // The count before the drag, to show that running held tasks alone adds nothing.
        int shown = markers(map).size();
        LatLng centre = map.getMapStatus().target;
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(centre.latitude + 0.003, centre.longitude))); // 330 m
        settle();
        tasks.run();
        assertEquals(shown, markers(map).size()); // the main thread has not turned since
        // Up to twenty rounds of settling and running held tasks, stopping early once 24 markers
        // show; the assert after the loop fails if they never do.
        for (int i = 0; i < 20 && markers(map).size() < 24; i++) {
            settle();
            tasks.run();
        }
        assertEquals(24, markers(map).size());
    }

    @Test
    public void aSellersMapAsksEachPageOnce() {
        // Both lists are taken before the map opens so that every page request is recorded from
        // the start.
        List<JsonObject> parks = MapBackend.requests("FsGetHelpNearParking");
        List<JsonObject> sellers = MapBackend.requests("FsGetNearHelpList");
        HelpLocationActivity help = nearestFourS();
        await(() -> markers(map(help)).size() == 24);
        settle();
        // both lists page on from where they are; one page past the end may be asked as well
        for (List<String> pages : Arrays.asList(starts(parks, "38.915"), starts(sellers, "38.915"))) {
            // The first three offsets go 0, 10, 20, and the set comparison shows that no offset is
            // repeated.
            assertEquals(Arrays.asList("0", "10", "20"), pages.subList(0, 3));
            assertEquals(new HashSet<>(pages).size(), pages.size());
        }
    }

    /** The offsets asked for round the point of this latitude, in order. */
    private static List<String> starts(List<JsonObject> asked, String lat) {
        List<String> starts = new ArrayList<>();
        // Keeps the order in which requests were recorded, so index 0 is the first page asked.
        for (JsonObject body : asked) {
            if (body.get("lat").getAsString().equals(lat)) {
                starts.add(body.get("startNum").getAsString());
            }
        }
        return starts;
    }

    @Test
    public void fuelStationsNearbyAndTheMapAroundOne() {
        HelpItemActivity stations = fromHelpPage(R.id.station_rl, HelpItemActivity.class);
        // Five stations, with 长江路 at position 0 and 西安路 at position 4.
        await(() -> rows(stations).getAdapter().getCount() == 5);
        assertEquals("中国石化长江路加油站", row(rows(stations), 0, R.id.search_item_name));
        assertEquals("中国石化西安路加油站", row(rows(stations), 4, R.id.search_item_name));
        choose(rows(stations), 4);
        Intent open = started(stations, OtherHelpActivity.class);

        OtherHelpActivity help = start(OtherHelpActivity.class, open);
        BaiduMap map = map(help);
        // The map around the fifth station shows three markers and leaves out the first station of
        // the list.
        await(() -> markers(map).size() == 3);
        assertTrue(names(map).contains("中国石油黄河路加油站"));
        assertFalse(names(map).contains("中国石化长江路加油站"));
        assertEquals("0411-83601205", text(help, R.id.park_plus));
        // The call again goes through the dialog's positive button before ACTION_CALL starts.
        click(help, R.id.btn_call);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("tel:(0411)83601205", started(help, Intent.ACTION_CALL).getData().toString());

        map.performMarkerClick(marker(map, "中国石油黄河路加油站"));
        click(help, R.id.poi_detiles);
        Intent details = started(help, OtherDetailsActivity.class);
        OtherDetailsActivity shown = start(OtherDetailsActivity.class, details);
        assertEquals("加油站信息", text(shown, R.id.tv_main_title));
    }

    /** Stations arriving during a short drag reach the map, from the main thread only. */
    @Test
    public void aShortDragWhileStationsLoadKeepsThemComing() {
        HeldTasks tasks = holdTasks();
        HelpItemActivity stations = fromHelpPage(R.id.station_rl, HelpItemActivity.class);
        await(() -> rows(stations).getAdapter().getCount() == 5);
        choose(rows(stations), 4);
        OtherHelpActivity help = start(OtherHelpActivity.class, started(stations, OtherHelpActivity.class));
        BaiduMap map = map(help);
        await(() -> tasks.size() > 0);
        LatLng centre = map.getMapStatus().target;
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(centre.latitude + 0.003, centre.longitude))); // 330 m
        settle();
        tasks.run();
        assertEquals(1, markers(map).size()); // the chosen station only: the main thread has not turned since
        // The remaining markers arrive without the test running held tasks again.
        await(() -> markers(map).size() == 3);
    }

    @Test
    public void insurersOpenTheirOfficesNearby() {
        HelpInsuranceActivity insurers = fromHelpPage(R.id.insurance_rl, HelpInsuranceActivity.class);
        // Checked at once with no await: ten insurer rows, and one pull-up already shows
        // load_finish.
        assertEquals(10, rows(insurers).getAdapter().getCount());
        PullToRefreshLayout pull = (PullToRefreshLayout) insurers.findViewById(R.id.refresh_view);
        pullUp(pull);
        assertEquals(insurers.getString(R.string.load_finish), footer(pull));
        choose(rows(insurers), 2);
        Intent open = started(insurers, HelpItemActivity.class);
        // The insurer row passes its name on as the keyword for HelpItemActivity, which then lists
        // that insurer's offices nearby, one here.
        assertEquals("中国平安保险", open.getStringExtra("keyword"));

        HelpItemActivity offices = start(HelpItemActivity.class, open);
        await(() -> rows(offices).getAdapter().getCount() == 1);
        assertEquals("中国平安保险大连分公司", row(rows(offices), 0, R.id.search_item_name));
    }

    @Test
    public void trafficViolationQueryOpensItsPage() {
        AboutActivity query = fromHelpPage(R.id.peccancy_rl, AboutActivity.class);
        assertEquals("违章查询", text(query, R.id.tv_main_title));
        // The URL extra is exactly the ILLEGALQUERY string resource.
        assertEquals(query.getString(R.string.ILLEGALQUERY), query.getIntent().getStringExtra("URL"));
    }

    @Test
    public void networkErrorsAreToastedAndEndTheLoading() {
        HelpItemwithOwnActivity sellers = fromHelpPage(R.id.fours_rl, HelpItemwithOwnActivity.class);
        await(() -> rows(sellers).getAdapter().getCount() == 10);
        networkDown();
        PullToRefreshLayout pull = (PullToRefreshLayout) sellers.findViewById(R.id.refresh_view);
        pullUp(pull);
        // With the network down, the pull-up ends with load_fail in the footer and the common
        // network-error toast.
        await(() -> sellers.getString(R.string.load_fail).equals(footer(pull)));
        assertEquals(sellers.getString(R.string.common_neterror), ShadowToast.getTextOfLatestToast());

        // Reset so that the next await sees only a toast raised by the row tap, not the one left
        // by the pull-up.
        ShadowToast.reset();
        choose(rows(sellers), 0);
        await(() -> sellers.getString(R.string.common_neterror).equals(ShadowToast.getTextOfLatestToast()));
        // A failed row tap starts no screen.
        assertEquals(null, shadowOf(sellers).peekNextStartedActivity());
    }
}
