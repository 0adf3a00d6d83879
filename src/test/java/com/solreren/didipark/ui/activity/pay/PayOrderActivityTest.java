/*
 * Tests PayOrderActivity on orders made by the server through payOrder for P001, opened the way
 * the order tab opens them. Each test picks a payment row: cash, the wallet, or the payment
 * service. Paying starts ParkMessageDetailActivity with the paid order, and a refusal shows a
 * toast and starts nothing. The payment service's answer comes from PayTask's test switch, which
 * is static, so tearDown sets it back.
 */
package com.solreren.didipark.ui.activity.pay;

import static com.solreren.didipark.AppTestSupport.*;
import static com.solreren.didipark.ui.activity.pay.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkMessageDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying an order: cash, the wallet, the payment service; the order's detail once paid. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
        loginWithPlate("1001");
    }

    @After
    public void tearDown() {
        // The switch is static and outlives a test, so it is reset; left off, the service answers
        // unpaid.
        PayTask.setAnswerPaidForTest(false);
    }

    /** The screen as the order tab opens it with the order it made. */
    private static PayOrderActivity open(UserPayOrderEntity order) {
        // Only currentEntity is passed, so everything the screen shows comes from the order
        // object.
        return start(PayOrderActivity.class, new Intent().putExtra("currentEntity", order));
    }

    /** Pays with the method row and waits for the order detail the screen opens. */
    private static OrderEntity pay(PayOrderActivity screen, int method) {
        // method is the id of a payment row, selected before submitting.
        click(screen, method);
        click(screen, R.id.order_submit);
        // detail asserts that the detail screen was started, so a refused payment fails here
        // rather than returning null.
        return (OrderEntity) detail(screen).getIntent().getSerializableExtra("userOrder");
    }

    private static ParkMessageDetailActivity detail(PayOrderActivity screen) {
        Intent detail = next(screen);
        assertEquals(ParkMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        return start(ParkMessageDetailActivity.class, detail);
    }

    @Test
    public void paidOrderOpensItsDetail() {
        PayOrderActivity screen = open(payOrder("2小时", "C1001A"));
        assertEquals("中山广场停车场", text(screen, R.id.my_parking));
        assertEquals("停车代金卷3元", text(screen, R.id.order_park_coupon_tv));
        // 2小时 at 5 each is 10, and coupon C1001A takes 3, leaving 7.0.
        assertEquals("7.0", text(screen, R.id.act_money));

        click(screen, R.id.pay_item_cash);
        click(screen, R.id.order_submit);
        ParkMessageDetailActivity detail = detail(screen);
        assertEquals("订单成功!", text(detail, R.id.park_state));
        // The pay screen finishes once the detail opens.
        assertTrue(screen.isFinishing());
        OrderEntity paid = (OrderEntity) detail.getIntent().getSerializableExtra("userOrder");
        // Status "2" marks a paid order, with total 10, actual 7 and the stored plate.
        assertEquals("2", paid.status);
        assertEquals("10", paid.total);
        assertEquals("7", paid.actual);
        assertEquals("辽B12345", paid.licensePlate);
    }

    @Test
    public void walletPaysAndIsRefusedWhenShort() {
        loginWithPlate("1003"); // 50 in the wallet
        // The first 1天 order is paid from user 1003's 50.
        assertEquals("2", pay(open(payOrder("1天", null)), R.id.pay_item_own).status);

        PayOrderActivity second = open(payOrder("1天", null));
        click(second, R.id.pay_item_own);
        click(second, R.id.order_submit);
        // What the first order left in the wallet is short of the second one, so it is refused.
        awaitToast("余额不足");
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void paymentServiceAnswerDecides() {
        PayOrderActivity screen = open(payOrder("1小时", null));
        click(screen, R.id.pay_item_alipay);
        click(screen, R.id.order_submit);
        // The service answers unpaid by default, so the screen shows 支付失败 and stays open.
        awaitToast("支付失败");
        assertNull(shadowOf(screen).getNextStartedActivity());

        PayTask.setAnswerPaidForTest(true);
        // The same screen is retried after the switch is set, which shows a failed attempt can be
        // paid again.
        assertEquals("2", pay(screen, R.id.pay_item_alipay).status);
    }

    @Test
    public void couponLargerThanTheChargeLeavesNothingToPay() {
        UserPayOrderEntity order = payOrder("1小时", "C1001B");
        // The server caps the price at 0 when the coupon exceeds the 1小时 charge.
        assertEquals("0", order.price);
        PayOrderActivity screen = open(order);
        assertEquals("0", text(screen, R.id.act_money));
        // Nothing to pay, so the payment service is not asked (it would answer unpaid).
        assertEquals("2", pay(screen, R.id.pay_item_alipay).status);
    }
}
