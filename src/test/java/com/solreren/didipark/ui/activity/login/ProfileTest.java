/*
 * Drives the profile screen and the plate-binding screen through Robolectric against the local
 * server, checking what the screens show and what ends up in the config store. Every test starts
 * from setUp's running server, reset app state and a login as user 1001, so that user's
 * server-side profile is what the screens load. Helpers read and tap rows of the info list by
 * position and fill the edit dialog that a row opens. The tests then poll with await until each
 * asynchronous answer lands in config().
 */
package com.solreren.didipark.ui.activity.login;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My info and binding a plate, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // The server is started and the app reset before logging in, so every test sees the same
        // stored state and nothing leaks from the previous test.
        startServer();
        resetApp();
        login("1001");
    }

    /** My info as a login opens it, once the server's profile has arrived. */
    private static MyinfosActivity myInfo() {
        MyinfosActivity info = start(MyinfosActivity.class, new Intent());
        // Waiting on the nickname shows the profile answer has been stored. Rows read before that
        // could still hold values from before the answer.
        await(() -> "小王".equals(config().getUserNickName()));
        return info;
    }

    private static String row(Activity a, int position) {
        ListView lv = (ListView) a.findViewById(R.id.myInfo_lv);
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so it
        // works before the list is measured. As the tests use them, position 2 is the nickname, 3
        // the sex, 5 the phone and 6 the plate.
        TextView value = (TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.myInfo_item_description);
        return value.getText().toString();
    }

    private static void tapRow(Activity a, int position) {
        ListView lv = (ListView) a.findViewById(R.id.myInfo_lv);
        // performItemClick with a null view still reaches the list's item-click listener, which
        // opens the row's dialog or picker.
        lv.performItemClick(null, position, position);
    }

    /** Types into the row's edit dialog and confirms. */
    private static void edit(Activity a, int position, String value) {
        tapRow(a, position);
        // Takes the most recent dialog, so the row tap must have opened its dialog before this
        // call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myInfoShowsTheServersProfileAndKeepsChanges() {
        MyinfosActivity info = myInfo();
        assertEquals("男", row(info, 3));
        assertEquals("13800000001", row(info, 5));
        assertEquals("辽B12345", row(info, 6));

        // The nickname reaches config only after the server's answer, hence the wait before
        // reading the row again.
        edit(info, 2, "老王");
        await(() -> "老王".equals(config().getUserNickName()));
        assertEquals("老王", row(info, 2));
        // An address without an @ is refused with a toast.
        edit(info, 4, "wang-at-example");
        awaitToast("邮箱格式不正确");
        // An empty plate clears it: config stores the empty string and the row shows 未设置.
        edit(info, 6, "");
        await(() -> "".equals(config().getUserplate()));
        assertEquals("未设置", row(info, 6));

        // Overwriting the local nickname and reopening proves the screen reloads from the server,
        // which kept 老王, and that the cleared plate stays cleared.
        config().setUserNickName("别的");
        start(MyinfosActivity.class, new Intent());
        await(() -> "老王".equals(config().getUserNickName()));
        assertEquals("", config().getUserplate());
    }

    @Test
    public void aPickedPictureIsShownKeptAndUploaded() throws Exception {
        MyinfosActivity info = myInfo();
        tapRow(info, 0);
        // The picture row must launch a content picker. Its intent is reused below so that
        // receiveResult matches the request.
        Intent pick = next(info);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a real 8x8 PNG so the screen has a decodable picture to keep and upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The net URL moves to the server's files path once the upload has been answered.
        await(() -> config().getNetPictureUrl().startsWith("https://www.parkservice.example/files/"));
        File kept = new File(config().getLocalUrl());
        assertTrue(kept.isFile());
        // Downloading the served copy and comparing its bytes with the locally kept file shows
        // that both are the same picture.
        try (InputStream served = new URL(config().getNetPictureUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(kept.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void aBoundPlateIsStoredAndReturnedAndABadOneRefused() {
        ContainerActivity home = home();
        // The pay button on the home hub leads to billing, and next(home) hands over the intent it
        // started.
        click(home, R.id.pay);
        BillingActivity billing = start(BillingActivity.class, next(home));
        click(billing, R.id.billing_save);
        awaitToast("请输入车牌号");
        // This plate has four digits where the accepted 辽b99999 has five, so it fails the format
        // check.
        type(billing, R.id.et_billing_lic_card, "辽b9999");
        click(billing, R.id.billing_save);
        awaitToast("车牌号格式不正确");

        type(billing, R.id.et_billing_lic_card, "辽b99999");
        click(billing, R.id.billing_save);
        await(billing::isFinishing);
        // The screen closes with result code 104 and returns the plate upper-cased in the billing
        // extra. The same upper-cased plate is stored in config.
        assertEquals(104, shadowOf(billing).getResultCode());
        assertEquals("辽B99999", shadowOf(billing).getResultIntent().getStringExtra("billing"));
        assertEquals("辽B99999", config().getUserplate());
    }
}
