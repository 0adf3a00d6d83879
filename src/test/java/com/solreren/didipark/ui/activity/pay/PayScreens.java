package com.solreren.didipark.ui.activity.pay;

import static com.solreren.didipark.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didipark.R;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.ui.activity.mine.MineScreens;
import com.solreren.didipark.ui.activity.pay.frag.AddTimeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the pay area's tests share: following the screens the app starts, and a new pay order. */
final class PayScreens {
    private PayScreens() {
    }

    /** The next screen the activity starts, waiting for the answers that start it. */
    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view like a user (past ButterKnife's lock on a tap that follows another). */
    static void click(Activity screen, int id) {
        MineScreens.click(screen.findViewById(id));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void awaitText(Activity screen, int id, String expected) {
        await(() -> expected.equals(text(screen, id)));
    }

    /** Hands the screen that the caller started for a result back to the caller, as Android does. */
    static void returnTo(Activity caller, Intent started, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Runs the time wheel the caller opened and confirms its first item. */
    static void pickFirstTime(Activity caller) {
        Intent started = next(caller);
        AddTimeActivity picker = start(AddTimeActivity.class, started);
        click(picker, R.id.confrim_sub);
        returnTo(caller, started, picker);
    }

    /** Runs the coupon list the caller opened and taps the coupon at position. */
    static void pickCoupon(Activity caller, int position) {
        Intent started = next(caller);
        PayWithCouponActivity coupons = start(PayWithCouponActivity.class, started);
        ListView list = coupons.findViewById(R.id.coupons_lv);
        await(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        returnTo(caller, started, coupons);
    }

    /** An order made by FSCREATEPAYORDER for the stored user at P001, as the order tab makes it. */
    static UserPayOrderEntity payOrder(String time, String couponsNo) {
        Object[] answer = new Object[1];
        new OrderController().createPayOrder(RuntimeEnvironment.getApplication().getString(R.string.FSCREATEPAYORDER),
                "P001", time, 0, couponsNo, "1", 1.0, data -> answer[0] = data);
        await(() -> answer[0] != null);
        @SuppressWarnings("unchecked")
        RetEntity<UserPayOrderEntity> entity = (RetEntity<UserPayOrderEntity>) answer[0];
        return entity.result.userPayOrder;
    }
}
