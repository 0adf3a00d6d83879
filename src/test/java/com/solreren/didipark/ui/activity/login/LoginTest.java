/*
 * Drives the login screens end to end against the test server, using AppTestSupport helpers to
 * start screens, type, click, follow started intents and wait for toasts. Codes the server sends
 * are read back with LoginApi.lastCode. SmsInbox, registered under the "sms" authority, plays the
 * phone's message store, so a screen can read a code from an incoming message after a change
 * notification. LoginActivity serves three modes chosen by the "state" extra: 0 for code login, 1
 * for registration and 2 for a forgotten password. Results are checked through the next started
 * intent, finishing state, toasts and the values kept in config().
 */
package com.solreren.didipark.ui.activity.login;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;
import com.solreren.didipark.ui.activity.mine.MyselfActivity;
import com.solreren.didipark.ui.activity.mysetting.AboutActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parkservice.LoginApi;

/** Password login, code login, registration and the forgotten password, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The phone's SMS store, holding the one message that has arrived. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Static so the test can set it while the provider instance Robolectric created returns
         * it; every query gives this one body, whatever uri or selection is asked for.
         */
        static String message;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single row with one column named body, holding the current message text.
            MatrixCursor cursor = new MatrixCursor(new String[] {"body"});
            cursor.addRow(new Object[] {message});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        startServer();
        resetApp();
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
    }

    /** LoginActivity as LoginWithPwdActivity's links open it. */
    private static LoginActivity codeScreen(int state, String title) {
        // The title and state extras are what the screen reads to choose its mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("state", state);
        return start(LoginActivity.class, intent);
    }

    private static LoginWithPwdActivity passwordLogin(String phone, String pwd) {
        // An empty Intent is enough; the password screen reads no extras here.
        LoginWithPwdActivity login = start(LoginWithPwdActivity.class, new Intent());
        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_password, pwd);
        click(login, R.id.login_btnLogin);
        return login;
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensMyInfoOnlyTheFirstTime() {
        ContainerActivity home = home();
        click(home, R.id.mysetting);
        // While no one is logged in, the settings entry on the hub must open password login.
        assertEquals(LoginWithPwdActivity.class.getName(), next(home).getComponent().getClassName());
        LoginWithPwdActivity login = passwordLogin("13800000001", "123456");
        // The first login of this user opens MyinfosActivity and finishes the login screen; id,
        // phone and referral code are stored from the server's answer.
        assertEquals(MyinfosActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("1001", config().getUserId());
        assertEquals("13800000001", config().getUserphone());
        assertEquals("R1001", config().getReferCode());

        LoginWithPwdActivity again = passwordLogin("13800000001", "123456");
        // A second login of the same user opens MyselfActivity instead.
        assertEquals(MyselfActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndShortPhoneIsNeverSent() {
        LoginWithPwdActivity login = passwordLogin("13800000001", "654321");
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        // The user id keeps the value it had before, so a failed login stores nothing.
        assertEquals("9999999999", config().getUserId());

        // Ten digits, one short of the phone length, turn the button off, and a click then starts
        // nothing.
        type(login, R.id.et_login_account, "1380000000");
        assertFalse(login.findViewById(R.id.login_btnLogin).isEnabled());
        click(login, R.id.login_btnLogin);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void typingKeepsLoginOffWhileTheAgreementIsUnchecked() {
        LoginWithPwdActivity login = start(LoginWithPwdActivity.class, new Intent());
        // Clicking the agreement unchecks it, so a valid phone and password must not enable login.
        click(login, R.id.login_agreement);
        type(login, R.id.et_login_account, "13800000001");
        type(login, R.id.et_password, "123456");
        assertFalse(login.findViewById(R.id.login_btnLogin).isEnabled());

        LoginActivity code = codeScreen(0, "登录");
        click(code, R.id.login_agreement);
        // On the code screen the code is typed before the phone, so the later check does not
        // depend on typing order.
        type(code, R.id.et_password, "1234");
        type(code, R.id.et_login_account, "13800000001");
        assertFalse(code.findViewById(R.id.login_btnLogin).isEnabled());
        type(code, R.id.et_password, "12345");
        // Even with a valid phone, a five-digit code keeps login off, as the four-digit one did.
        assertFalse(code.findViewById(R.id.login_btnLogin).isEnabled());
    }

    @Test
    public void agreementLinkShowsTheServiceAgreement() {
        LoginWithPwdActivity login = start(LoginWithPwdActivity.class, new Intent());
        click(login, R.id.tv_login_agreement);
        AboutActivity agreement = follow(login, AboutActivity.class);
        assertEquals("服务协议", text(agreement, R.id.tv_main_title));
        // page() loads the WebView's last URL, which must contain the agreement heading.
        assertTrue(page(shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl()).contains("<h1>服务协议</h1>"));
    }

    @Test
    public void registrationSendsACodeThenSetsThePassword() {
        LoginActivity register = codeScreen(1, "注册");
        type(register, R.id.et_login_account, "13900000009");
        click(register, R.id.mBtnVerify);
        awaitToast("验证码已经发送,请注意查收");
        // In registration mode the referral code field is shown; in code-login mode it is gone.
        assertEquals(View.VISIBLE, register.findViewById(R.id.referCode).getVisibility());
        // After sending, the verify button shows a two-digit countdown and stays disabled while it
        // runs.
        assertTrue(text(register, R.id.mBtnVerify).matches("\\(\\d\\d\\)重发"));
        assertFalse(register.findViewById(R.id.mBtnVerify).isEnabled());

        type(register, R.id.et_password, "000000");
        click(register, R.id.login_btnLogin);
        // A wrong code brings the server's error toast; the real code and referral R1002 follow.
        awaitToast("验证码错误");
        type(register, R.id.et_password, LoginApi.lastCode("13900000009"));
        type(register, R.id.referCode, "R1002");
        click(register, R.id.login_btnLogin);
        Intent setPwd = next(register);
        assertEquals(SettingPwdActivity.class.getName(), setPwd.getComponent().getClassName());

        SettingPwdActivity settingPwd = start(SettingPwdActivity.class, setPwd);
        type(settingPwd, R.id.et_pwd, "abcd1");
        type(settingPwd, R.id.et_repwd, "abcd2");
        click(settingPwd, R.id.btn_);
        awaitToast("两次密码输入不一致,请重新填写");
        // Mismatched passwords bring a toast and clear the first field, so both are typed again.
        assertEquals("", text(settingPwd, R.id.et_pwd));
        type(settingPwd, R.id.et_pwd, "abcd1");
        type(settingPwd, R.id.et_repwd, "abcd1");
        click(settingPwd, R.id.btn_);
        Intent myInfo = next(settingPwd);
        assertEquals(MyinfosActivity.class.getName(), myInfo.getComponent().getClassName());
        // The new user's id is stored before MyinfosActivity opens.
        assertEquals("1004", config().getUserId());
        start(MyinfosActivity.class, myInfo);
        // Starting MyinfosActivity loads the profile, which stores an empty plate for the new user
        // once handled.
        await(() -> "".equals(config().getUserplate()));

        passwordLogin("13900000009", "abcd1");
        // The password set during registration now logs in.
        awaitToast("登录成功");
    }

    @Test
    public void codeFromTheSmsLogsInAUserWithAPasswordAndTheCountdownEnds() {
        LoginActivity login = codeScreen(0, "登录");
        // A two-digit code typed before the phone keeps login off.
        type(login, R.id.et_password, "12");
        type(login, R.id.et_login_account, "13800000002");
        assertFalse(login.findViewById(R.id.login_btnLogin).isEnabled());
        click(login, R.id.mBtnVerify);
        awaitToast("验证码已经发送,请注意查收");
        assertEquals(View.GONE, login.findViewById(R.id.referCode).getVisibility());
        SmsInbox.message = "【停车】您的验证码是" + LoginApi.lastCode("13800000002") + ",请勿告诉他人";
        // notifyChange on the inbox URI wakes the screen's observer, which queries SmsInbox and
        // fills the code field with the code from the message.
        login.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        await(() -> text(login, R.id.et_password).equals(LoginApi.lastCode("13800000002")));
        click(login, R.id.login_btnLogin);
        assertEquals(MyinfosActivity.class.getName(), next(login).getComponent().getClassName());
        // A user who already has a password still logs in with the code and goes to
        // MyinfosActivity.
        assertEquals("1002", config().getUserId());

        // Sixty-one seconds of looper time run the countdown past its end, restoring the label and
        // enabling the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取\n验证码", text(login, R.id.mBtnVerify));
        assertTrue(login.findViewById(R.id.mBtnVerify).isEnabled());
    }

    @Test
    public void forgottenPasswordNeedsARegisteredPhoneAndAlwaysSetsAPassword() {
        LoginActivity forgot = codeScreen(2, "找回密码");
        type(forgot, R.id.et_login_account, "13900000009");
        click(forgot, R.id.mBtnVerify);
        // An unregistered number is refused, and the test then moves on to a registered one.
        awaitToast("该手机号尚未注册");

        type(forgot, R.id.et_login_account, "13800000002");
        click(forgot, R.id.mBtnVerify);
        awaitToast("验证码已经发送,请注意查收");
        type(forgot, R.id.et_password, LoginApi.lastCode("13800000002"));
        click(forgot, R.id.login_btnLogin);
        // Even a user who already has a password is sent to SettingPwdActivity in this mode.
        assertEquals(SettingPwdActivity.class.getName(), next(forgot).getComponent().getClassName());
    }
}
