/*
 * Robolectric tests of the wallet flows for a user logged in by setUp: recharge on the balance
 * page, the coupon tab, withdrawal, and binding an Alipay or WeChat account. openWallet waits
 * until the balance text arrives. openWithdrawal builds the withdrawal screen with the balance
 * passed as an extra and waits until either the bound-account panel or the bind prompt is visible.
 * PayTask.setAnswerPaidForTest switches whether a payment answers as paid, and tearDown resets it
 * after every test. Several tests take the unanswered requests or listen on the request queue,
 * leave a page before its answer, and wait until nothing is pending.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.solreren.didipark.R;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.core.pay.alipay.Alipay;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet from the profile menu: balance and recharge, coupons, withdrawal to a bound account,
 * binding an account. Seed: user 1001 has 100.00 and two coupons, no account; user 1002 has 2.00
 * and an Alipay account.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
        login("1001");
    }

    @After
    public void tearDown() {
        // Resets the flag so a test that switched to paid answers cannot carry that into the next
        // one.
        PayTask.setAnswerPaidForTest(false);
    }

    /** The wallet as the profile menu opens it, once its balance has come. */
    private static BalanceinquiryActivity openWallet(String balance) {
        BalanceinquiryActivity wallet = start(BalanceinquiryActivity.class, new Intent());
        awaitText(wallet, R.id.mybalance, balance);
        return wallet;
    }

    /** The withdrawal screen as the wallet opens it, once the bound accounts have come. */
    private static ActivityController<BalanceProposeActivity> openWithdrawal(String balance, int shown) {
        // The balance reaches this screen only through the intent extra, so a stale value can be
        // passed to exercise the server's own check.
        ActivityController<BalanceProposeActivity> controller = Robolectric.buildActivity(
                BalanceProposeActivity.class, new Intent().putExtra("balance", balance)).setup();
        // shown is the view expected once the accounts have arrived: show_info when an account is
        // bound, bind_check when none is.
        await(() -> controller.get().findViewById(shown).getVisibility() == View.VISIBLE);
        return controller;
    }

    @Test
    public void alipayRechargeUnpaidKeepsTheBalanceAndPaidReloadsIt() {
        BalanceinquiryActivity wallet = openWallet("100.00");
        // The fifty button fills the amount field with 50.
        click(wallet, R.id.wallet_fifty);
        assertEquals("50", text(wallet, R.id.input_wallet));
        click(wallet, R.id._confirmrecharge);
        // By default the payment answers unpaid, so a failure toast follows and the balance stays
        // 100.00.
        awaitToast("支付失败");
        // The balance is asked for again, which empties the amount.
        awaitText(wallet, R.id.input_wallet, "");
        assertEquals("100.00", text(wallet, R.id.mybalance));

        // With paid answers, the ten recharge succeeds and the reload clears the amount again.
        PayTask.setAnswerPaidForTest(true);
        click(wallet, R.id.wallet_ten);
        click(wallet, R.id._confirmrecharge);
        awaitToast("支付成功");
        awaitText(wallet, R.id.input_wallet, "");
    }

    @Test
    public void rechargeAmountsAndWaysThatGoNowhere() {
        BalanceinquiryActivity wallet = openWallet("100.00");
        // An empty field, 0, 0.001 and a lone dot each get their own refusal toast.
        click(wallet, R.id._confirmrecharge);
        awaitToast("输入金额错误");
        type(wallet, R.id.input_wallet, "0");
        click(wallet, R.id._confirmrecharge);
        awaitToast("输入金额不能为0元");
        type(wallet, R.id.input_wallet, "0.001");
        click(wallet, R.id._confirmrecharge);
        awaitToast("充值金额不对");
        type(wallet, R.id.input_wallet, ".");
        click(wallet, R.id._confirmrecharge);
        awaitToast("输入金额错误");

        // UnionPay is refused outright; WeChat can be picked and act_money follows the typed 20,
        // but its recharge only reports an upgrade in progress.
        click(wallet, R.id.pay_item_unionPay);
        awaitToast("暂不支持");
        click(wallet, R.id.pay_item_wechat);
        type(wallet, R.id.input_wallet, "20");
        assertEquals("20", text(wallet, R.id.act_money));
        click(wallet, R.id._confirmrecharge);
        awaitToast("升级中 ...");
    }

    @Test
    public void couponTabListsCouponsAndATapShowsOne() {
        BalanceinquiryActivity wallet = openWallet("100.00");
        click(wallet, R.id.preferential);
        // The coupon list view may not exist until its tab is shown, hence the null check inside
        // the wait.
        await(() -> wallet.findViewById(R.id.coupons_lv) != null
                && wallet.findViewById(R.id.coupons_lv).getVisibility() == View.VISIBLE);
        ListView coupons = wallet.findViewById(R.id.coupons_lv);
        assertEquals(2, coupons.getCount());
        // Row 1 is the 20 yuan coupon; its detail shows the number, amount, end date and scope,
        // and btn_c closes it.
        assertEquals("¥20", row(coupons, 1, R.id.prefer_tv));

        clickRow(coupons, 1);
        CouponInfoActivity coupon = follow(wallet, CouponInfoActivity.class);
        awaitText(coupon, R.id.c_no, "C1001B");
        assertEquals("20元", text(coupon, R.id.c_money));
        assertEquals("2030-12-31", text(coupon, R.id.end_date));
        assertEquals("全部合作车场停车缴费可用,每笔订单限用一张", text(coupon, R.id.coupon_scope_message));
        click(coupon, R.id.btn_c);
        assertTrue(coupon.isFinishing());
    }

    @Test
    public void bothPagesComeBackWhenTheWalletIsRecreated() {
        // Recreating on the balance page, and again after switching to coupons, must both bring
        // the balance back.
        ActivityController<BalanceinquiryActivity> controller =
                Robolectric.buildActivity(BalanceinquiryActivity.class, new Intent()).setup();
        awaitText(controller.get(), R.id.mybalance, "100.00");
        controller.recreate();
        awaitText(controller.get(), R.id.mybalance, "100.00");
        click(controller.get(), R.id.preferential);
        await(() -> controller.get().findViewById(R.id.coupons_lv) != null);
        controller.recreate();
        awaitText(controller.get(), R.id.mybalance, "100.00");
    }

    @Test
    public void aPaymentThatAnswersAfterTheWalletPageWasLeftIsDropped() throws InterruptedException {
        BalanceinquiryActivity wallet = openWallet("100.00");
        // Becomes true at the first REQUEST_NETWORK_DISPATCH_FINISHED event and stays true,
        // because compareAndSet only succeeds while the value is still false.
        AtomicBoolean ordered = new AtomicBoolean();
        NetManager.getInstance().getRequestQueue().addRequestEventListener((request, event) ->
                ordered.compareAndSet(false, event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED));
        click(wallet, R.id.wallet_ten);
        wallet.findViewById(R.id._confirmrecharge).performClick();
        // The coupons tab is tapped once the recharge order is answered, before the answer is
        // handled: the payment (on a thread of its own) starts, then answers a wallet page that is gone.
        for (int i = 0; i < 6000 && !ordered.get(); i++) {
            // Up to 6000 steps of 5 ms, about 30 seconds, without idling the main looper, so the
            // order's answer waits unhandled while the tab is switched.
            Thread.sleep(5); // the main looper waits
        }
        wallet.findViewById(R.id.preferential).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Joins every thread whose stack mentions Alipay for up to 10 seconds each, so the payment
        // has answered before the final idle delivers that answer to the page that is gone.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.toString(thread.getValue()).contains(Alipay.class.getName())) {
                thread.getKey().join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersThatComeAfterTheirPageWasLeftAreDropped() {
        BalanceinquiryActivity wallet = openWallet("100.00");
        // With no network, quick taps (coupons, recharge, wallet, coupons) leave each page before
        // its answer.
        networkDown();
        Set<Request<?>> pending = unanswered();
        // The wallet tab's request cannot be answered with the network down, and the set must
        // empty before the quick taps begin.
        click(wallet, R.id.wallet);
        await(pending::isEmpty);
        type(wallet, R.id.input_wallet, "10");
        // No idling between these taps, so each page is left before its request settles.
        wallet.findViewById(R.id.preferential).performClick();
        wallet.findViewById(R.id._confirmrecharge).performClick();
        wallet.findViewById(R.id.wallet).performClick();
        wallet.findViewById(R.id.preferential).performClick();
        await(pending::isEmpty);
    }

    @Test
    public void anUnbindingThatComesAfterTheWithdrawalClosedIsDropped() {
        login("1002");
        Set<Request<?>> pending = unanswered();
        ActivityController<BalanceProposeActivity> withdrawal = openWithdrawal("2.00", R.id.show_info);
        // The menu entry 解除绑定 sends the unbind request, and the screen is destroyed before the
        // answer comes.
        click(withdrawal.get(), R.id.iv_main_right);
        byText(withdrawal.get(), "解除绑定").performClick();
        withdrawal.pause().stop().destroy();
        await(pending::isEmpty);
    }

    @Test
    public void withdrawalGoesToTheBoundAccountAndTheWalletShowsTheRest() {
        // A fresh install stores no bind type that matches the account ("2"): its only account is
        // taken.
        login("1002");
        ActivityController<BalanceinquiryActivity> walletController =
                Robolectric.buildActivity(BalanceinquiryActivity.class, new Intent()).setup();
        BalanceinquiryActivity wallet = walletController.get();
        awaitText(wallet, R.id.mybalance, "2.00");
        // wallet_message opens the withdrawal screen, which shows the single Alipay account and
        // the 2.0 passed from the wallet.
        click(wallet, R.id.wallet_message);
        BalanceProposeActivity withdrawal = follow(wallet, BalanceProposeActivity.class);
        ViewGroup account = withdrawal.findViewById(R.id.show_info);
        await(() -> account.getVisibility() == View.VISIBLE);
        assertEquals("目前绑定的账户:li@example.com", ((TextView) account.getChildAt(2)).getText().toString());
        assertEquals("2.0", text(withdrawal, R.id.pay_balance_money));

        // Withdrawing 1.5 of 2.00 starts the success page, which names the amount and the account.
        type(withdrawal, R.id.pay_in_money, "1.5");
        click(withdrawal, R.id.pay_submit);
        Intent started = next(withdrawal);
        ActivityController<SuccessActivity> success = Robolectric.buildActivity(SuccessActivity.class, started).setup();
        assertEquals("转出申请已提交,1.5元将在1-3个工作日内转入li@example.com",
                text(success.get(), R.id.success_message));

        // Leaving the success page brings the wallet back, which asks for the balance again.
        success.pause().stop().destroy();
        // Destroying the success page starts the wallet again; delivering that intent to the
        // existing controller makes it reload the balance: 2.00 - 1.5 = 0.50.
        Intent back = next(success.get());
        assertEquals(BalanceinquiryActivity.class.getName(), back.getComponent().getClassName());
        walletController.newIntent(back);
        awaitText(wallet, R.id.mybalance, "0.50");
    }

    @Test
    public void unbindingThroughTheSheetLeavesNoAccountToWithdrawTo() {
        login("1002");
        BalanceProposeActivity withdrawal = openWithdrawal("2.00", R.id.show_info).get();
        click(withdrawal, R.id.iv_main_right);
        click(byText(withdrawal, "解除绑定"));
        awaitToast("解除绑定成功");
        // After unbinding, the bind prompt shows and the stored bind type is empty, so a
        // withdrawal first asks for an account to be bound.
        await(() -> withdrawal.findViewById(R.id.bind_check).getVisibility() == View.VISIBLE);
        assertEquals("", config().getBindType());

        type(withdrawal, R.id.pay_in_money, "1");
        click(withdrawal, R.id.pay_submit);
        awaitToast("请先绑定转出方式");
    }

    @Test
    public void boundAlipayAccountShowsOnReturnAndTakesTheWithdrawal() {
        // User 1001 has no account, so the screen waits for the bind prompt.
        ActivityController<BalanceProposeActivity> controller = openWithdrawal("100.00", R.id.bind_check);
        BalanceProposeActivity withdrawal = controller.get();
        click(withdrawal, R.id.pay_way);
        BindCardActivity ways = follow(withdrawal, BindCardActivity.class);
        assertEquals(View.VISIBLE, ways.findViewById(R.id.bind_ali_se).getVisibility());
        click(ways, R.id.alipay);
        BindUserbyAliActivity form = follow(ways, BindUserbyAliActivity.class);
        type(form, R.id.bind_name, "王小明");
        type(form, R.id.bind_no, "wang@example.com");
        click(form, R.id.bind_submit);
        SuccessActivity success = follow(form, SuccessActivity.class);
        assertEquals("支付宝帐号绑定成功", text(success, R.id.success_message));
        // An Alipay binding stores bind type 1; the WeChat test below shows a WeChat binding
        // storing 0.
        assertEquals("1", config().getBindType());

        // Back on the withdrawal screen (SuccessActivity brings it back) the account shows.
        controller.pause().stop().restart().resume();
        ViewGroup account = withdrawal.findViewById(R.id.show_info);
        await(() -> account.getVisibility() == View.VISIBLE);
        assertEquals("目前绑定的账户:wang@example.com", ((TextView) account.getChildAt(2)).getText().toString());
        // 30 of the 100.00 balance goes to the newly bound account.
        type(withdrawal, R.id.pay_in_money, "30");
        click(withdrawal, R.id.pay_submit);
        assertEquals("转出申请已提交,30元将在1-3个工作日内转入wang@example.com",
                follow(withdrawal, SuccessActivity.class).success_message.getText().toString());
    }

    @Test
    public void weChatBindingChecksItsFieldsAndItsAccountShowsAmongTheWays() {
        BindUserbyWxActivity form = start(BindUserbyWxActivity.class, new Intent());
        // An empty name is refused first, then an empty account.
        click(form, R.id.bind_submit);
        awaitToast("真实姓名不能为空");
        type(form, R.id.bind_name, "王小明");
        click(form, R.id.bind_submit);
        awaitToast("微信帐号不能为空");
        type(form, R.id.bind_no, "wx_wang");
        click(form, R.id.bind_submit);
        // Success goes back to the withdrawal screen with CLEAR_TOP and SINGLE_TOP, so an existing
        // instance is reused, and the form finishes.
        Intent back = next(form);
        assertEquals(BalanceProposeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertEquals("微信帐号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", config().getBindType());
        assertTrue(form.isFinishing());

        // On the ways screen the WeChat panel then shows the bound account and its selected mark.
        BalanceProposeActivity withdrawal = openWithdrawal("100.00", R.id.show_info).get();
        click(withdrawal, R.id.pay_way);
        BindCardActivity ways = follow(withdrawal, BindCardActivity.class);
        ViewGroup weChat = ways.findViewById(R.id.show_info_weixin);
        assertEquals(View.VISIBLE, weChat.getVisibility());
        assertEquals("目前绑定的账户:wx_wang", ((TextView) weChat.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, ways.findViewById(R.id.bind_weixin_se).getVisibility());
    }

    @Test
    public void withdrawalAmountsTheScreenAndTheServerRefuse() {
        login("1002");
        BalanceProposeActivity withdrawal = openWithdrawal("2.00", R.id.show_info).get();
        // The screen refuses 0 and an empty field; 5 exceeds the 2.00 balance and is refused with
        // the field cleared.
        type(withdrawal, R.id.pay_in_money, "0");
        click(withdrawal, R.id.pay_submit);
        awaitToast("输入金额不能为0");
        click(withdrawal, R.id.pay_submit);
        awaitToast("请输入转出金额");
        type(withdrawal, R.id.pay_in_money, "5");
        click(withdrawal, R.id.pay_submit);
        awaitToast("余额不足");
        assertEquals("", text(withdrawal, R.id.pay_in_money));

        // A balance shown before it was spent elsewhere: the server refuses more than is left.
        BalanceProposeActivity stale = openWithdrawal("100.00", R.id.show_info).get();
        // Opened with 100.00 while the account holds 2.00, the screen lets 50 through and the
        // server refuses it; the toast is reset so awaitToast sees the new one, and this time the
        // typed amount stays.
        ShadowToast.reset();
        type(stale, R.id.pay_in_money, "50");
        click(stale, R.id.pay_submit);
        awaitToast("余额不足");
        assertEquals("50", text(stale, R.id.pay_in_money));
    }
}
