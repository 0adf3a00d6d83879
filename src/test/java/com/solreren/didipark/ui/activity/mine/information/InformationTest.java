/*
 * Robolectric tests drive the message screen through its two lists: the news list, opened with no
 * extras, and the messages list, opened with index 1 after a login. Each test calls startServer
 * and then resetApp. A test uses start when it only needs the screen, and builds an
 * ActivityController when it must recreate, stop or resume it. The list helper blocks until a
 * ListView holds an exact row count, so row assertions run only after an answer has filled the
 * adapter. The lifecycle test takes the set of unanswered requests, leaves a screen early, and
 * waits until that set is empty.
 */
package com.solreren.didipark.ui.activity.mine.information;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.login.LoginWithPwdActivity;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message screen: the park news of the stored city (as the function page opens it) and the
 * user's messages (as a message notification opens it, index 1). Seed: 3 news items for 大连市;
 * user 1001 has 3 messages, the oldest read.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @Before
    public void setUp() {
        startServer();
        resetApp();
    }

    /**
     * Waits through await until getCount equals count exactly, so a caller asking for 3 rows gets
     * the list after the answer has filled it, not while it is still empty.
     */
    private static ListView list(InforMationActivity screen, int id, int count) {
        ListView list = screen.findViewById(id);
        await(() -> list.getCount() == count);
        return list;
    }

    /**
     * Builds a fresh row view from the adapter (null convertView) and reads the title's current
     * text color; the messages test compares it with black for unread rows and color_d2 for read
     * rows.
     */
    private static int titleColor(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.parkinfo_title))
                .getCurrentTextColor();
    }

    @Test
    public void parkNewsOfTheCityAndOneItem() {
        // An Intent without extras opens the news list, which per the seed holds three items for
        // the stored city.
        InforMationActivity screen = start(InforMationActivity.class, new Intent());
        ListView news = list(screen, R.id.item_lv, 3);
        assertEquals("青泥洼桥停车楼推出夜间包月", row(news, 0, R.id.parkinfo_title));

        // The second row opens its detail, whose title arrives after the screen starts, hence
        // awaitText before the content is read.
        clickRow(news, 1);
        ParkingInfoDetailActivity item = follow(screen, ParkingInfoDetailActivity.class);
        awaitText(item, R.id.parkinfo_detail_title, "人民路地下停车场新增充电车位");
        assertEquals("人民路地下停车场负二层新增20个充电车位,充电期间停车费照常计算。",
                text(item, R.id.parkinfo_detail_content));
    }

    @Test
    public void newsComeBackWhenTheScreenIsRecreatedAndAreDroppedWhenItClosedFirst() {
        ActivityController<InforMationActivity> controller =
                Robolectric.buildActivity(InforMationActivity.class, new Intent()).setup();
        list(controller.get(), R.id.item_lv, 3);
        // recreate rebuilds the activity, and the new instance from controller.get() must fill its
        // list to 3 rows again.
        controller.recreate();
        list(controller.get(), R.id.item_lv, 3);

        // Without network, the screen is left before the news' answer.
        networkDown();
        // Polled until empty after the second screen has run create, start, stop and destroy
        // without ever resuming.
        Set<Request<?>> pending = unanswered();
        Robolectric.buildActivity(InforMationActivity.class, new Intent()).create().start().stop().destroy();
        await(pending::isEmpty);
    }

    @Test
    public void messagesOpenAsReadAndALongPressDeletesOne() {
        login("1001");
        ActivityController<InforMationActivity> controller =
                Robolectric.buildActivity(InforMationActivity.class, new Intent().putExtra("index", 1)).setup();
        InforMationActivity screen = controller.get();
        // With index 1 the news content view is gone and the messages list is the one that fills.
        assertEquals(View.GONE, screen.findViewById(R.id.content).getVisibility());
        ListView messages = list(screen, R.id.myInfo_lv, 3);
        // Unread titles are drawn in black and read titles in color_d2; per the seed, row 0 is
        // unread and row 2, the oldest, is read.
        int unread = screen.getResources().getColor(R.color.black);
        int read = screen.getResources().getColor(R.color.color_d2);
        assertEquals(unread, titleColor(messages, 0));
        assertEquals(read, titleColor(messages, 2));

        clickRow(messages, 0);
        MyselfInfoDetailActivity message = follow(screen, MyselfInfoDetailActivity.class);
        assertEquals("预约已确认", text(message, R.id.myinfo_detail_title));
        assertEquals("您在中山广场停车场的预约已由车场确认,请按时到场。", text(message, R.id.myinfo_detail_content));
        // Waits until the detail's latest dialog has closed before pressing btn_ok.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(message, R.id.btn_ok);
        // Back on the list (it asks again), the message is read.
        controller.pause().stop().restart().resume();
        // titleColor builds a new row view on each poll, so it sees the reloaded read state rather
        // than a cached view.
        await(() -> titleColor(messages, 0) == read);

        // A long press on position 1 opens a menu whose 删除消息 entry deletes that message; the
        // former third row then moves up to position 1.
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, 1, 1);
        click(byText(screen, "删除消息"));
        awaitToast("删除成功");
        assertEquals(2, list(screen, R.id.myInfo_lv, 2).getCount());
        assertEquals("欢迎使用停车", row(messages, 1, R.id.parkinfo_title));
    }

    @Test
    public void aGuestOnTheMessagesTabIsSentToLogIn() {
        InforMationActivity screen = start(InforMationActivity.class, new Intent());
        // With no login, tapping the messages tab starts the login screen instead of loading
        // messages.
        click(screen, R.id.preferential);
        assertEquals(LoginWithPwdActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
