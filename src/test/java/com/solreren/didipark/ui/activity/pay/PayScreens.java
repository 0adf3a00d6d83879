/*
 * Holds the steps the pay tests share, built on AppTestSupport. The picker helpers take the intent
 * a caller just started, run that picker screen, then use returnTo, after which the caller shows
 * the choice. Callers must therefore tap the row that starts the picker immediately before calling
 * a helper. The two long checks run the same scenario on any order form or park search screen.
 * payOrder asks the server for an order directly, without going through a screen.
 */
package com.solreren.didipark.ui.activity.pay;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solreren.didipark.R;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.core.lib.wheelview.WheelView;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.ui.activity.pay.frag.AddTimeActivity;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;

import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import parkservice.MapBackend;

/**
 * What the pay tests share: the time, park and coupon pickers the screens start, a park search,
 * and a new pay order.
 */
public final class PayScreens {
    private PayScreens() {
    }

    /** A user of the data logged in with a plate, as paying and reserving need. */
    static void loginWithPlate(String userID) {
        login(userID);
        // The plate is written to the stored config directly rather than entered through the
        // billing screen.
        config().setUserplate("辽B12345");
    }

    /** Runs the time wheel the caller opened and confirms its first item. */
    static void pickFirstTime(Activity caller) {
        Intent started = next(caller);
        AddTimeActivity picker = start(AddTimeActivity.class, started);
        click(picker, R.id.confrim_sub);
        returnTo(caller, started, picker);
    }

    /** Runs the time wheel the caller opened, turns it back from the first time to the last, and confirms it. */
    static void pickLastTime(Activity caller) {
        Intent started = next(caller);
        AddTimeActivity picker = start(AddTimeActivity.class, started);
        WheelView wheel = picker.findViewById(R.id.timepicker);
        // The touch starts at the wheel's vertical middle, at x 50.
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // The loop drags down 5 pixels every 100 ms and stops as soon as the current item leaves
        // 0, so the wheel moves only one step.
        while (wheel.getCurrentItem() == 0) {
            t += 100;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y += 5, 0));
        }
        // The release comes 500 ms after the press. The looper then runs for a second so the wheel
        // settles before confirm reads its item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(picker, R.id.confrim_sub);
        returnTo(caller, started, picker);
    }

    /** Runs the time wheel the caller opened and leaves it with its cancel button. */
    static void cancelTime(Activity caller) {
        Intent started = next(caller);
        AddTimeActivity picker = start(AddTimeActivity.class, started);
        // Cancelling leaves the time chosen before as it was; amountDueFollowsTheTimeShown relies
        // on that.
        click(picker, R.id.confrim_exit);
        returnTo(caller, started, picker);
    }

    /** Runs the park picker the caller opened: searches keyword and takes the one park found. */
    static void pickPark(Activity caller, String keyword) {
        Intent started = next(caller);
        PaybyParkingActivity picker = start(PaybyParkingActivity.class, started);
        type(picker, R.id.search_text, keyword);
        // The keyword must find a park, because row 0 is taken without waiting for the list.
        clickRow((ListView) picker.findViewById(R.id.item_lv), 0);
        await(picker::isFinishing);
        returnTo(caller, started, picker);
    }

    /** Runs the coupon list the caller opened and taps the coupon at position. */
    static void pickCoupon(Activity caller, int position) {
        Intent started = next(caller);
        PayWithCouponActivity coupons = start(PayWithCouponActivity.class, started);
        // Positions follow the list's order; position 0 in these tests is the coupon worth 3.
        clickRow((ListView) coupons.findViewById(R.id.coupons_lv), position);
        returnTo(caller, started, coupons);
    }

    /**
     * On an order form (its rows under form, its pickers started by host) at 中山广场停车场: the last
     * time (1个月, 600) stays chosen when the time picker is left, so a coupon of 3 leaves 597 due;
     * after the park is changed to 人民路 (fewer times), the coupon leaves nothing due until one of
     * its times is picked (1天, 40).
     */
    static void amountDueFollowsTheTimeShown(Activity host, View form) {
        click(form.findViewById(R.id.order_times_rl));
        // The last time at 中山广场停车场 is 1个月, charged 600.
        pickLastTime(host);
        click(form.findViewById(R.id.order_times_rl));
        // Leaving the picker by cancel must keep 1个月 rather than fall back to the first time.
        cancelTime(host);
        click(form.findViewById(R.id.order_coupon_rl));
        pickCoupon(host, 0);
        assertEquals("1个月", text(form, R.id.my_times));
        // 600 minus the coupon's 3 is 597.0.
        assertEquals("597.0", text(form, R.id.act_money));

        click(form.findViewById(R.id.order_parking_rl));
        // Changing the park clears the time, because 1个月 is not among 人民路's times.
        pickPark(host, "人民");
        click(form.findViewById(R.id.order_coupon_rl));
        pickCoupon(host, 0);
        // With a coupon but no time, nothing is shown as due.
        assertEquals("", text(form, R.id.act_money));
        click(form.findViewById(R.id.order_times_rl));
        pickFirstTime(host);
        // 人民路's first time is 1天 at 40; minus 3 it leaves 37.0.
        assertEquals("37.0", text(form, R.id.act_money));
    }

    /**
     * On a screen searching partner parks by name: after a search that finds nothing, two keywords
     * typed at once list only the parks of the second (停车: three), and pulling up asks for its page 2.
     */
    static void searchesTheLastKeywordAndPagesOn(Activity screen) {
        ListView list = screen.findViewById(R.id.item_lv);
        type(screen, R.id.search_text, "火星");
        awaitToast("无搜索结果");
        // The list grows as requests reach the backend, and the awaits below rely on that.
        List<JsonObject> asked = MapBackend.requests("FsGetPanterParkForName");
        type(screen, R.id.search_text, "人民");
        type(screen, R.id.search_text, "停车");
        await(() -> asked.size() == 2 && list.getAdapter().getCount() == 3);
        // The earlier keyword's answer may arrive late; waiting shows it does not replace the
        // three parks of 停车.
        settle(); // the first keyword's answer is in too
        assertEquals(3, list.getAdapter().getCount());

        PullToRefreshLayout pull = screen.findViewById(R.id.refresh_view);
        pullUp(pull);
        // Pulling up ends once the footer shows load_finish; by then the third request must have
        // gone out.
        await(() -> screen.getString(R.string.load_finish).equals(footer(pull)));
        assertEquals(3, asked.size());
        assertEquals("停车", asked.get(2).get("keyword").getAsString());
        // The next page goes with the last keyword typed, 停车, not with 人民.
        assertEquals("2", asked.get(2).get("page").getAsString());
    }

    /** Lets the main looper run for a second, so that the answers on their way arrive. */
    static void settle() {
        long until = System.currentTimeMillis() + 1000;
        // await runs until the clock passes the mark, so pending answers can be delivered in that
        // second.
        await(() -> System.currentTimeMillis() > until);
    }

    /** An order made by FSCREATEPAYORDER for the stored user at P001, as the order tab makes it. */
    public static UserPayOrderEntity payOrder(String time, String couponsNo) {
        // The callback cannot assign a local, so the answer goes into a one-slot array.
        Object[] answer = new Object[1];
        new OrderController().createPayOrder(RuntimeEnvironment.getApplication().getString(R.string.FSCREATEPAYORDER),
                "P001", time, 0, couponsNo, "1", 1.0, data -> answer[0] = data);
        // The answer comes through the callback, so the call is waited on before the result is
        // read.
        await(() -> answer[0] != null);
        @SuppressWarnings("unchecked")
        RetEntity<UserPayOrderEntity> entity = (RetEntity<UserPayOrderEntity>) answer[0];
        // The order is unwrapped from the answer's result without checking a status, so a refused
        // request fails here.
        return entity.result.userPayOrder;
    }
}
