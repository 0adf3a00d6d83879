/*
 * Test helpers that drive the app inside Robolectric. The app's singletons are reset by reflection
 * on their private static fields, and the network is switched by swapping NetManager's request
 * queue in place, so a test calls startServer and resetApp before building any screen. Every wait
 * goes through await, which alternates running the main looper with short sleeps so that answers
 * from background threads get delivered; the 30 s cap turns a lost answer into a failure instead
 * of a hang. Nothing starts screens by itself: a test reads the intent an activity recorded and
 * builds the next screen from it with start, follow or returnTo.
 */
package com.solreren.didipark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.solreren.didipark.core.cache.ImageLruLoader;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.core.task.ActivityTaskManager;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.entity.UserEntity;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import parkservice.MapBackend;
import parkservice.ParkServer;

/**
 * What the area tests share: the backend replacement, fresh app singletons, waiting for answers,
 * and a user's ways through the screens (start them as the app does, tap, type, read).
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the backend replacement (once per run), puts back its watched endpoints, reloads its data. */
    public static void startServer() {
        ParkServer.start();
        MapBackend.restore();
        ParkServer.reset();
    }

    /**
     * Drops the singletons that outlive a Robolectric test, so this test's ConfigDao reads its own
     * fresh preferences, NetManager and the image loader use a new request queue, and no screen of
     * an earlier test stays registered.
     */
    public static void resetApp() {
        try {
            // Reads the private static field holding the current instance; null when no earlier
            // code created one.
            NetManager old = (NetManager) field(NetManager.class, "sInstance").get(null);
            if (old != null) {
                // An earlier test's answers must not reach this test's screens.
                old.getRequestQueue().cancelAll(request -> true);
                // Stopping the queue ends its dispatcher threads so they don't keep running into
                // the next test.
                old.getRequestQueue().stop();
            }
            // Clearing each field leaves its class holding no instance, so nothing from an earlier
            // test is reused through it.
            field(NetManager.class, "sInstance").set(null, null);
            field(ConfigDao.class, "sInstance").set(null, null);
            field(ImageDownloader.class, "instance").set(null, null);
            field(ImageLruLoader.class, "instance").set(null, null);
            field(ActivityTaskManager.class, "sInstance").set(null, null);
            // ButterKnife re-arms its clicks from the main looper; a test that ends before that
            // would leave the next test's taps ignored.
            field(DebouncingOnClickListener.class, "enabled").set(null, true);
        } catch (ReflectiveOperationException e) {
            // A field name the class does not declare ends up here, failing the test instead of
            // letting it run on stale singletons.
            throw new AssertionError(e);
        }
    }

    /**
     * getDeclaredField sees only fields declared by owner itself, not inherited ones;
     * setAccessible opens private ones for get and set.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Runs the main looper until the condition holds (answers arrive there); fails after 30 s. */
    public static void await(BooleanSupplier condition) {
        // 1500 rounds with a 20 ms sleep each add up to the 30 s limit; time spent idling is not
        // counted.
        for (int i = 0; i < 1500; i++) {
            // Runs every task now due on the main looper, which is where Volley posts its
            // callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives background threads (network, backend) real time to post their
                // answers before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 30 s");
    }

    /** Stores the user as a successful login does (LoginWithPwdActivity). */
    public static void login(String userID, String phone) {
        // Only userID is set; the other UserEntity fields keep their defaults.
        UserEntity user = new UserEntity();
        user.userID = userID;
        ConfigDao.getInstance().setUserphone(phone);
        ConfigDao.getInstance().setUserInf(user);
    }

    /** Stores a user of the data (user 100N has the phone 1380000000N) as a successful login does. */
    public static void login(String userID) {
        // substring(3) keeps what follows the third character: "1003" gives "3" and the phone
        // "13800000003"; an id shorter than three characters throws.
        login(userID, "1380000000" + userID.substring(3));
    }

    public static ConfigDao config() {
        return ConfigDao.getInstance();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, post-create, resume and becoming
        // visible, as a launch would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The home hub as the app starts it, its home page shown. */
    public static ContainerActivity home() {
        ContainerActivity home = start(ContainerActivity.class, new Intent());
        // Lets tasks the screen posted while starting run before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The next screen the activity starts, waiting for the answers that start it. */
    public static Intent next(Activity from) {
        // A one-slot array because a lambda cannot assign a local; getNextStartedActivity removes
        // the intent it returns, so each call sees the next one started.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen that from starts next (checked to be that screen), as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = next(from);
        // The started intent must name its component; an implicit one throws NullPointerException
        // here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** The next screen the activity started with this action or class name, passing others; fails when none. */
    public static Intent started(Activity activity, String actionOrClass) {
        // Every intent read is consumed, matching or not, so skipped ones are gone for later
        // calls; the search ends when the queue is empty.
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
                intent = shadowOf(activity).getNextStartedActivity()) {
            // The null check lets intents that carry only an action be passed over.
            if (actionOrClass.equals(intent.getAction())
                    || (intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName()))) {
                return intent;
            }
        }
        throw new AssertionError("nothing started: " + actionOrClass);
    }

    public static Intent started(Activity activity, Class<?> screen) {
        return started(activity, screen.getName());
    }

    /** Hands the result of the screen that the caller started for one back to the caller, as Android does. */
    public static void returnTo(Activity caller, Intent started, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // receiveResult looks up the request code caller used when it started that intent for a
        // result, then calls caller's onActivityResult with the code and data the screen last set
        // through setResult.
        shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * A user's tap: the main looper runs before it (ButterKnife drops a tap that follows another
     * until the looper turns) and after it (dialog buttons answer from there).
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity screen, int id) {
        // findViewById returns null for an id not in the layout, and click then throws.
        click(screen.findViewById(id));
    }

    /** Taps the row at position once the list shows it. */
    public static void clickRow(AdapterView<?> list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // The row view is built fresh by the adapter instead of being taken from the screen, and
        // the position also serves as the row id the listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The view showing this text, once shown (for sheets, and views only a layout's android:onClick wires). */
    public static View byText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        await(() -> {
            // Matches views whose text contains the given text, ignoring case; found keeps growing
            // across tries, but only its first entry is used.
            screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * Sets the text directly, with no key events, so text watchers fire but key listeners don't.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of a view in a list's row, as its adapter makes the row. */
    public static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter build a new row, so rows scrolled off screen can be
        // read too.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    public static void awaitText(Activity screen, int id, String expected) {
        // Waits at most 30 s, so a text that never appears fails the test instead of hanging it.
        await(() -> expected.equals(text(screen, id)));
    }

    public static void awaitToast(String expected) {
        // Only the latest toast is compared; one shown earlier and then replaced does not count.
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From now on every request of the app fails as with no network. */
    public static void networkDown() {
        try {
            // Every request fails in the network step with NoConnectionError, which Volley hands
            // to the request's error listener.
            RequestQueue down = new RequestQueue(new NoCache(), request -> {
                throw new NoConnectionError();
            });
            // Started before it replaces the old queue, so requests added right after the swap get
            // dispatched.
            down.start();
            // Requests still waiting in the old queue are no longer dispatched.
            NetManager.getInstance().getRequestQueue().stop();
            // Replaces the queue inside the existing NetManager, so code that already holds that
            // NetManager gets the new queue on its next getRequestQueue().
            field(NetManager.class, "mRequestQueue").set(NetManager.getInstance(), down);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From now on the app's requests reach the backend replacement again (after networkDown). */
    public static void networkUp() {
        try {
            // NoCache means no answer kept from before networkDown is served again; HurlStack
            // sends real HTTP to the backend replacement.
            RequestQueue up = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            up.start();
            NetManager.getInstance().getRequestQueue().stop();
            field(NetManager.class, "mRequestQueue").set(NetManager.getInstance(), up);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's requests sent from now on (after networkDown, if any) whose answers have not yet
     * reached their callbacks: await(set::isEmpty) lets every answer arrive, also at a closed screen.
     */
    public static Set<Request<?>> unanswered() {
        // A concurrent set, because queue events come from the dispatcher threads as well as the
        // main thread.
        Set<Request<?>> pending = ConcurrentHashMap.newKeySet();
        // Watches only the queue installed now; a later networkDown or networkUp swaps it out, and
        // requests sent to the new queue go unseen.
        NetManager.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                pending.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                // Volley sends FINISHED when a request is done, after its answer has been
                // delivered, so an empty set means every callback has run.
                pending.remove(request);
            }
        });
        return pending;
    }

    /** The page at url as a web screen's WebView gets it (GET); fails unless it is answered as HTML. */
    public static String page(String url) {
        try {
            // A plain URLConnection on an http URL sends GET by default.
            URLConnection c = new URL(url).openConnection();
            // The header must match exactly, charset and letter case included.
            assertEquals("text/html; charset=utf-8", c.getContentType());
            // Decoded as UTF-8, as the checked header declares.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A finger pulling the list's end up past the footer: asks for the next page. */
    public static void pullUp(PullToRefreshLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // an earlier result closes
        ListView list = (ListView) layout.findViewById(R.id.item_lv);
        // Scrolls to the last row, so the pull below starts from the list's end.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at (100, 400), and each of ten moves, 10 ms apart, lifts it by 30
        // px: 370, 340 and so on down to 100, a 300 px pull upward.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - 30 * i, 0));
        }
        // Lifting the finger at t + 110 ms ends the gesture where the last move left it.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The footer's text: loading, loaded, load failed or nothing more. */
    public static String footer(PullToRefreshLayout layout) {
        // The footer is looked up inside the layout, so it must be part of its view tree.
        return text(layout, R.id.loadstate_tv);
    }
}
