/*
 * Tests how ContainerActivity fetches the advertisement. Each test launches StartActivity to get
 * the intent that opens the hub and builds the hub with it. It then waits on config values or on
 * the FsGetAdvertisement answer seen by a Volley listener. A new advert path must be saved as
 * advertisement.png in the internal dir and turn on showing, so the next launch goes to
 * AdvertisementActivity. A path already stored is not downloaded again. A download that cannot
 * write the file clears the path and the flag, so the next launch opens the hub.
 */
package com.solreren.didipark.ui.activity.entrance;

import static com.solreren.didipark.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.RequestQueue;
import com.solreren.didipark.R;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.ui.activity.login.AdvertisementActivity;
import com.solreren.didipark.ui.activity.login.StartActivity;
import com.solreren.didipark.util.AttPathUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hub fetches the advert that the next start shows. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    private static final String ADVERT = "https://www.parkservice.example/files/advert.png";
    /**
     * The file the download writes and AdvertisementActivity shows; it lies in AttPathUtils'
     * internal dir.
     */
    private File saved;
    /**
     * Set when the advert request has been answered; used where nothing else visible changes.
     */
    private boolean answered;

    @Before
    public void setUp() {
        startServer();
        resetApp();
        config().setFirstStart(false);
        saved = new File(AttPathUtils.getInternalDir(), "advertisement.png");
        NetManager.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("/FsGetAdvertisement")) {
                answered = true;
            }
        });
    }

    /** Starts the app from its launcher and returns the screen it opens. */
    private static Intent launch() {
        StartActivity start = start(StartActivity.class, null);
        // The next screen StartActivity chose is read from its shadow rather than started, so each
        // test builds that screen itself.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void newAdvertIsDownloadedAndShownOnTheNextStart() throws Exception {
        Robolectric.buildActivity(ContainerActivity.class, launch()).setup();
        // Waits until the stored path is the served advert's URL; after that the saved file is
        // compared byte for byte with the server's copy.
        await(() -> ADVERT.equals(config().getAdvertisePath()));

        assertTrue(config().getIsShowAdvert());
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/files/advert.png")), Files.readAllBytes(saved.toPath()));

        Intent next = launch();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        AdvertisementActivity advert = start(AdvertisementActivity.class, next);
        BitmapDrawable shown = (BitmapDrawable) advert.findViewById(R.id.advertisement).getBackground();
        // 180 by 320 are the served picture's dimensions, showing that the saved file was decoded
        // and set as the background.
        assertEquals(180, shown.getBitmap().getWidth());
        assertEquals(320, shown.getBitmap().getHeight());
    }

    @Test
    public void storedAdvertIsNotFetchedAgain() throws Exception {
        config().setAdvertisePath(ADVERT);
        // Three known bytes: a second download would overwrite them, so finding them unchanged
        // shows no fetch happened.
        Files.write(saved.toPath(), new byte[] {1, 2, 3});
        Robolectric.buildActivity(ContainerActivity.class, launch()).setup();
        // The answer being handled is the only event to wait on when no download follows.
        await(() -> answered);

        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void advertThatCannotBeSavedIsForgotten() throws Exception {
        config().setAdvertisePath("https://www.parkservice.example/files/old.png");
        // A directory at the picture's path makes writing the file fail.
        assertTrue(new File(saved, "in-the-way").mkdirs());  // the picture's place is taken
        Robolectric.buildActivity(ContainerActivity.class, launch()).setup();
        // The stored path is emptied once the save fails, and waiting on that ensures the hub has
        // handled the failure.
        await(() -> config().getAdvertisePath().isEmpty());

        assertFalse(config().getIsShowAdvert());
        // With showing off, the launcher goes straight to the hub instead of the advert.
        assertEquals(ContainerActivity.class.getName(), launch().getComponent().getClassName());
    }
}
