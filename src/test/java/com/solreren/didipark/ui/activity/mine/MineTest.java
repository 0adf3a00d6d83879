package com.solreren.didipark.ui.activity.mine;

import static com.solreren.didipark.AppTestSupport.await;
import static com.solreren.didipark.ui.activity.login.Screens.awaitToast;
import static com.solreren.didipark.ui.activity.login.Screens.home;
import static com.solreren.didipark.ui.activity.login.Screens.next;
import static com.solreren.didipark.ui.activity.login.Screens.start;
import static com.solreren.didipark.ui.activity.login.Screens.tap;
import static com.solreren.didipark.ui.activity.login.Screens.text;
import static com.solreren.didipark.ui.activity.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.solreren.didipark.AppTestSupport;
import com.solreren.didipark.R;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.dao.ConfigDao;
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
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile hub, feedback and sharing, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
    }

    private static ConfigDao config() {
        return ConfigDao.getInstance();
    }

    /** The screen the profile menu's row opens. */
    private static Intent item(MyselfActivity me, int position) {
        ListView lv = (ListView) me.findViewById(R.id.myself_lv);
        lv.performItemClick(null, position, position);
        return next(me);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Every request fails as without a network: the queue sends to a closed port. */
    private static void networkDown() throws Exception {
        RequestQueue down = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(url -> "http://127.0.0.1:9/")));
        down.start();
        Field queue = NetManager.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(NetManager.getInstance())).stop();
        queue.set(NetManager.getInstance(), down);
    }

    @Test
    public void profileHubShowsTheUserAndOpensEachItem() {
        AppTestSupport.login("1001", "13800000001");
        config().setUserNickName("小王");
        ContainerActivity home = home();
        tap(home, R.id.mysetting);
        MyselfActivity me = start(MyselfActivity.class, next(home));
        assertEquals("13800000001", text(me, R.id.myself_login));
        assertEquals("小王", text(me, R.id.myself_name));
        assertEquals(View.GONE, me.findViewById(R.id.login_btnLogin).getVisibility());

        assertEquals(ParkMessagesActivity.class.getName(), screen(item(me, 0)));
        assertEquals(BalanceinquiryActivity.class.getName(), screen(item(me, 1)));
        assertEquals(FeedbackActivity.class.getName(), screen(item(me, 2)));
        assertEquals(SharedActivity.class.getName(), screen(item(me, 3)));
        Intent help = item(me, 4);
        assertEquals(AboutActivity.class.getName(), screen(help));
        assertEquals("帮助指南", help.getStringExtra("title"));
        assertEquals(me.getString(R.string.ABOUTUE), item(me, 5).getStringExtra("URL"));
        tap(me, R.id.iv_main_right);
        assertEquals(MySettingActivity.class.getName(), screen(next(me)));
        tap(me, R.id.myselfinfo_rl);
        assertEquals(MyinfosActivity.class.getName(), screen(next(me)));
    }

    @Test
    public void aGuestIsSentToLogin() {
        MyselfActivity me = start(MyselfActivity.class, new Intent());
        assertEquals("请登录", text(me, R.id.myself_login));
        assertEquals(View.GONE, me.findViewById(R.id.myself_setting_exitload).getVisibility());
        assertEquals(LoginWithPwdActivity.class.getName(), screen(item(me, 1)));
        tap(me, R.id.myselfinfo_rl);
        assertEquals(LoginWithPwdActivity.class.getName(), screen(next(me)));
    }

    @Test
    public void logoutForgetsTheUserAndThePictureCacheButKeepsTheStartFlags() throws Exception {
        AppTestSupport.login("1001", "13800000001");
        config().setAdvertisePath("/data/advertisement.png");
        File cached = new File(AttPathUtils.getInternalDir(), "bitmap/a.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        MyselfActivity me = start(MyselfActivity.class, new Intent());

        tap(me, R.id.myself_setting_exitload);
        assertEquals(LoginWithPwdActivity.class.getName(), screen(next(me)));
        assertTrue(me.isFinishing());
        assertEquals("9999999999", config().getUserId());
        assertEquals("", config().getUserphone());
        assertFalse(config().isFirstStart());
        assertFalse(config().isFirstMask());
        assertEquals("/data/advertisement.png", config().getAdvertisePath());
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        AppTestSupport.login("1001", "13800000001");
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
        type(feedback, R.id.feedback_input, "   ");
        tap(feedback, R.id.feedback_submit_nor);
        awaitToast("请输入反馈内容");
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.feedback_input, "希望增加夜间包月");
        tap(feedback, R.id.feedback_submit_nor);
        awaitToast("提交成功,感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareShowsTheCodeOfTheLinkWithTheReferCodeAndShares() {
        AppTestSupport.login("1001", "13800000001");
        config().setReferCode("R1001");
        SharedActivity shared = start(SharedActivity.class, new Intent());
        await(() -> !config().getSharedInfo().isEmpty());
        assertNotNull(((BitmapDrawable) ((ImageView) shared.findViewById(R.id.orcode)).getDrawable()).getBitmap());

        tap(shared, R.id.shared_wechat);
        Map<String, Object> shown = OnekeyShare.getLastShown();
        assertEquals("Wechat", shown.get("platform"));
        assertEquals("http://www.parkservice.example/parkapp/share.html?referCode=R1001", shown.get("url"));
    }

    @Test
    public void shareWithoutNetworkClosesUnlessItsInfoIsKept() throws Exception {
        networkDown();
        SharedActivity closed = start(SharedActivity.class, new Intent());
        awaitToast(closed.getString(R.string.common_neterror));
        assertTrue(closed.isFinishing());

        config().setSharedInfo("{\"url\":\"http://www.parkservice.example/parkapp/share.html?referCode=\"}");
        SharedActivity kept = start(SharedActivity.class, new Intent());
        tap(kept, R.id.shared_qq);
        assertEquals("QQ", OnekeyShare.getLastShown().get("platform"));
        assertFalse(kept.isFinishing());
    }
}
