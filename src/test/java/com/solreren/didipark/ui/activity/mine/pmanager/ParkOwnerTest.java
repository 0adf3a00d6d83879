/*
 * Robolectric tests of park owners and users: the manager console, the merchant and user park
 * forms, the lists of submitted parks and the audit detail. Most screens are reached the way a
 * user reaches them, through functionRow, which hosts the function fragment in a bare
 * FragmentActivity, taps a row and asserts which activity the resulting intent names. Form rows
 * are filled with edit, which starts the row's editor from the intent the form sent, types,
 * submits and hands control back with returnTo, and with choose, which picks an item in the choice
 * dialog the row opens. rows reads every row text an adapter builds, and tests await exact counts,
 * texts or finishing before they assert.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.solreren.didipark.AppTestSupport;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.entrance.FunctionActivity;
import com.solreren.didipark.ui.activity.parking.FullActivity;
import com.solreren.didipark.ui.activity.parking.ParkingDetailsActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Park owners and users: the manager's console, the park forms, the submitted parks, the audit detail. */
@RunWith(RobolectricTestRunner.class)
public class ParkOwnerTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    /** Taps a row of the function page (entrance/FunctionActivity) as the user; the screen it opens. */
    private static Intent functionRow(int row, Class<?> screen) {
        // A FragmentActivity started with a null intent serves only as a host; commitNow attaches
        // the fragment at once, so its rows exist before the click.
        FragmentActivity host = start(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FunctionActivity()).commitNow();
        host.findViewById(row).performClick();
        Intent intent = next(host);
        // Fails the test when the row leads anywhere else; this is how the seller row's target is
        // checked after the user's role changes.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of a list's rows, as its adapter makes them. */
    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Stops at once when the adapter is null and returns an empty list; a row whose layout
        // lacks textId adds null, so indexes still match positions.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, list).findViewById(textId);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /** Edits a row of a park form in AddCommenActivity as the user: tap, type, submit; the answer goes back. */
    private static AddCommenActivity edit(UpdateParkByUserActivity form, int row, String text) {
        // Runs pending main-looper work first so the form's list is populated before the item
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) form.findViewById(R.id.add_lv)).performItemClick(null, row, row);
        Intent intent = next(form);
        // The editor is started from the exact intent the form sent, so returnTo can route its
        // result back; the editor is returned so callers can inspect its field afterwards.
        AddCommenActivity edit = start(AddCommenActivity.class, intent);
        type(edit, R.id.et_nick, text);
        edit.findViewById(R.id.submit).performClick();
        returnTo(form, intent, edit);
        return edit;
    }

    /** Picks a choice row's text in its dialog. */
    private static void choose(UpdateParkByUserActivity form, int row, int choice) {
        ((ListView) form.findViewById(R.id.add_lv)).performItemClick(null, row, row);
        // clickOnItem picks by index in the latest alert dialog, which the item click has just
        // opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    private static String row(UpdateParkByUserActivity form, int row) {
        // Reads a form row's shown value from aUser_item_description.
        return AppTestSupport.row(form.findViewById(R.id.add_lv), row, R.id.aUser_item_description);
    }

    private static void submit(UpdateParkByUserActivity form) {
        // tv_main_right in the title bar submits the form.
        click(form, R.id.tv_main_right);
    }

    @Test
    public void managerSubmitsFreeSpacesSeesThePhotoAndGivesThePark() {
        login("1003");
        // User 1003 manages a park, so the seller row opens the console, which loads the managed
        // park's name.
        ParkManagerControllerActivity console = start(ParkManagerControllerActivity.class,
                functionRow(R.id.seller_rl, ParkManagerControllerActivity.class));
        awaitText(console, R.id.parking_info, "青泥洼桥停车楼");

        EditText count = console.findViewById(R.id.parking_manager_input);
        // A count of 50 is accepted, and the input is cleared after the success toast.
        count.setText("50");
        console.findViewById(R.id.park_manager_submit).performClick();
        awaitToast("提交成功");
        assertEquals("", count.getText().toString());

        click(console, R.id.iv_photo);
        // Tapping the photo starts FullActivity with the park picture's address in the pic extra.
        assertEquals("https://www.parkservice.example/files/park2.png", started(console, FullActivity.class).getStringExtra("pic"));

        // After the confirm button the console finishes and opens the merchant form; from then on
        // the seller row leads there too, so the changed role persists.
        click(console, R.id.park_manager_unbind);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(console::isFinishing);
        started(console, MarketParkManagerActivity.class);
        // No longer the manager: the seller row now leads to the merchant's form.
        functionRow(R.id.seller_rl, MarketParkManagerActivity.class);
    }

    @Test
    public void answersThatComeAfterTheConsoleClosedAreDropped() {
        login("1003");
        Intent intent = functionRow(R.id.seller_rl, ParkManagerControllerActivity.class);
        // The unanswered set is taken first, then a console is destroyed before its park arrives;
        // the set must still empty.
        Set<Request<?>> pending = unanswered();
        // Left at once, before the managed park has come.
        Robolectric.buildActivity(ParkManagerControllerActivity.class, intent).create().start().stop().destroy();
        await(pending::isEmpty);

        // A second console submits 50 and is paused, stopped and destroyed at once, so the
        // submit's answer also arrives after the screen is gone.
        ActivityController<ParkManagerControllerActivity> console =
                Robolectric.buildActivity(ParkManagerControllerActivity.class, intent).setup();
        awaitText(console.get(), R.id.parking_info, "青泥洼桥停车楼");
        type(console.get(), R.id.parking_manager_input, "50");
        console.get().findViewById(R.id.park_manager_submit).performClick();
        console.pause().stop().destroy();
        await(pending::isEmpty);
    }

    @Test
    public void emptyOrTooLargeCountIsRefused() {
        login("1003");
        ParkManagerControllerActivity console = start(ParkManagerControllerActivity.class,
                functionRow(R.id.seller_rl, ParkManagerControllerActivity.class));
        await(() -> ((TextView) console.findViewById(R.id.parking_info)).length() > 0);
        // With the park name shown and the count empty, the submit is refused with a toast and no
        // loading dialog is left showing.
        console.findViewById(R.id.park_manager_submit).performClick();
        assertEquals("车位数不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        EditText count = console.findViewById(R.id.parking_manager_input);
        // 401 is one past the 0 to 400 range named in the toast; it is refused and the typed text
        // stays in the field.
        count.setText("401");
        click(console, R.id.park_manager_submit);
        awaitToast("空闲车位数应在0到400之间");
        assertEquals("401", count.getText().toString());
    }

    @Test
    public void sellerRowOpensTheSubmittedParksWhileOneIsUnderAudit() {
        // User 1002's seller row opens the submitted-parks list with from=market, where one park
        // is still under audit.
        login("1002");
        Intent intent = functionRow(R.id.seller_rl, ParkListActivity.class);
        assertEquals("market", intent.getStringExtra("from"));
        ParkListActivity list = start(ParkListActivity.class, intent);
        ListView parks = list.findViewById(R.id.user_add_list);
        await(() -> parks.getCount() == 1);
        assertEquals("待审核", rows(parks, R.id.normal_parks_right).get(0));

        // Tapping a row passes its audit id and the same from value on to the audit detail.
        parks.performItemClick(null, 0, 0);
        Intent detail = started(list, ParkDetailActivity.class);
        assertEquals("A2", detail.getStringExtra("auditID"));
        assertEquals("market", detail.getStringExtra("from"));
    }

    @Test
    public void merchantAddsAParkWithItsPhotoAndFindsItUnderAudit() throws Exception {
        login("1001");
        MarketParkManagerActivity form = start(MarketParkManagerActivity.class,
                functionRow(R.id.seller_rl, MarketParkManagerActivity.class));
        // The content URI is registered with the resolver so that reading it yields the file's
        // bytes, and the GET_CONTENT intent is answered with it as the picked image.
        Uri photo = Uri.parse("content://media/external/images/1");
        byte[] bytes = Files.readAllBytes(Path.of("stubs/server/files/park3.png"));
        shadowOf(form.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(bytes));
        ((ListView) form.findViewById(R.id.add_lv)).performItemClick(null, 0, 0);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        // Rows are addressed by position; row 0 was the photo, and row 3 and row 6 are choices
        // made through their dialogs.
        edit(form, 1, "黑石礁商户停车场");
        edit(form, 2, "大连市沙河口区黑石礁街1号");
        choose(form, 3, 0);
        choose(form, 6, 2);
        edit(form, 7, "5");
        edit(form, 10, "30");
        // edit returns the editor, so the input type of the field for row 13 can be checked.
        assertEquals(195, ((EditText) edit(form, 13, "13900000000").findViewById(R.id.et_nick)).getInputType());
        submit(form);
        // Submitting before row 14 is filled is refused with a toast asking for the description.
        assertEquals("请填写停车场描述", ShadowToast.getTextOfLatestToast());
        edit(form, 14, "地面停车场");
        // Choice 0 of row 3 shows 商户停车场, and row 7 shows the 5 typed into it.
        assertEquals("商户停车场", row(form, 3));
        assertEquals("5", row(form, 7));
        submit(form);

        // A complete submit finishes the form and opens the submitted list, where the new park is
        // the second row and under audit.
        await(form::isFinishing);
        ParkListActivity list = follow(form, ParkListActivity.class);
        ListView parks = list.findViewById(R.id.user_add_list);
        await(() -> parks.getCount() == 2);
        assertEquals("黑石礁商户停车场", rows(parks, R.id.normal_parks_title).get(1));
        assertEquals("待审核", rows(parks, R.id.normal_parks_right).get(1));

        parks.performItemClick(null, 1, 1);
        ParkDetailActivity detail = follow(list, ParkDetailActivity.class);
        ListView shown = detail.findViewById(R.id.nuser_detail_lv);
        await(() -> shown.getAdapter() != null);
        // The photo sent is the one the detail shows.
        await(() -> {
            // Advances the main looper 50 ms per poll so the image load can finish; the check
            // passes only once the first row's picture is a BitmapDrawable 120 pixels wide.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ImageView picture = shown.getChildAt(0) == null ? null : shown.getChildAt(0).findViewById(R.id.update_pic);
            return picture != null && picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 120;
        });
    }

    @Test
    public void applyingToManageAListedParkLeadsToTheSubmittedParks() {
        login("1001");
        MarketParkManagerActivity form = start(MarketParkManagerActivity.class, null);
        // apply_market opens the application screen; a search for 港湾 finds one listed park.
        form.findViewById(R.id.apply_market).performClick();
        ParkApplyActivity apply = follow(form, ParkApplyActivity.class);
        type(apply, R.id.search_apply, "港湾");
        click(apply, R.id.apply_btn);
        ListView found = apply.findViewById(R.id.applt_lv_result);
        await(() -> found.getCount() == 1);
        assertEquals("港湾街露天停车场", rows(found, R.id.apply_item_name).get(0));

        // The row's own button, not a row click, opens the confirm dialog that sends the
        // application.
        found.getAdapter().getView(0, null, found).findViewById(R.id.apply_item_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // A successful application stores the park's id as the manager sid and opens the submitted
        // list, which now holds two parks.
        assertEquals("P004", config().getManagerSid());
        ParkListActivity list = follow(apply, ParkListActivity.class);
        ListView parks = list.findViewById(R.id.user_add_list);
        await(() -> parks.getCount() == 2);
        assertEquals("港湾街露天停车场", rows(parks, R.id.normal_parks_title).get(1));

        // A park that has a manager is refused.
        ParkApplyActivity again = start(ParkApplyActivity.class, null);
        type(again, R.id.search_apply, "青泥洼");
        click(again, R.id.apply_btn);
        ListView other = again.findViewById(R.id.applt_lv_result);
        await(() -> other.getCount() == 1);
        other.getAdapter().getView(0, null, other).findViewById(R.id.apply_item_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("该停车场已有管理员");
        // On refusal the apply screen stays open for another choice.
        assertFalse(again.isFinishing());
    }

    @Test
    public void userAddsAParkToTheirOwnList() {
        login("1001");
        // Built with a controller so that the screen can be stopped and started again, which
        // reloads its list.
        ActivityController<NUserParkManagerActivity> screen =
                Robolectric.buildActivity(NUserParkManagerActivity.class, functionRow(R.id.personal_rl, NUserParkManagerActivity.class)).setup();
        NUserParkManagerActivity mine = screen.get();
        ListView parks = mine.findViewById(R.id.user_add_list);
        await(() -> parks.getCount() == 1);
        assertEquals("审核通过", rows(parks, R.id.normal_parks_right).get(0));

        mine.findViewById(R.id.user_add).performClick();
        UpdateParkByUserActivity form = follow(mine, UpdateParkByUserActivity.class);
        edit(form, 1, "华南路边停车位");
        submit(form);
        // A name alone is refused because the address is required.
        assertEquals("请填写停车场地址", ShadowToast.getTextOfLatestToast());
        assertEquals(195, ((EditText) edit(form, 7, "13900000001").findViewById(R.id.et_nick)).getInputType());
        edit(form, 2, "大连市甘井子区华南路3号");
        choose(form, 3, 0);
        submit(form);
        await(form::isFinishing);

        // Stopping and starting the screen makes it load again, and the new park appears second
        // without reopening.
        screen.pause().stop().start().resume();
        await(() -> parks.getCount() == 2);
        assertEquals("华南路边停车位", rows(parks, R.id.normal_parks_title).get(1));
        parks.performItemClick(null, 1, 1);
        Intent detail = started(mine, ParkDetailActivity.class);
        // Parks on this screen open their audit detail with from=user.
        assertEquals("user", detail.getStringExtra("from"));
    }

    @Test
    public void userCorrectsAParkFromItsDetails() {
        login("1002");
        // The details screen gets the park as an entity; only the seller id and the two counts are
        // set, and the rest comes from the loaded park.
        LatlngEntity target = new LatlngEntity();
        target.sellerId = "P001";
        target.parkSum = "200";
        target.parkSurplus = "45";
        ParkingDetailsActivity details = start(ParkingDetailsActivity.class, new Intent().putExtra("targetLatLogBean", target));
        awaitText(details, R.id.parking_info, "中山广场停车场");
        // tv_main_right on the park details opens the correction form, prefilled from the park's
        // name, time unit and phone rows.
        details.findViewById(R.id.tv_main_right).performClick();
        UpdateParkByUserActivity form = follow(details, UpdateParkByUserActivity.class);
        assertEquals("中山广场停车场", row(form, 1));
        assertEquals("一小时", row(form, 3));
        assertEquals("0411-82000001", row(form, 7));

        // Only the address is changed; the correction then shows in the user's list with the new
        // address and awaiting audit.
        edit(form, 2, "大连市中山区中山广场B1层");
        submit(form);
        await(form::isFinishing);
        NUserParkManagerActivity mine = start(NUserParkManagerActivity.class, null);
        ListView parks = mine.findViewById(R.id.user_add_list);
        await(() -> parks.getCount() == 1);
        assertEquals("大连市中山区中山广场B1层", rows(parks, R.id.normal_parks_desc).get(0));
        assertEquals("待审核", rows(parks, R.id.normal_parks_right).get(0));
    }

    @Test
    public void auditDetailShowsEveryFieldTheStateAndTheNote() {
        login("1001");
        // A1 is a rejected merchant park: with from=market the detail has 16 rows, the last of
        // them the audit note.
        Intent intent = new Intent().putExtra("auditID", "A1").putExtra("from", "market");
        ParkDetailActivity detail = start(ParkDetailActivity.class, intent);
        ListView shown = detail.findViewById(R.id.nuser_detail_lv);
        await(() -> shown.getAdapter() != null);
        assertEquals("审核未通过", text(detail, R.id.tv_main_right));
        List<String> titles = rows(shown, R.id.aUser_item_title);
        List<String> values = rows(shown, R.id.aUser_item_description);
        assertEquals(16, titles.size());
        assertEquals("停车场类型", titles.get(3));
        assertEquals("商户停车场", values.get(3));
        assertEquals("审核留言", titles.get(15));
        assertEquals("营业执照照片不清楚", values.get(15));

        // The user variant of the detail has 11 rows, and A3's row 3 shows 半小时.
        ParkDetailActivity user = start(ParkDetailActivity.class, new Intent().putExtra("auditID", "A3").putExtra("from", "user"));
        ListView userRows = user.findViewById(R.id.nuser_detail_lv);
        await(() -> userRows.getAdapter() != null);
        assertEquals(11, userRows.getAdapter().getCount());
        assertEquals("半小时", rows(userRows, R.id.aUser_item_description).get(3));

        // A2 was submitted by user 1002, so for user 1001 the detail shows a toast and never sets
        // an adapter.
        ParkDetailActivity notMine = start(ParkDetailActivity.class, new Intent().putExtra("auditID", "A2").putExtra("from", "market"));
        awaitToast("没有该停车场的审核记录");
        assertNull(((ListView) notMine.findViewById(R.id.nuser_detail_lv)).getAdapter());
    }

    @Test
    public void auditDetailWithoutNetworkHidesItsLoadingDialog() {
        login("1001");
        networkDown();
        // Both from values are checked; the toast is reset on each pass so awaitToast waits for
        // the new error, and the loading dialog must be hidden.
        for (String from : new String[] {"market", "user"}) {
            ShadowToast.reset();
            ParkDetailActivity detail = start(ParkDetailActivity.class, new Intent().putExtra("auditID", "A1").putExtra("from", from));
            awaitToast(detail.getString(R.string.common_neterror));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
