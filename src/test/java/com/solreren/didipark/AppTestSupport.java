package com.solreren.didipark;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.entity.UserEntity;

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
     * fresh preferences and NetManager its own request queue.
     */
    public static void resetApp() {
        try {
            Field config = ConfigDao.class.getDeclaredField("sInstance");
            config.setAccessible(true);
            config.set(null, null);
            Field net = NetManager.class.getDeclaredField("sInstance");
            net.setAccessible(true);
            NetManager old = (NetManager) net.get(null);
            if (old != null) {
                old.getRequestQueue().stop();
            }
            net.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
