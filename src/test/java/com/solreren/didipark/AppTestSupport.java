package com.solreren.didipark;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solreren.didipark.core.cache.ImageDownloader;
import com.solreren.didipark.core.cache.ImageLruLoader;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.core.task.ActivityTaskManager;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.entity.UserEntity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import parkservice.ParkServer;

/** What the area tests share: the backend replacement, fresh app singletons, waiting for answers. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the backend replacement (once per run) and reloads its data. */
    public static void startServer() {
        ParkServer.start();
        ParkServer.reset();
    }

    /**
     * Drops the singletons that outlive a Robolectric test, so this test's ConfigDao reads its own
     * fresh preferences, NetManager and the image loader use a new request queue, and no screen of
     * an earlier test stays registered.
     */
    public static void resetApp() {
        try {
            NetManager old = (NetManager) field(NetManager.class, "sInstance").get(null);
            if (old != null) {
                // An earlier test's answers must not reach this test's screens.
                old.getRequestQueue().cancelAll(request -> true);
                old.getRequestQueue().stop();
            }
            field(NetManager.class, "sInstance").set(null, null);
            field(ConfigDao.class, "sInstance").set(null, null);
            field(ImageDownloader.class, "instance").set(null, null);
            field(ImageLruLoader.class, "instance").set(null, null);
            field(ActivityTaskManager.class, "sInstance").set(null, null);
            // ButterKnife re-arms its clicks from the main looper; a test that ends before that
            // would leave the next test's taps ignored.
            field(DebouncingOnClickListener.class, "enabled").set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Runs the main looper until the condition holds (answers arrive there); fails after 30 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 30 s");
    }

    /** Stores the user as a successful login does (LoginWithPwdActivity). */
    public static void login(String userID, String phone) {
        UserEntity user = new UserEntity();
        user.userID = userID;
        ConfigDao.getInstance().setUserphone(phone);
        ConfigDao.getInstance().setUserInf(user);
    }
}
