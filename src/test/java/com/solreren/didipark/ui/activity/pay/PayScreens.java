package com.solreren.didipark.ui.activity.pay;

import static com.solreren.didipark.AppTestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solreren.didipark.R;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.ui.activity.pay.frag.AddTimeActivity;

import org.robolectric.RuntimeEnvironment;

/** What the pay tests share: the time and coupon pickers the screens start, and a new pay order. */
public final class PayScreens {
    private PayScreens() {
    }

    /** A user of the data logged in with a plate, as paying and reserving need. */
    static void loginWithPlate(String userID) {
        login(userID);
        config().setUserplate("辽B12345");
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
        clickRow((ListView) coupons.findViewById(R.id.coupons_lv), position);
        returnTo(caller, started, coupons);
    }

    /** An order made by FSCREATEPAYORDER for the stored user at P001, as the order tab makes it. */
    public static UserPayOrderEntity payOrder(String time, String couponsNo) {
        Object[] answer = new Object[1];
        new OrderController().createPayOrder(RuntimeEnvironment.getApplication().getString(R.string.FSCREATEPAYORDER),
                "P001", time, 0, couponsNo, "1", 1.0, data -> answer[0] = data);
        await(() -> answer[0] != null);
        @SuppressWarnings("unchecked")
        RetEntity<UserPayOrderEntity> entity = (RetEntity<UserPayOrderEntity>) answer[0];
        return entity.result.userPayOrder;
    }
}
