/*
 * Drives the reservation form through its time picker and summary screen against the test server,
 * opened with seller P003 as the map panel does, or with P001. It checks the reservation detail
 * that a paid order opens and the refusal when the wallet is short. It also checks the redirects
 * for a guest or for a user without a plate, and the form when a park has no charges. Each test
 * starts from the fresh server and app state of setUp, and logs in before the form is started,
 * because the form checks login and plate as it opens.
 */
package com.solreren.didipark.ui.activity.pay;

import static com.solreren.didipark.AppTestSupport.*;
import static com.solreren.didipark.ui.activity.pay.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solreren.didipark.R;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.ui.activity.login.BillingActivity;
import com.solreren.didipark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkReserveDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import parkservice.DataBackend;

/** Reserving a partner park from the map's panel: login and plate first, paid from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class CreateReserveOrderActivityTest {
    /** As the map panel opens it for a partner park. */
    private static final Intent P003 = new Intent().putExtra("sellerId", "P003");

    @Before
    public void setUp() {
        // The server is started before the app is reset, so every test sees the same backend data
        // and begins with no stored login; guestIsSentToLogIn relies on that.
        startServer();
        resetApp();
    }

    /** Picks the park's first time and confirms it on the summary screen. */
    private static PayReserveOrderActivity reserveFirstTime() {
        // Callers must be logged in with a plate, or the form starts another screen and the picker
        // below is never reached.
        CreateReserveOrderActivity screen = start(CreateReserveOrderActivity.class, P003);
        // The park name arrives asynchronously, so waiting for it keeps the time row from being
        // tapped before the park's times are loaded.
        awaitText(screen, R.id.my_parking, "人民路地下停车场");
        click(screen, R.id.order_times_rl);
        pickFirstTime(screen);
        // At P003 the first time is 1天, charged 40.0 with no coupon chosen; the summary below
        // shows the same time.
        assertEquals("40.0", text(screen, R.id.act_money));
        click(screen, R.id.order_submit);
        // The summary is started from the intent the form asked for, so what it shows comes only
        // from that intent.
        PayReserveOrderActivity summary = start(PayReserveOrderActivity.class, next(screen));
        assertEquals("人民路地下停车场", text(summary, R.id.my_parking));
        assertEquals("1天", text(summary, R.id.order_park_time_tv));
        // Confirming on the summary asks for payment from the wallet. Callers read the outcome
        // either from the summary's next intent or from a toast.
        click(summary, R.id.order_submit);
        return summary;
    }

    @Test
    public void reservesThePark() {
        loginWithPlate("1001");
        PayReserveOrderActivity summary = reserveFirstTime();
        // User 1001 can cover the 40, so the summary opens ParkReserveDetailActivity with the
        // order as its userOrder extra.
        Intent detail = next(summary);
        assertEquals(ParkReserveDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderEntity order = (OrderEntity) detail.getSerializableExtra("userOrder");
        // reserveStatus "1" marks the reservation; actual "40" is the 40.0 charged, written
        // without decimals, and the plate is the one loginWithPlate stored.
        assertEquals("1", order.reserveStatus);
        assertEquals("40", order.actual);
        assertEquals("辽B12345", order.licensePlate);
        assertEquals("40", text(start(ParkReserveDetailActivity.class, detail), R.id.order_park_money_tv));
    }

    @Test
    public void refusedWhenTheWalletIsShort() {
        // A wallet of 2 is short of the 40 charged, so confirming ends in the toast and opens no
        // detail.
        loginWithPlate("1002"); // 2 in the wallet
        reserveFirstTime();
        awaitToast("余额不足");
    }

    @Test
    public void guestIsSentToLogIn() {
        CreateReserveOrderActivity screen = start(CreateReserveOrderActivity.class, P003);
        // With no login, the form starts the login screen and finishes itself instead of loading
        // the park.
        assertEquals(LoginWithPwdActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userWithoutPlateIsAskedForOneThenGoesOnWithThePark() {
        login("1001");
        CreateReserveOrderActivity screen = start(CreateReserveOrderActivity.class, P003);
        Intent asked = next(screen);
        assertEquals(BillingActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("请先绑定车牌号", ShadowToast.getTextOfLatestToast());
        // The plate prompt comes before the park is loaded, so the park row is still empty.
        assertEquals("", text(screen, R.id.my_parking));

        BillingActivity billing = start(BillingActivity.class, asked);
        // The plate is typed in lower case; the form later shows it as 辽B4H6J1.
        type(billing, R.id.et_billing_lic_card, "辽b4h6j1");
        click(billing, R.id.billing_save);
        await(billing::isFinishing);
        // Only after billing returns does the form go on and load the park it was opened with.
        returnTo(screen, asked, billing);
        awaitText(screen, R.id.my_parking, "人民路地下停车场");
        assertEquals("辽B4H6J1", text(screen, R.id.my_billing));
    }

    @Test
    public void theAmountDueIsThatOfTheTimeShown() {
        loginWithPlate("1001");
        // P001 is the park that the shared check expects at the start, with its month-long time.
        CreateReserveOrderActivity screen = start(CreateReserveOrderActivity.class,
                new Intent().putExtra("sellerId", "P001"));
        awaitText(screen, R.id.my_parking, "中山广场停车场");
        amountDueFollowsTheTimeShown(screen, screen.getWindow().getDecorView());
    }

    @Test
    public void parkWithoutChargesHasNoTimeToPick() {
        // Charges are removed before the form starts, so it loads P003 with no times. Confirming
        // the picker then leaves the time row empty, and submitting is refused with the 请选择停车时间
        // prompt.
        DataBackend.noCharges("P003");
        loginWithPlate("1001");
        CreateReserveOrderActivity screen = start(CreateReserveOrderActivity.class, P003);
        awaitText(screen, R.id.my_parking, "人民路地下停车场");
        click(screen, R.id.order_times_rl);
        pickFirstTime(screen);
        assertEquals("", text(screen, R.id.my_times));
        click(screen, R.id.order_submit);
        assertEquals("请选择停车时间", ShadowToast.getTextOfLatestToast());
    }
}
