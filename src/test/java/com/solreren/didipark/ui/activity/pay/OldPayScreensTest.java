/*
 * Covers the older pay screens against the test server. OrderActivity is tested with its popup
 * number picker, its coupon and park pickers, and its submit, which opens an unpaid order's
 * detail. SearchParkActivity is tested with its keyword search and paging. PayParkDetailActivity
 * is tested with the park it loads and the buttons that lead on to ordering. Unlike the newer
 * screens, the time picker here is a PopupWindow inside the activity, so it is read from the
 * application's latest popup rather than started as an activity. Every test runs as user 1001,
 * without a stored plate.
 */
package com.solreren.didipark.ui.activity.pay;

import static com.solreren.didipark.AppTestSupport.*;
import static com.solreren.didipark.ui.activity.pay.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solreren.didipark.R;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkMessageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import parkservice.DataBackend;
import parkservice.MapBackend;

/** The pay screens of the older version: order with the number picker, park search and detail. */
@RunWith(RobolectricTestRunner.class)
public class OldPayScreensTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
        // No plate is set here, and the order screen submits without one.
        login("1001");
    }

    @Test
    public void orderActivityOrdersThePickedTime() {
        // An empty intent makes the screen pick a park by itself, which with this data is 中山广场停车场.
        OrderActivity order = start(OrderActivity.class, new Intent());
        awaitText(order, R.id.current_parking, "中山广场停车场");

        click(order, R.id.order_time_lv);
        // The popup is not reachable from the activity's views, so it is taken from the
        // application shadow right after the click that showed it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View ok = popup.getContentView().findViewById(R.id.select_ok);
        // Confirming without turning the picker takes its first value, 1小时, charged 5.0.
        ok.performClick();
        assertEquals("1小时", text(order, R.id.park_time));
        assertEquals("5.0", text(order, R.id.order_money_desc));

        click(order, R.id.order_submit);
        Intent detail = next(order);
        assertEquals(ParkMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderEntity unpaid = (OrderEntity) detail.getSerializableExtra("userOrder");
        // Status "1" is an order not yet paid; paid orders in PayOrderActivityTest carry "2". The
        // total "5" is the 5.0 shown.
        assertEquals("1", unpaid.status);
        assertEquals("5", unpaid.total);
    }

    @Test
    public void searchLeadsToTheParkDetailAndOnToPaying() {
        SearchParkActivity search = start(SearchParkActivity.class, new Intent());
        type(search, R.id.search_text, "青泥");
        ListView list = search.findViewById(R.id.item_lv);
        await(() -> list.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so the first row is built from the adapter, since 青泥
        // matches a single park.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        PayParkDetailActivity detail = start(PayParkDetailActivity.class, next(search));
        awaitText(detail, R.id.parking_info, "青泥洼桥停车楼");
        assertEquals("400个", text(detail, R.id.parking_lot_total));
        assertEquals("白天:6元/一小时", text(detail, R.id.parking_money_day));

        // The save button starts OrderActivity flagged with isPpDetail and carrying the park,
        // P005, as parkEntity.
        click(detail, R.id._save);
        Intent order = next(detail);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("isPpDetail", false));
        assertEquals("P005", ((LatlngEntity) order.getSerializableExtra("parkEntity")).sellerID);
    }

    /**
     * Only the most recent popup is recorded, so this must be called right after the click that
     * opens the wanted picker.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the time row and gives the picker it opens. */
    private static View timePicker(OrderActivity order) {
        click(order, R.id.order_time_lv);
        return latestPopup().getContentView();
    }

    @Test
    public void orderActivityChargesTheTimeShown() {
        // P005 loses its charges now, so that the later switch to 青泥 finds a park with no times.
        DataBackend.noCharges("P005");
        OrderActivity order = start(OrderActivity.class, new Intent());
        awaitText(order, R.id.current_parking, "中山广场停车场");
        click(order, R.id.order_coupon_lv);
        pickCoupon(order, 0);
        // A coupon chosen before any time leaves the amount to pay empty rather than negative.
        assertEquals("", text(order, R.id.order_pay_desc)); // no time yet
        View picker = timePicker(order);
        picker.findViewById(R.id.np__decrement).performClick(); // round to the last
        picker.findViewById(R.id.select_ok).performClick();
        assertEquals("1个月", text(order, R.id.park_time));
        // The last time, 1个月, charges 600; the coupon's 3 leaves 597.0 to pay.
        assertEquals("597.0", text(order, R.id.order_pay_desc));

        click(order, R.id.order_title_lv);
        pickPark(order, "人民"); // three times
        timePicker(order).findViewById(R.id.select_ok).performClick();
        assertEquals("1天", text(order, R.id.park_time));
        // After the park change, the first of 人民路's times is 1天, whose charge of 40.0 shows before
        // the coupon.
        assertEquals("40.0", text(order, R.id.order_money_desc));

        click(order, R.id.order_title_lv);
        pickPark(order, "青泥"); // no times
        click(order, R.id.order_time_lv);
        // With no times, tapping the time row shows no picker, so the latest recorded popup is not
        // showing.
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void orderWithNoSpotLoadedAsksForOne() {
        networkDown();
        OrderActivity order = start(OrderActivity.class, new Intent());
        // The network is down, so no park loads and only the error toast appears.
        awaitToast(order.getString(R.string.common_neterror));
        click(order, R.id.order_submit);
        // Submitting without a loaded park is stopped with the 请选择车位 prompt.
        assertEquals("请选择车位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsTheLastKeywordsParksAndPagesOn() {
        searchesTheLastKeywordAndPagesOn(start(SearchParkActivity.class, new Intent()));
    }

    /** As the search opens it for a row of P005. */
    private static PayParkDetailActivity detailOfP005() {
        LatlngEntity park = new LatlngEntity();
        park.sellerID = "P005";
        // Only sellerID is set; the screen loads the park's name, counts and prices itself.
        return start(PayParkDetailActivity.class, new Intent().putExtra("targetLatLogBean", park));
    }

    @Test
    public void parkDetailWithoutItsNumberOfPlacesShowsItUnknown() {
        // The sum field is dropped from P005's backend data before the screen asks for it. The
        // total then shows 未知, while the free places still show.
        MapBackend.park("P005").remove("sum");
        PayParkDetailActivity detail = detailOfP005();
        awaitText(detail, R.id.parking_info, "青泥洼桥停车楼");
        assertEquals("未知", text(detail, R.id.parking_lot_total));
        assertEquals("88个", text(detail, R.id.parking_lot_surplus));
    }

    @Test
    public void parkDetailButtonsWaitForTheDetail() {
        networkDown();
        PayParkDetailActivity detail = detailOfP005();
        awaitToast(detail.getString(R.string.common_neterror));
        click(detail, R.id._save);
        click(detail, R.id.iv_photo);
        // With the network down the detail never loads, so neither the save button nor the photo
        // starts anything.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
