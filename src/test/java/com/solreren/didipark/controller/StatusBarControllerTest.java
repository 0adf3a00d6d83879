/*
 * Checks what notification a push turns into: notify hands the push to the controller, then reads
 * back from Robolectric's notification shadow the ticker, the title, the text and the intent
 * behind a tap. A test pushes several times and expects exactly one notification after each push,
 * so a new push must replace the previous notification instead of adding another.
 */
package com.solreren.didipark.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solreren.didipark.entity.push.JPushEntity;
import com.solreren.didipark.ui.activity.mine.information.InforMationActivity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkMessageDetailActivity;
import com.solreren.didipark.ui.activity.mine.wallet.BalanceinquiryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push as a receiver would hand it over: one notification, whose tap opens the code's screen. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarControllerTest {

    private static Intent notify(String code, String message) {
        JPushEntity push = new JPushEntity();
        push.code = code;
        push.message = message;
        // The second argument is the raw payload; "{}" is an empty JSON object.
        StatusBarController.getInstance().notifySysMsg(push, "{}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        // Fetched by id 0 with no tag; a notification posted under another id leaves this null,
        // and the next line fails.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(message, notification.tickerText);
        assertEquals("停车", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(message, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is the one the PendingIntent wraps, that is, what a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachCodeOpensItsScreenOnTop() {
        Intent balance = notify("1003", "您的余额有变动");
        assertEquals(BalanceinquiryActivity.class.getName(), balance.getComponent().getClassName());
        // Exactly these three flags are expected, and no others.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                balance.getFlags());
        assertEquals(ParkMessageDetailActivity.class.getName(),
                notify("1001", "订单已支付").getComponent().getClassName());
        assertEquals(InforMationActivity.class.getName(),
                notify("1007", "停车资讯更新").getComponent().getClassName());
    }

    @Test
    public void anyOtherCodeOpensTheMessages() {
        assertEquals(InforMationActivity.class.getName(), notify("2001", "系统维护通知").getComponent().getClassName());
        // A null code must not throw; it falls through to the messages screen like any unknown
        // code.
        assertEquals(InforMationActivity.class.getName(), notify(null, "欢迎使用").getComponent().getClassName());
    }
}
