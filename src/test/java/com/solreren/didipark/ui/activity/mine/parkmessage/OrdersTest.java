/*
 * Robolectric tests of the parking order list and the screens its rows open, run as user 1001,
 * whom setUp logs in after startServer and resetApp. The list helper waits for an exact row count
 * on the PullableListView, so assertions run only after page 1 (10 rows) or page 2 (12 rows) has
 * arrived. reservation opens the list and follows the row at a given position to its reservation
 * detail, and background reports which drawable resource a view's background was built from.
 * answer calls OrderController.getRenewCharges directly and reduces the returned BaseEntity to
 * success or its error text, so the server's renewal rule is checked without the screen.
 * DataBackend.order edits seeded orders before a screen loads them.
 */
package com.solreren.didipark.ui.activity.mine.parkmessage;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.solreren.didipark.R;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.entity.BaseEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didipark.ui.activity.pay.PayOrderActivity;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import parkservice.DataBackend;

/**
 * My parking orders (the profile menu's first row) and a reservation's detail. Seed: user 1001 has
 * 12 orders; newest first: 0 unpaid (2小时 at 青泥洼桥), 1 a running reservation (1天, 40 less a
 * 20 coupon), 2 a reservation waiting for the park, 3 paid (1小时 at 中山广场), 6 a reservation
 * the park cancelled, 8 a finished one. User 1003 has one running reservation whose parking type
 * is not given.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Order numbers of the seeded unpaid order, which is row 0 of the list, and of the finished
     * reservation at row 8; tests edit and query these orders directly.
     */
    private static final String UNPAID = "202504021020000013";
    private static final String FINISHED = "202503120745000005";

    @Before
    public void setUp() {
        startServer();
        resetApp();
        login("1001");
    }

    private static PullableListView list(ParkMessagesActivity orders, int count) {
        PullableListView list = orders.findViewById(R.id.item_lv);
        await(() -> list.getCount() == count);
        return list;
    }

    /** The detail of the reservation at position in the order list. */
    private static ParkReserveDetailActivity reservation(int position) {
        ParkMessagesActivity orders = start(ParkMessagesActivity.class, new Intent());
        // Waits for the first page of 10 before clicking, so only positions 0 to 9 can be reached
        // this way.
        clickRow(list(orders, 10), position);
        return follow(orders, ParkReserveDetailActivity.class);
    }

    private static int background(ParkReserveDetailActivity detail, int id) {
        // getCreatedFromResId returns the resource id the background drawable was inflated from,
        // so tests compare R.drawable ids rather than pixels.
        return shadowOf(detail.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String answer(String orderNO) {
        // A one-slot array lets the callback lambda store the answer, and await polls until it is
        // filled; a failed answer yields its error message, which the caller compares with the
        // server's wording.
        BaseEntity[] answer = new BaseEntity[1];
        new OrderController().getRenewCharges(RuntimeEnvironment.getApplication().getString(R.string.FsRenewCharges),
                orderNO, data -> answer[0] = (BaseEntity) data);
        await(() -> answer[0] != null);
        return answer[0].success ? "success" : answer[0].getErrorMsg();
    }

    @Test
    public void ordersOpenPaymentDetailOrReservation() {
        ParkMessagesActivity orders = start(ParkMessagesActivity.class, new Intent());
        PullableListView list = list(orders, 10);
        // getView with a null convertView builds row 0 afresh so that several of its fields can be
        // read.
        View unpaid = list.getAdapter().getView(0, null, list);
        assertEquals("待支付", text(unpaid, R.id.order_type_pay_tv));
        // Row 0 shows its total of 12 with no decimals, while row 1 shows 20.0, which is the 40
        // total less the 20 coupon.
        assertEquals("12", text(unpaid, R.id.act_money));
        assertEquals("20.0", row(list, 1, R.id.act_money));

        // An unpaid row starts PayOrderActivity with the order passed as the currentEntity extra,
        // not a detail screen.
        clickRow(list, 0);
        Intent pay = next(orders);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        UserPayOrderEntity order = (UserPayOrderEntity) pay.getSerializableExtra("currentEntity");
        assertEquals(UNPAID, order.orderNO);
        assertEquals("12", order.charge);
        assertEquals("2088000000000001", order.partner);

        // Row 3 is paid, so it opens the payment detail with the park, the date, the success state
        // and an image set in park_pay_orcode.
        clickRow(list, 3);
        ParkMessageDetailActivity detail = follow(orders, ParkMessageDetailActivity.class);
        assertEquals("中山广场停车场", text(detail, R.id.park_title));
        assertEquals("2025-03-25", text(detail, R.id.park_date));
        assertEquals("订单成功!", text(detail, R.id.park_state));
        assertNotNull(((ImageView) detail.findViewById(R.id.park_pay_orcode)).getDrawable());

        // Row 1 is a reservation and opens ParkReserveDetailActivity.
        clickRow(list, 1);
        assertEquals(ParkReserveDetailActivity.class.getName(), next(orders).getComponent().getClassName());
    }

    @Test
    public void decimalAmountsLessTheCouponShowToTheFen() {
        // Set before the list loads: 12.3 less a 0.1 coupon must show as 12.2 both on the row and
        // on the pay screen, not as a double remainder such as 12.200000000000001.
        DataBackend.order(UNPAID).addProperty("total", "12.3");
        DataBackend.order(UNPAID).addProperty("coupons", "0.1");
        ParkMessagesActivity orders = start(ParkMessagesActivity.class, new Intent());
        PullableListView list = list(orders, 10);
        assertEquals("12.2", row(list, 0, R.id.act_money));

        clickRow(list, 0);
        assertEquals("12.2", text(follow(orders, PayOrderActivity.class), R.id.act_money));
    }

    @Test
    public void pullingUpPagesUntilNoMoreAndAgainAfterAReload() {
        ActivityController<ParkMessagesActivity> controller =
                Robolectric.buildActivity(ParkMessagesActivity.class, new Intent()).setup();
        ParkMessagesActivity orders = controller.get();
        PullToRefreshLayout pull = orders.findViewById(R.id.refresh_view);
        // The first pull-up grows the list from 10 to 12 rows; the second finds no more, so the
        // footer shows load_finish and the count stays at 12.
        list(orders, 10);
        pullUp(pull);
        list(orders, 12);
        pullUp(pull);
        awaitText(orders, R.id.loadstate_tv, orders.getString(R.string.load_finish));
        assertEquals(12, list(orders, 12).getCount());

        // Back on the list (onStart loads page 1 again), pulling up loads the next page again.
        controller.pause().stop().restart().resume();
        // After the restart the list is back to 10 rows and paging starts over, so a pull-up
        // reaches 12 again instead of staying in the no-more state.
        list(orders, 10);
        pullUp(pull);
        list(orders, 12);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        ParkMessagesActivity orders = start(ParkMessagesActivity.class, new Intent());
        PullToRefreshLayout pull = orders.findViewById(R.id.refresh_view);
        list(orders, 10);
        // With the network down the pull-up fails and shows load_fail; once the network is back,
        // the same page is asked for again and the list reaches 12.
        networkDown();
        pullUp(pull);
        awaitText(orders, R.id.loadstate_tv, orders.getString(R.string.load_fail));
        networkUp();
        pullUp(pull);
        list(orders, 12);
    }

    @Test
    public void moreTimeOnARunningReservationRedrawsIt() {
        // Row 1 is the running reservation of one day at 40 with a 20 coupon: strip drawn as
        // managerok and the add-time row visible.
        ParkReserveDetailActivity detail = reservation(1);
        assertEquals("中山广场停车场", text(detail, R.id.my_parking));
        assertEquals("停车代金券20元", text(detail, R.id.order_park_coupon_tv));
        assertEquals(R.drawable.bgorder_managerok, background(detail, R.id.order_manager));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_addtime_rl).getVisibility());

        // order_addtime starts the time picker; the test starts that intent itself, confirms, and
        // passes the started intent and the picker to returnTo.
        click(detail, R.id.order_addtime);
        Intent started = next(detail);
        ConfrimTimeActivity picker = start(ConfrimTimeActivity.class, started);
        click(picker, R.id.confrim_sub);
        returnTo(detail, started, picker);
        awaitToast("续费成功!");
        // After the renewal toast the detail is redrawn with the added day, the new amount and the
        // + sign.
        assertEquals("1天+1天", text(detail, R.id.order_park_time_tv));
        assertEquals("60", text(detail, R.id.order_park_money_tv));
        assertEquals("+", text(detail, R.id.order_add_sign_tv));
    }

    @Test
    public void aRunningReservationWithoutItsParkingTypeOpens() {
        // User 1003's only order gives no parking type, and its detail must still open as a
        // running reservation.
        login("1003");
        ParkMessagesActivity orders = start(ParkMessagesActivity.class, new Intent());
        clickRow(list(orders, 1), 0);
        ParkReserveDetailActivity detail = follow(orders, ParkReserveDetailActivity.class);
        assertEquals(R.drawable.bgorder_managerok, background(detail, R.id.order_manager));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_addtime_rl).getVisibility());
    }

    @Test
    public void reservationStatesDrawTheStripAndOnlyARunningOneTakesMoreTime() {
        // A reservation still waiting for the park uses bgorder_managerwait, and tapping add-time
        // only shows a toast instead of opening the picker.
        ParkReserveDetailActivity waiting = reservation(2);
        assertEquals(R.drawable.bgorder_managerwait, background(waiting, R.id.order_manager));
        click(waiting, R.id.order_addtime);
        awaitToast("等待管理员确认");

        ParkReserveDetailActivity cancelled = reservation(6);
        assertEquals(R.drawable.bgorder_cancel, background(cancelled, R.id.order_state));
        assertEquals("车场已满", text(cancelled, R.id.order_state_tv));

        // A finished reservation hides the add-time row, and the server also refuses to renew it,
        // as answer shows.
        ParkReserveDetailActivity finished = reservation(8);
        assertEquals(R.drawable.bgorder_over, background(finished, R.id.order_state));
        assertEquals(View.GONE, finished.findViewById(R.id.order_addtime_rl).getVisibility());
        assertEquals("只有执行中的预约可以续时", answer(FINISHED));
    }

    @Test
    public void anOrderPaidMeanwhileIsRefusedAndAGuestIsSentToLogIn() {
        ParkMessagesActivity orders = start(ParkMessagesActivity.class, new Intent());
        PullableListView list = list(orders, 10);
        Object[] paid = new Object[1];
        // The unpaid order is paid directly through OrderController after the list has loaded, so
        // row 0 still shows it unpaid; tapping it then gets a refusal toast and starts no screen.
        new OrderController().paySuccess(orders.getString(R.string.FSPAYSUCCESS), UNPAID, 0, "0", data -> paid[0] = data);
        await(() -> paid[0] != null);
        clickRow(list, 0);
        awaitToast("订单无需支付");
        assertNull(shadowOf(orders).getNextStartedActivity());

        // After config().removeAll(), the order list sends the now logged-out user to the login
        // screen.
        config().removeAll();
        ParkMessagesActivity guest = start(ParkMessagesActivity.class, new Intent());
        assertEquals(LoginWithPwdActivity.class.getName(), next(guest).getComponent().getClassName());
    }
}
