/*
 * Drives the settings screens under Robolectric against the test backend: the settings page
 * (version, cache size, push switch, cache clearing, update check), the offline map list, the
 * forum web view, and the help and about pages. Each test starts screens through the shared
 * support helpers and acts through clicks, key events or the web view client. It then reads the
 * views, the app config or the shadows' recorded state. Asynchronous answers are waited for with
 * await or by advancing the main looper, so assertions run only after the screen has handled them.
 */
package com.solreren.didipark.ui.activity.mysetting;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;
import com.solreren.didipark.ui.activity.parking.FullActivity;
import com.solreren.didipark.util.AttPathUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, the offline map, the forum and the web pages of help and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Both helpers run before each test, in this order. Assertions below, such as the push
        // flag turning false or the cache starting empty before the photo is shown, rely on this
        // starting state.
        startServer();
        resetApp();
    }

    @Test
    public void settingsShowVersionAndCacheSwitchPushAndClearTheCache() {
        // A park's photo as its details show it: the picture is cached on disk.
        start(FullActivity.class, new Intent().putExtra("pic", "https://www.parkservice.example/files/park1.png"));
        File cache = new File(AttPathUtils.getInternalDir(), "bitmap");
        // Polls until the bitmap folder holds at least one file. list() is null while the folder
        // does not exist yet, so the null check must come before the length check.
        await(() -> cache.list() != null && cache.list().length > 0);
        MySettingActivity settings = start(MySettingActivity.class, new Intent());
        assertEquals("v 1.0", text(settings, R.id.myself_setting_utv));
        // Only checks that the size is non-zero, because the exact figure depends on the cached
        // file; 0.0b is what the label shows once the cache is cleared.
        assertNotEquals("0.0b", text(settings, R.id.myself_cache_size));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_switch_open_notifiactoin).getVisibility());

        // A single click on the push row turns the stored push setting off and swaps the open
        // switch icon for the closed one.
        click(settings, R.id.myself_setting_infopush);
        assertFalse(config().getPushSeting());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_switch_close_notification).getVisibility());
        // Here the info manage row is the one that clears the cache, so the size label drops back
        // to 0.0b.
        click(settings, R.id.myself_setting_info_manage);
        assertEquals("0.0b", text(settings, R.id.myself_cache_size));
    }

    @Test
    public void checkingForUpdatesOffersTheNewVersion() {
        MySettingActivity settings = start(MySettingActivity.class, new Intent());
        click(settings, R.id.myself_setting_update);
        // The update answer arrives asynchronously, so the test waits for a dialog to exist before
        // reading its message.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1: 车位预约"));
        // Besides showing the dialog, the check stores the new version's download address in the
        // config.
        assertEquals("https://www.parkservice.example/files/didipark.apk", config().getNewVersionUrl());
    }

    @Test
    public void offlineMapListsTheCitiesAndDownloadsATappedOne() {
        MySettingActivity settings = start(MySettingActivity.class, new Intent());
        click(settings, R.id.myself_baidumap_update);
        OfflineMapActivity offline = start(OfflineMapActivity.class, next(settings));
        ListView lv = (ListView) offline.findViewById(R.id.id_offline_map_lv);
        // The served list has five cities; index 3, the fourth row, starts as not downloaded.
        assertEquals(5, lv.getCount());
        assertEquals("大连市", row(lv, 3, R.id.id_cityname));
        assertEquals("26.0m", row(lv, 3, R.id.id_citysize));
        assertEquals("未下载", row(lv, 3, R.id.id_progress));

        // Clicking row 3 starts the download. After 600 ms of main looper time the label is a
        // percentage followed by the downloading mark. After three more seconds it reads
        // downloaded and the row is disabled.
        lv.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(row(lv, 3, R.id.id_progress).matches("\\d+%【正在下载】"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已下载", row(lv, 3, R.id.id_progress));
        assertFalse(lv.getAdapter().isEnabled(3));
    }

    @Test
    public void forumLoadsTheUsersPageStepsBackAndClosesAtItsEndLink() {
        // The forum address carries the logged-in user's id (userId=1001), so the login must
        // happen before the forum is opened.
        login("1001");
        ContainerActivity home = home();
        click(home, R.id.forum);
        ForumActivity forum = start(ForumActivity.class, next(home));
        String url = "https://www.parkservice.example/parkapp/ap/app/FsBlog?userId=1001";
        WebView page = (WebView) forum.findViewById(R.id.mwebview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The served page links to the end_forum string, which is the same string later handed to
        // the web view client to close the screen.
        assertTrue(page(url).contains("<a href=\"" + forum.getString(R.string.end_forum) + "\">"));
        // Each shown address is pushed to the shadow's history by hand, which gives the back key
        // below an entry to return to.
        shadowOf(page).pushEntryToHistory(url);

        // A link inside the forum stays in the same web view: the last loaded address becomes the
        // thread page rather than the screen being left.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "&tid=7");
        assertEquals(url + "&tid=7", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(url + "&tid=7");
        // With history present, back returns true and steps the web view back to the user's page
        // instead of closing the forum.
        assertTrue(forum.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(url, page.getUrl());
        // A key other than back leaves the screen open.
        forum.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(forum.isFinishing());
        // Handing the end_forum link to the client finishes the activity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, forum.getString(R.string.end_forum));
        assertTrue(forum.isFinishing());
    }

    @Test
    public void helpAndAboutShowTheirPagesUnderTheirTitles() {
        // The title extra becomes the screen's title, and the URL extra is what the web view
        // loads.
        Intent help = new Intent();
        help.putExtra("URL", "https://www.parkservice.example/parkapp/help.html");
        help.putExtra("title", "帮助指南");
        AboutActivity helpPage = start(AboutActivity.class, help);
        assertEquals("帮助指南", text(helpPage, R.id.tv_main_title));
        String loaded = shadowOf((WebView) helpPage.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("https://www.parkservice.example/parkapp/help.html", loaded);
        assertTrue(page(loaded).contains("<h1>帮助指南</h1>"));

        // Without a title extra the title falls back to 关于, while the URL extra is still loaded.
        AboutActivity about = start(AboutActivity.class, new Intent().putExtra("URL", "https://www.parkservice.example/parkapp"));
        assertEquals("关于", text(about, R.id.tv_main_title));
        assertTrue(page(shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl()).contains("<h1>关于停车</h1>"));
    }
}
