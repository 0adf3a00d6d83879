/*
 * Covers the place search opened from the map and the two city pickers, each test against the stub
 * server with a fresh app. The helpers tap a map control, capture the started-for-result intent
 * and build the target screen from it. After a choice the test hands the search's result back to
 * the map through receiveResult, which is how the map learns the chosen place. Searches are typed,
 * spoken through the stubbed voice dialog, or shown as history chips, and the city picker either
 * returns a city or forwards on to a search.
 */
package com.solreren.didipark.ui.activity.parking;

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
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.CityEntity;
import com.solreren.didipark.ui.activity.parking.loc.LocationFragment;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Search for a place (typed, spoken, from the history) and the city picker, from the map. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndCityTest {
    /**
     * The map screen opened by openMap; fromMap and the result hand-backs read it, so openMap must
     * run first in any test that uses them.
     */
    private LocationFragment map;

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    @After
    public void tearDown() {
        // Clears the city code set by the whole-city test so it does not carry into later tests.
        System.clearProperty("stub.location.cityCode");
    }

    private void openMap() {
        map = start(LocationFragment.class, null);
        // Twelve markers mean the nearby parks are drawn before any control is tapped; settle
        // follows so the map is quiet before the test clicks.
        await(() -> markers(map(map)).size() == 12);
        settle();
    }

    /** Taps the map's view and starts the screen it asks for a result from. */
    private <T extends Activity> T fromMap(int view, Class<T> screen, ShadowActivity.IntentForResult[] asked) {
        click(map.findViewById(view));
        // The request goes into asked[0] so the caller can later pass that same request intent to
        // receiveResult; an array lets the method hand back this value alongside the built screen.
        asked[0] = shadowOf(map).getNextStartedActivityForResult();
        // Fails at once if the tap opened a screen other than the one the caller expects.
        assertEquals(screen.getName(), asked[0].intent.getComponent().getClassName());
        // Built from the very intent the map started, so the screen sees exactly the extras the
        // map set.
        return Robolectric.buildActivity(screen, asked[0].intent).setup().get();
    }

    private static ListView results(Activity search) {
        return (ListView) search.findViewById(R.id.item_lv);
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through the adapter rather than read from the list's children, so
            // rows not yet laid out on screen are still read.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.search_item_name)).getText().toString());
        }
        return names;
    }

    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.search_text)).setText(text);
    }

    private static void choose(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        // Idling the main looper lets work posted by the click handler, such as setting the
        // result, finish before the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenResultIsKeptInTheHistoryAndShownOnTheMap() {
        login("1001");
        openMap();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        SearchActivity search = fromMap(R.id.searchedit_rl, SearchActivity.class, asked);
        ViewGroup chips = (ViewGroup) search.findViewById(R.id.search_history);
        // User 1001 starts with two stored history chips, 大连火车站北停车场 first.
        await(() -> chips.getChildCount() == 2);
        assertEquals("大连火车站北停车场", ((TextView) chips.getChildAt(0)).getText().toString());

        type(search, "停车场");
        // The word 停车场 yields nine results with 锦辉商城停车场 at the top.
        await(() -> results(search).getAdapter().getCount() == 9);
        assertEquals("锦辉商城停车场", rows(results(search)).get(0));
        choose(results(search), 0);
        assertEquals(106, shadowOf(search).getResultCode());
        // Hands code 106 and the search's intent to the map under the map's own request, as the
        // system would on return.
        shadowOf(map).receiveResult(asked[0].intent, 106, shadowOf(search).getResultIntent());

        BaiduMap baidu = map(map);
        // Waits for the chosen park to be drawn together with more than ten markers in all.
        await(() -> names(baidu).contains("锦辉商城停车场") && markers(baidu).size() > 10);
        assertEquals("锦辉商城停车场", text(map, R.id.park_details));
        assertEquals("0411-82801113", text(map, R.id.park_plus));
        // The call button first asks in a dialog; only its positive button starts ACTION_CALL, and
        // 0411-82801113 is dialled as tel:(0411)82801113.
        click(map, R.id.btn_call);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = started(map, Intent.ACTION_CALL);
        assertEquals("tel:(0411)82801113", dial.getData().toString());
        // The panel's second row depends on the tapped marker: free spaces for a nearby park, and
        // the phone number again once the searched park is tapped.
        baidu.performMarkerClick(marker(baidu, "中山广场停车场"));
        assertEquals("空车位 :", text(map, R.id.park_plus_title));
        assertEquals("45", text(map, R.id.park_plus));
        baidu.performMarkerClick(marker(baidu, "锦辉商城停车场"));
        assertEquals("电    话 :", text(map, R.id.park_plus_title));
        assertEquals("0411-82801113", text(map, R.id.park_plus));

        // A new search with the same intent shows three chips with the chosen park first, so
        // choosing a result put it at the head of the history.
        SearchActivity again = start(SearchActivity.class, asked[0].intent);
        ViewGroup newChips = (ViewGroup) again.findViewById(R.id.search_history);
        await(() -> newChips.getChildCount() == 3);
        assertEquals("锦辉商城停车场", ((TextView) newChips.getChildAt(0)).getText().toString());
    }

    @Test
    public void spokenWordsAreSearched() {
        openMap();
        // The stubbed voice dialog answers with this word the next time it shows, so it must be
        // set before the search screen opens.
        BaiduASRDigitalDialog.setNextResult("加油站");
        SearchActivity search = fromMap(R.id.search_park, SearchActivity.class, new ShadowActivity.IntentForResult[1]);
        // The spoken word is put in the box and searched without any typing: four results.
        await(() -> results(search).getAdapter().getCount() == 4);
        assertEquals("加油站", text(search, R.id.search_text));
        assertEquals("中国石化长江路加油站", rows(results(search)).get(0));
    }

    @Test
    public void aWholeCitySearchPagesByPullUpAndTellsWhenNothingIsFound() {
        // A city code for the stubbed location; tearDown clears it again.
        System.setProperty("stub.location.cityCode", "131");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("operation", "edit")).setup().get();
        type(search, "停车场");
        // Pages go 10 rows, then 14 after one pull-up; the short last page makes the next pull-up
        // report load_finish in the footer.
        await(() -> results(search).getAdapter().getCount() == 10);
        PullToRefreshLayout pull = (PullToRefreshLayout) search.findViewById(R.id.refresh_view);
        pullUp(pull);
        await(() -> results(search).getAdapter().getCount() == 14);
        settle();
        pullUp(pull);
        assertEquals(search.getString(R.string.load_finish), footer(pull));

        // A word with no results raises the toast and empties the list instead of keeping the
        // earlier rows.
        type(search, "火星");
        awaitToast("无搜索结果,请稍后再试");
        assertEquals(0, results(search).getAdapter().getCount());
    }

    @Test
    public void typingOnBeforeAnAnswerShowsOnlyTheLastWordsResults() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("operation", "edit")).setup().get();
        type(search, "停车");
        type(search, "停车场"); // before the answer for 停车 came
        // Waiting for at least nine rows and then settling shows that a late answer for 停车 neither
        // added rows nor replaced the nine.
        await(() -> results(search).getAdapter().getCount() >= 9);
        settle();
        assertEquals(9, results(search).getAdapter().getCount());
        assertEquals("锦辉商城停车场", rows(results(search)).get(0));
    }

    @Test
    public void aReturnToTheSearchOrTheCityPickerKeepsWhatItShowed() {
        BaiduASRDigitalDialog.setNextResult("加油站");
        // Started with operation voice, so the stubbed dialog fills the box and runs the search.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("operation", "voice")).setup();
        await(() -> results(search.get()).getAdapter().getCount() == 4);
        // A full pause, stop, restart and resume on the same instance; both the word and the four
        // rows must survive it.
        search.pause().stop().restart().resume();
        settle();
        assertEquals("加油站", text(search.get(), R.id.search_text));
        assertEquals(4, results(search.get()).getAdapter().getCount());

        ActivityController<CitySelectActivity> cities = Robolectric.buildActivity(CitySelectActivity.class).setup();
        cities.pause().stop().restart().resume();
        ListView list = (ListView) cities.get().findViewById(R.id.lv_city);
        assertEquals(1, list.getFooterViewsCount());
        // The footer sits at the last position, and tapping it must leave the picker open.
        list.performItemClick(null, list.getCount() - 1, 0); // the footer
        assertFalse(cities.get().isFinishing());
    }

    private static int row(ListView list, String city) {
        // Walks the adapter and returns the first position whose CityEntity has this name; other
        // item types are skipped, and a missing city fails the test plainly.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CityEntity && city.equals(((CityEntity) item).name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + city);
    }

    @Test
    public void cityChosenOnTheMapSearchesInThatCity() {
        openMap();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        CitySelectActivity cities = fromMap(R.id.select_city, CitySelectActivity.class, asked);
        ListView list = (ListView) cities.findViewById(R.id.lv_city);
        assertEquals("大连", text(cities, R.id.tv_locCity));
        // The list opens with 鞍山 and then 北京 at positions 0 and 1.
        assertEquals("鞍山", ((CityEntity) list.getAdapter().getItem(0)).name);
        assertEquals("北京", ((CityEntity) list.getAdapter().getItem(1)).name);
        list.performItemClick(null, row(list, "沈阳"), 0);

        Intent next = shadowOf(cities).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_FORWARD_RESULT with the picker finishing means the search's result goes
        // straight to the map's request, not back to the picker.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(cities.isFinishing());
        SearchActivity search = start(SearchActivity.class, next);
        assertEquals("沈阳", text(search, R.id.search_city));
        type(search, "停车场");
        await(() -> results(search).getAdapter().getCount() == 4);
        // Chooses by name rather than by a fixed position among the four rows.
        choose(results(search), rows(results(search)).indexOf("沈阳中街停车场"));
        Intent found = shadowOf(search).getResultIntent();
        // isOtherCity marks a place found in a city other than the map's own.
        assertTrue(found.getBooleanExtra("isOtherCity", false));
        shadowOf(map).receiveResult(asked[0].intent, 106, found);

        BaiduMap baidu = map(map);
        await(() -> names(baidu).contains("沈阳中街停车场") && names(baidu).contains("沈阳故宫停车场"));
        // For a place in another city the map hides its arc menu and shows 沈阳 as its city.
        assertEquals(View.GONE, map.findViewById(R.id.mArcMenu).getVisibility());
        assertEquals("沈阳", text(map, R.id.search_city));
    }

    @Test
    public void suggestionsOfTheCityBoxReturnTheCityOrGoOnToTheSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("operation", "edit")).setup().get();
        click(search, R.id.select_city);
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        // The search's city button asks the picker for a result under request code 108, and the
        // picker answers with that same code.
        assertEquals(108, asked.requestCode);
        CitySelectActivity cities = start(CitySelectActivity.class, asked.intent);
        suggest(cities, "沈阳");
        assertEquals(108, shadowOf(cities).getResultCode());
        shadowOf(search).receiveResult(asked.intent, 108, shadowOf(cities).getResultIntent());
        assertEquals("沈阳", text(search, R.id.search_city));

        // With isOwn set, the picker goes on to a search carrying the city extra instead of
        // returning a result.
        CitySelectActivity fromMap = Robolectric.buildActivity(CitySelectActivity.class,
                new Intent().putExtra("isOwn", true)).setup().get();
        suggest(fromMap, "北京");
        Intent next = shadowOf(fromMap).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北京", next.getStringExtra("city"));
    }

    /** Picks the suggestion of the city box that names the city. */
    @SuppressWarnings("unchecked")
    private static void suggest(CitySelectActivity cities, String city) {
        AutoCompleteTextView box = (AutoCompleteTextView) cities.findViewById(R.id.se_search_city);
        ListAdapter suggestions = box.getAdapter();
        for (int i = 0; i < suggestions.getCount(); i++) {
            // Suggestion items are maps from which the city's name is read under brandName.
            if (city.equals(((Map<String, String>) suggestions.getItem(i)).get("brandName"))) {
                // Calls the box's listener directly with a row built by the adapter, passing the
                // root view as parent only when it is a ViewGroup.
                box.getOnItemClickListener().onItemClick(null, suggestions.getView(i, null, box.getRootView() instanceof ViewGroup ? (ViewGroup) box.getRootView() : null), i, i);
                return;
            }
        }
        throw new AssertionError("no suggestion " + city);
    }
}
