/*
 * Tests daily sign-in on SignActivity and the lucky wheel on LuckActivity with Robolectric against
 * the local server, which LuckBackend can steer to a chosen prize. Each test logs in as a numbered
 * user whose server state fixes the starting draw count, then waits for that count to show.
 * Calendar days are found by their yyyy-MM-dd tag, and request counts come from a listener on the
 * shared Volley queue. Spins are completed by stepping the pointer's animation to its end and
 * reading the rotation from its matrix.
 */
package com.solreren.didipark.ui.activity.luck;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.solreren.didipark.R;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didipark.ui.activity.mine.wallet.BalanceinquiryActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import parkservice.LuckBackend;
import parkservice.ParkServer;

/** Daily sign-in (SignActivity) and the lucky wheel (LuckActivity), against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    /** The prizes of the data, each with where the pointer stops for it: 90 less the answered angle. */
    private static final Map<String, List<Integer>> PRIZES = Map.of("谢谢参与", List.of(60, 120),
            "停车代金券5元", List.of(0), "停车代金券10元", List.of(300), "再来一次", List.of(240), "现金红包2元", List.of(180));

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    private static SignActivity openSign(String userID, String draws) {
        // The phone is 1380000 followed by the id, so 1001 gives 13800001001, the same phone used
        // where a test logs in directly.
        login(userID, "1380000" + userID);
        SignActivity sign = start(SignActivity.class, null);
        // Waiting on the draw count shows the screen's load has finished. The count is passed as
        // text, such as "2" for user 1002.
        awaitText(sign, R.id.tv_rolltimes, "可抽奖" + draws + "次");
        return sign;
    }

    private static TextView day(SignActivity sign, String date) {
        // findViewWithTag returns null when no day in the calendar carries that exact date string.
        return sign.findViewById(R.id.popupwindow_calendar).findViewWithTag(date);
    }

    private static String today() {
        // Formatted like the calendar's day tags, using the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void tappingTodaySignsInMarksTheDayAndEarnsADraw() {
        SignActivity sign = openSign("1001", "0");
        day(sign, today()).performClick();

        awaitText(sign, R.id.tv_rolltimes, "可抽奖1次");
        assertEquals("签到成功,请明日继续", ShadowToast.getTextOfLatestToast());
        assertEquals("连续签到1天", text(sign, R.id.tv_signTimes));
        // Index 3 of getCompoundDrawables is the bottom drawable, which marks a signed day.
        assertNotNull(day(sign, today()).getCompoundDrawables()[3]);
        // Builds the month header without zero padding: month 03 gives the year followed by 年3月.
        String month = today().substring(0, 4) + "年" + Integer.parseInt(today().substring(5, 7)) + "月";
        assertEquals(month, text(sign, R.id.popupwindow_calendar_month));
    }

    @Test
    public void signingTwiceTheSameDayOrTappingAnotherDayOnlyTells() {
        SignActivity sign = openSign("1001", "0");
        // Picks another day of the same month, the 1st, or the 2nd when today is the 1st, so the
        // tap never lands on today.
        String other = today().endsWith("-01") ? today().substring(0, 8) + "02" : today().substring(0, 8) + "01";
        day(sign, other).performClick();
        assertEquals("请选择当天日期", ShadowToast.getTextOfLatestToast());

        day(sign, today()).performClick();
        awaitText(sign, R.id.tv_rolltimes, "可抽奖1次");
        day(sign, today()).performClick();
        // Once today is signed, both today and any other day only show 请明日继续 and earn nothing
        // more.
        assertEquals("请明日继续", ShadowToast.getTextOfLatestToast());
        day(sign, other).performClick();
        assertEquals("请明日继续", ShadowToast.getTextOfLatestToast());
        // Reopened, the day still earned one draw only.
        openSign("1001", "1");
    }

    @Test
    public void failedSignInLeavesTodayOpenToTryAgain() {
        SignActivity sign = openSign("1001", "0");
        networkDown();
        day(sign, today()).performClick();
        awaitToast(sign.getString(R.string.common_neterror));
        // The failed request leaves no bottom mark, so today stays open to tap.
        assertNull(day(sign, today()).getCompoundDrawables()[3]);
        day(sign, today()).performClick();
        assertNotEquals("请明日继续", ShadowToast.getTextOfLatestToast());  // asked again instead
    }

    /** The requests to the endpoint from now on: {sent, answered and handled}. */
    private static int[] requests(String endpoint) {
        // count[0] counts REQUEST_QUEUED and count[1] REQUEST_FINISHED for URLs ending with the
        // endpoint. The returned array is live and keeps changing as the listener fires.
        int[] count = new int[2];
        NetManager.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (request.getUrl().endsWith(endpoint) && event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                count[0]++;
            } else if (request.getUrl().endsWith(endpoint) && event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                count[1]++;
            }
        });
        return count;
    }

    @Test
    public void signInAnsweredAfterLeavingCountsAndCrashesNothing() {
        login("1001", "13800001001");
        ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, null).setup();
        awaitText(controller.get(), R.id.tv_rolltimes, "可抽奖0次");
        int[] signIn = requests("FsDoUserSign");
        synchronized (ParkServer.class) {  // the server answers once the screen is gone
            day(controller.get(), today()).performClick();
            controller.pause().stop().destroy();
        }
        // One finished request shows the late answer was delivered after destroy without a crash.
        // Reopening then proves the sign-in still earned its draw.
        await(() -> signIn[1] == 1);
        openSign("1001", "1");
    }

    @Test
    public void guestIsSentToLoginAndNothingLoads() {
        SignActivity sign = start(SignActivity.class, null);
        // A guest is sent to login at once, and the draw count keeps its initial text because
        // nothing is loaded.
        assertTrue(sign.isFinishing());
        assertEquals(LoginWithPwdActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        assertEquals("可抽奖0次", text(sign, R.id.tv_rolltimes));
    }

    @Test
    public void walletButtonOpensTheWallet() {
        SignActivity sign = openSign("1001", "0");
        sign.findViewById(R.id.go_balance).performClick();
        assertEquals(BalanceinquiryActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the pointer's spin to its end, as drawing frames would; the angle it stops at (0 up). */
    private static int finishSpin(View pointer) {
        // Robolectric never draws the spin, so its transformation is computed by hand.
        Animation spin = pointer.getAnimation();
        Transformation t = new Transformation();
        // The first call sets the animation's start time. Sampling just past start plus duration
        // gives the final transformation, and the idle then runs whatever the animation's end
        // posted.
        spin.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
        spin.getTransformation(spin.getStartTime() + spin.getDuration() + 1, t);
        shadowOf(Looper.getMainLooper()).idle();
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // atan2 of the skew-Y and scale-X entries recovers the rotation in degrees. Adding 360 and
        // taking the remainder maps -60 to 300.
        return (int) (Math.round(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]))) + 360) % 360;
    }

    @Test
    public void drawsSpinToTheAnsweredPrizeUntilNoneAreLeftAndWonCouponsJoinTheWallet() {
        SignActivity sign = openSign("1002", "2");
        sign.findViewById(R.id.tv_rolltimes).performClick();
        Intent started = shadowOf(sign).getNextStartedActivity();
        assertEquals(LuckActivity.class.getName(), started.getComponent().getClassName());

        LuckActivity luck = start(LuckActivity.class, started);
        View pointer = luck.findViewById(R.id.start_btn);
        // The wheel's net image showing, plus a second of clock, lets the wheel finish loading
        // before the pointer is checked.
        await(() -> luck.findViewById(R.id.luckypan_net).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, pointer.getVisibility());

        // 再来一次 keeps its draw; each coupon spends one.
        String[] won = {"再来一次", "停车代金券10元", "停车代金券10元"};
        for (int i = 0; i < won.length; i++) {
            // Forces the server's next answer to this prize so the stop angle can be checked
            // against PRIZES.
            LuckBackend.onlyPrize(won[i]);
            pointer.performClick();
            // Waits until the answer has started the 4000 ms spin on the pointer.
            await(() -> pointer.getAnimation() != null && pointer.getAnimation().getDuration() == 4000);
            int stop = finishSpin(pointer);
            String prize = ShadowToast.getTextOfLatestToast();
            // The toast names the prize, and its stop angle must be one listed for it, such as 300
            // for 停车代金券10元.
            assertTrue(prize + " at " + stop, prize.equals(won[i]) && PRIZES.get(prize).contains(stop));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Two seconds after each result, the wheel is finishing only after the last spin.
            // Because 再来一次 gives its draw back, two draws cover three spins.
            assertEquals(i == won.length - 1, luck.isFinishing());
        }

        click(sign, R.id.go_balance);
        BalanceinquiryActivity wallet = follow(sign, BalanceinquiryActivity.class);
        click(wallet, R.id.preferential);
        // The list is null-checked before counting because it may not exist until the tab loads.
        // The two coupons plus the wallet's own make three, and the last shows ¥10.
        await(() -> wallet.findViewById(R.id.coupons_lv) != null && ((ListView) wallet.findViewById(R.id.coupons_lv)).getCount() == 3);
        assertEquals("¥10", row(wallet.findViewById(R.id.coupons_lv), 2, R.id.prefer_tv));
    }

    @Test
    public void refusedWheelIsAskedAgainOnceOnly() {
        login("1009", "13800001009");  // an account that the service does not know
        int[] wheel = requests("FsGetRollListReg");
        start(LuckActivity.class, null);
        // The unknown account's wheel request is refused and asked once more, so two queued
        // requests are seen once two have finished.
        await(() -> wheel[1] >= 2);
        assertEquals(2, wheel[0]);
    }

    @Test
    public void noDrawsLeftShowsZeroOrClosesTheWheel() {
        SignActivity sign = openSign("1001", "0");
        sign.findViewById(R.id.tv_rolltimes).performClick();
        // With no draws, the sign screen only toasts and starts nothing.
        assertEquals("可抽奖次数为0次", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sign).getNextStartedActivity());

        LuckActivity luck = start(LuckActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opened directly, the wheel closes on the first press and shows the used-up toast.
        luck.findViewById(R.id.start_btn).performClick();
        await(luck::isFinishing);
        assertEquals("抽奖次数已用完,请明天继续", ShadowToast.getTextOfLatestToast());
    }
}
