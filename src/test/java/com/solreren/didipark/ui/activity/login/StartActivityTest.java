/*
 * Exercises the launcher's choice of first screen with Robolectric, each test starting from a
 * running local server, reset app state and the shared ConfigDao. The first-start test follows the
 * guide pager to its last page, enters the hub and checks the hub's three pages. The advert test
 * writes an advert file and steps the main looper clock through its countdown. The last test turns
 * the first-start flag off so the hub opens directly. The config flags steer StartActivity, so
 * they are written before its setup.
 */
package com.solreren.didipark.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solreren.didipark.AppTestSupport;
import com.solreren.didipark.R;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;
import com.solreren.didipark.ui.activity.entrance.FunctionActivity;
import com.solreren.didipark.ui.activity.entrance.HelpActivity;
import com.solreren.didipark.ui.activity.entrance.MainActivity;
import com.solreren.didipark.util.AttPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher's three paths: the guide on the first start, the stored advert, or the home hub. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The tests preset this store before a launch and inspect it afterwards. It is fetched after
     * resetApp, so it reflects the reset state.
     */
    private ConfigDao config;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetApp();
        config = ConfigDao.getInstance();
    }

    /** Starts the launcher and returns the screen it opened. */
    private Intent launch(ActivityController<StartActivity> start) {
        // setup runs the launcher from create through resume, which is when it decides on and
        // starts its next screen.
        start.setup();
        // getNextStartedActivity removes the recorded intent, so each launcher is asked only once.
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        return next;
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageEntersTheHub() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class);
        Intent next = launch(start);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // On a first start, the launcher stays open while the guide shows.
        assertFalse(start.get().isFinishing());

        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, next).setup();
        ViewPager pager = guide.get().findViewById(R.id.hvp_pager);
        // The guide has six pages, and index 5 is the last, the one expected to show the enter
        // button.
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(5);
        // Idling the main looper lets the pager lay out the new current page before its button is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        View enter = visibleEnterButton(pager);
        enter.performClick();

        Intent hub = shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), hub.getComponent().getClassName());
        // Entering clears the first-start flag, so a later launch skips the guide.
        assertFalse(config.isFirstStart());
        assertTrue(guide.get().isFinishing());
        guide.pause().stop().destroy();
        assertTrue(start.get().isFinishing()); // the guide closes the launcher as it goes

        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, hub).setup().get();
        ViewPager pages = container.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // The hub opens on index 1, the main page between help and functions.
        assertEquals(1, pages.getCurrentItem());
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pages.getAdapter();
        Class<?>[] order = {HelpActivity.class, MainActivity.class, FunctionActivity.class};
        for (int i = 0; i < 3; i++) {
            // Each position must yield the listed class, and the returned fragment must already be
            // added to the activity.
            Fragment page = adapter.getItem(i);
            assertTrue(order[i].isInstance(page));
            assertTrue(page.isAdded());
        }
    }

    /**
     * The pager keeps neighbouring pages as children, so several may be laid out at once. Only the
     * shown last page's button is visible, so the first visible one is returned.
     */
    private static View visibleEnterButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.btn_enter);
            if (enter.getVisibility() == View.VISIBLE) {
                return enter;
            }
        }
        throw new AssertionError("no enter button on the shown pages");
    }

    @Test
    public void storedAdvertCountsDownToTheHub() throws Exception {
        config.setFirstStart(false);
        config.setIsShowAdvert(true);
        // Stores a file starting with the PNG signature bytes as the advert. With first start off
        // and the advert flag on, the launcher picks the advert screen.
        try (FileOutputStream out = new FileOutputStream(new File(AttPathUtils.getInternalDir(), "advertisement.png"))) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class);
        Intent next = launch(start);
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the guide path, the launcher finishes as soon as it starts the advert.
        assertTrue(start.get().isFinishing());

        Activity advert = Robolectric.buildActivity(AdvertisementActivity.class, next).setup().get();
        TextView count = advert.findViewById(R.id.textView);
        // Three seconds on the looper clock take the countdown to 0 without leaving. One more
        // second starts the hub and finishes the advert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0", count.getText().toString());
        assertFalse(advert.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ContainerActivity.class.getName(),
                shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void neitherOpensTheHub() {
        // With first start off and the advert flag left at its reset value, the launcher goes
        // straight to the hub and closes.
        config.setFirstStart(false);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class);
        Intent next = launch(start);
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
    }
}
