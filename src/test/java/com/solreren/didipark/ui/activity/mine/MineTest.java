/*
 * Drives the profile hub, feedback and sharing screens with Robolectric against the local server,
 * starting each test from a running server and reset app state. Menu rows are tapped by position,
 * and the started screen is read back through next. Logout is checked against the config store and
 * the cached pictures directory. Sharing is checked through the last share OnekeyShare recorded
 * and by fetching the shared page. Pending Volley requests are tracked to show that a share screen
 * closed early leaves none hanging.
 */
package com.solreren.didipark.ui.activity.mine;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.solreren.didipark.R;
import com.solreren.didipark.sharesdk.onekeyshare.OnekeyShare;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;
import com.solreren.didipark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didipark.ui.activity.login.MyinfosActivity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkMessagesActivity;
import com.solreren.didipark.ui.activity.mine.wallet.BalanceinquiryActivity;
import com.solreren.didipark.ui.activity.mysetting.AboutActivity;
import com.solreren.didipark.ui.activity.mysetting.MySettingActivity;
import com.solreren.didipark.util.AttPathUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile hub, feedback and sharing, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    /** The screen the profile menu's row opens. */
    private static Intent item(MyselfActivity me, int position) {
        ListView lv = (ListView) me.findViewById(R.id.myself_lv);
        lv.performItemClick(null, position, position);
        // next returns the screen this tap started, so each call must tap a row that starts one.
        return next(me);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void profileHubShowsTheUserAndOpensEachItem() {
        login("1001");
        // Set locally before the hub opens, so the name row has a known value.
        config().setUserNickName("小王");
        ContainerActivity home = home();
        click(home, R.id.mysetting);
        MyselfActivity me = start(MyselfActivity.class, next(home));
        assertEquals("13800000001", text(me, R.id.myself_login));
        assertEquals("小王", text(me, R.id.myself_name));
        // A logged-in user gets no login button.
        assertEquals(View.GONE, me.findViewById(R.id.login_btnLogin).getVisibility());

        // Rows 0 to 3 open messages, the wallet, feedback and sharing. Row 4 opens AboutActivity
        // titled 帮助指南, and row 5 passes the about URL.
        assertEquals(ParkMessagesActivity.class.getName(), screen(item(me, 0)));
        assertEquals(BalanceinquiryActivity.class.getName(), screen(item(me, 1)));
        assertEquals(FeedbackActivity.class.getName(), screen(item(me, 2)));
        assertEquals(SharedActivity.class.getName(), screen(item(me, 3)));
        Intent help = item(me, 4);
        assertEquals(AboutActivity.class.getName(), screen(help));
        assertEquals("帮助指南", help.getStringExtra("title"));
        assertEquals(me.getString(R.string.ABOUTUE), item(me, 5).getStringExtra("URL"));
        click(me, R.id.iv_main_right);
        assertEquals(MySettingActivity.class.getName(), screen(next(me)));
        click(me, R.id.myselfinfo_rl);
        assertEquals(MyinfosActivity.class.getName(), screen(next(me)));
    }

    @Test
    public void aGuestIsSentToLogin() {
        MyselfActivity me = start(MyselfActivity.class, new Intent());
        assertEquals("请登录", text(me, R.id.myself_login));
        assertEquals(View.GONE, me.findViewById(R.id.myself_setting_exitload).getVisibility());
        // As a guest, the wallet row leads to login instead.
        assertEquals(LoginWithPwdActivity.class.getName(), screen(item(me, 1)));
        click(me, R.id.myselfinfo_rl);
        assertEquals(LoginWithPwdActivity.class.getName(), screen(next(me)));
    }

    @Test
    public void logoutForgetsTheUserAndThePictureCacheButKeepsTheStartFlags() throws Exception {
        login("1001");
        // Sets an advert path so that logout can be shown to keep it.
        config().setAdvertisePath("/data/advertisement.png");
        File cached = new File(AttPathUtils.getInternalDir(), "bitmap/a.png");
        cached.getParentFile().mkdirs();
        // A 2048-byte file in the bitmap directory stands in for a cached picture that logout must
        // delete.
        Files.write(cached.toPath(), new byte[2048]);
        MyselfActivity me = start(MyselfActivity.class, new Intent());

        click(me, R.id.myself_setting_exitload);
        assertEquals(LoginWithPwdActivity.class.getName(), screen(next(me)));
        assertTrue(me.isFinishing());
        // The user id becomes 9999999999 and the phone empty, while the first-start, mask and
        // advert settings survive.
        assertEquals("9999999999", config().getUserId());
        assertEquals("", config().getUserphone());
        assertFalse(config().isFirstStart());
        assertFalse(config().isFirstMask());
        assertEquals("/data/advertisement.png", config().getAdvertisePath());
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        login("1001");
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
        // Spaces only count as empty: the screen refuses them and stays open.
        type(feedback, R.id.feedback_input, "   ");
        click(feedback, R.id.feedback_submit_nor);
        awaitToast("请输入反馈内容");
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.feedback_input, "希望增加夜间包月");
        click(feedback, R.id.feedback_submit_nor);
        awaitToast("提交成功,感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareShowsTheCodeOfTheLinkWithTheReferCodeAndShares() {
        login("1001");
        config().setReferCode("R1001");
        SharedActivity shared = start(SharedActivity.class, new Intent());
        // The share info arrives asynchronously, so the QR image is checked only after it is
        // stored.
        await(() -> !config().getSharedInfo().isEmpty());
        assertNotNull(((BitmapDrawable) ((ImageView) shared.findViewById(R.id.orcode)).getDrawable()).getBitmap());

        click(shared, R.id.shared_wechat);
        Map<String, Object> shown = OnekeyShare.getLastShown();
        assertEquals("Wechat", shown.get("platform"));
        // The url is the share page with the user's refer code appended. Fetching it from the
        // server shows the page's heading is served.
        assertEquals("https://www.parkservice.example/parkapp/share.html?referCode=R1001", shown.get("url"));
        assertTrue(page((String) shown.get("url")).contains("<h1>停车找车位, 就用停车</h1>"));
    }

    @Test
    public void shareClosedBeforeItsInfoCameDropsTheAnswer() {
        login("1001");
        // Requests sent from here on are tracked in the set. Waiting for it to empty shows the
        // share request ended even though its screen was destroyed first.
        Set<Request<?>> pending = unanswered();
        // Left at once, before the share info has come.
        Robolectric.buildActivity(SharedActivity.class, new Intent()).create().start().stop().destroy();
        await(pending::isEmpty);
    }

    @Test
    public void shareWithoutNetworkClosesUnlessItsInfoIsKept() {
        // Without network and with no stored info, the screen toasts the error and closes.
        networkDown();
        SharedActivity closed = start(SharedActivity.class, new Intent());
        awaitToast(closed.getString(R.string.common_neterror));
        assertTrue(closed.isFinishing());

        // With share info already stored, the screen works offline, stays open and still shares,
        // here to QQ.
        config().setSharedInfo("{\"url\":\"https://www.parkservice.example/parkapp/share.html?referCode=\"}");
        SharedActivity kept = start(SharedActivity.class, new Intent());
        click(kept, R.id.shared_qq);
        assertEquals("QQ", OnekeyShare.getLastShown().get("platform"));
        assertFalse(kept.isFinishing());
    }
}
