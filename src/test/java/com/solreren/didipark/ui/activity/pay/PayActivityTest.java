/*
 * Tests PayActivity, the tab host opened from the home page, against the test server. Its order
 * tab has park, time and coupon pickers, a submit that opens PayOrderActivity, and the server-side
 * effects of that order. Its second tab, opened by tv_right, is a CreateReserveFragment added
 * beside the order fragment. setUp leaves every test on a started PayActivity whose nearest park
 * has loaded. Tests that rebuild or close the screen build their own instance with an
 * ActivityController, so that they can recreate or destroy it.
 */
package com.solreren.didipark.ui.activity.pay;

import static com.solreren.didipark.AppTestSupport.*;
import static com.solreren.didipark.ui.activity.pay.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didipark.R;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkMessagesActivity;
import com.solreren.didipark.ui.activity.pay.frag.CreateReserveFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pay tab host: ordering parking time (park, time, coupon pickers) and its reservation tab. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * Started and loaded in setUp; tests that need lifecycle control leave it unused and build
     * their own.
     */
    private PayActivity pay;

    /** As the home page's pay tile opens it: a logged-in user with a plate. */
    @Before
    public void setUp() {
        startServer();
        resetApp();
        loginWithPlate("1001");
        pay = start(PayActivity.class, new Intent());
        // The nearest partner park arrives asynchronously; until then the pickers have no park to
        // work on.
        awaitText(pay, R.id.my_parking, "中山广场停车场");
    }

    @Test
    public void ordersTheChosenTimeWithACoupon() {
        click(pay, R.id.order_times_rl);
        pickFirstTime(pay);
        assertEquals("1小时", text(pay, R.id.my_times));
        // At 中山广场停车场 the first time is 1小时, charged 5.0.
        assertEquals("5.0", text(pay, R.id.my_money));

        click(pay, R.id.order_coupon_rl);
        pickCoupon(pay, 0);
        assertEquals("停车代金卷3元", text(pay, R.id.my_coupon));
        // The first coupon is worth 3, so 5.0 minus 3 leaves 2.0 to pay.
        assertEquals("2.0", text(pay, R.id.act_money));

        click(pay, R.id.order_submit);
        Intent order = next(pay);
        assertEquals(PayOrderActivity.class.getName(), order.getComponent().getClassName());
        UserPayOrderEntity entity = (UserPayOrderEntity) order.getSerializableExtra("currentEntity");
        // The order carries charge, coupon and price as strings without decimals: 5, 3 and 2,
        // matching the form.
        assertEquals("5", entity.charge);
        assertEquals("3", entity.coupons);
        assertEquals("2", entity.price);
        // The host finishes once the order is made, so going back from paying does not return to
        // the form.
        assertTrue(pay.isFinishing());

        // The coupon is spent: the picker lists only the other one.
        ListView coupons = start(PayWithCouponActivity.class, new Intent()).findViewById(R.id.coupons_lv);
        // The adapter is set only once the list has loaded, so waiting for it keeps the count from
        // being read too early.
        await(() -> coupons.getAdapter() != null);
        assertEquals(1, coupons.getAdapter().getCount());
        // The order heads the user's order list, waiting to be paid.
        ListView orders = start(ParkMessagesActivity.class, new Intent()).findViewById(R.id.item_lv);
        await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        // Row views are built straight from the adapter, as the list is never laid out here.
        View first = orders.getAdapter().getView(0, null, orders);
        assertEquals("中山广场停车场", text(first, R.id.order_parking_desc));
        assertEquals("待支付", text(first, R.id.order_type_pay_tv));
    }

    @Test
    public void parkPickerSearchesPartnerParksAndReturnsTheChosenOnesCharges() {
        click(pay, R.id.order_parking_rl);
        Intent started = next(pay);
        PaybyParkingActivity picker = start(PaybyParkingActivity.class, started);
        ListView list = picker.findViewById(R.id.item_lv);
        // Before any keyword, the picker lists three partner parks.
        assertEquals(3, list.getAdapter().getCount());

        type(picker, R.id.search_text, "人民");
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        await(picker::isFinishing);
        // The picker finishes with result code 1 and the chosen park, P003, including its three
        // service items.
        assertEquals(1, shadowOf(picker).getResultCode());
        LatlngEntity park = (LatlngEntity) shadowOf(picker).getResultIntent().getSerializableExtra("parkEntity");
        assertEquals("P003", park.sellerID);
        assertEquals(3, park.serviceItems.size());

        returnTo(pay, started, picker);
        assertEquals("人民路地下停车场", text(pay, R.id.my_parking));
        // The new park is shown, but the time is cleared because the earlier time belonged to the
        // other park.
        assertEquals("", text(pay, R.id.my_times));
    }

    @Test
    public void reservationTabShowsTheNearestPartnerPark() {
        click(pay, R.id.tv_right);
        // The reservation fragment is added on the first tap, so waiting for two fragments waits
        // for it.
        await(() -> pay.getSupportFragmentManager().getFragments().size() == 2);
        CreateReserveFragment reserve = (CreateReserveFragment) pay.getSupportFragmentManager().getFragments().get(1);
        TextView park = reserve.getView().findViewById(R.id.my_parking);
        await(() -> "中山广场停车场".equals(park.getText().toString()));
        assertEquals(View.VISIBLE, reserve.getView().getVisibility());
        // Switching tabs hides the order fragment rather than removing it.
        assertTrue(pay.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void bothTabsChargeTheTimeShown() {
        // The pickers are always started by the activity, so pay is the host for both forms,
        // whether the rows come from the whole window or from the reservation tab's view.
        amountDueFollowsTheTimeShown(pay, pay.getWindow().getDecorView());

        click(pay, R.id.tv_right);
        await(() -> pay.getSupportFragmentManager().getFragments().size() == 2);
        View tab = pay.getSupportFragmentManager().getFragments().get(1).getView();
        await(() -> "中山广场停车场".equals(text(tab, R.id.my_parking)));
        amountDueFollowsTheTimeShown(pay, tab);
    }

    @Test
    public void parkPickerListsTheLastKeywordsParksAndPagesOn() {
        click(pay, R.id.order_parking_rl);
        searchesTheLastKeywordAndPagesOn(start(PaybyParkingActivity.class, next(pay)));
    }

    @Test
    public void bothTabsShowAgainWhenTheScreenIsRecreated() {
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, new Intent()).setup();
        click(screen.get(), R.id.tv_right);
        await(() -> screen.get().getSupportFragmentManager().getFragments().size() == 2);
        // Recreating restores both fragments. The loop checks that each of them, not just the
        // visible one, loads its park again.
        screen.recreate();
        click(screen.get(), R.id.tv_right);
        for (Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            await(() -> "中山广场停车场".equals(text(tab.getView(), R.id.my_parking)));
        }
    }

    @Test
    public void orderAnsweredAfterThePayScreenIsClosedOpensNothing() {
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, new Intent()).setup();
        PayActivity closed = screen.get();
        awaitText(closed, R.id.my_parking, "中山广场停车场");
        click(closed, R.id.order_times_rl);
        pickFirstTime(closed);
        // The submit is clicked directly, so nothing waits for the server's answer.
        closed.findViewById(R.id.order_submit).performClick();
        // The screen is destroyed while the order request is still pending.
        screen.pause().stop().destroy(); // back, before the order is answered
        settle();
        // settle lets the late answer arrive; the destroyed screen must start nothing from it.
        assertNull(shadowOf(closed).getNextStartedActivity());
    }
}
