/*
 * Checks that a location request answers on whatever handler the screen holds when the answer
 * arrives, not on the one it held when it asked. Location values come from the stub.location
 * system properties: each test sets them before requesting, and they are cleared afterwards. A
 * recorder handler on the main looper keeps a copy of each message, and idling the looper delivers
 * the answer. One test uses an activity and checks the stored latitude and city; the other uses a
 * fragment whose answer reports failure.
 */
package com.solreren.didipark.ui.activity.base.loc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.location.BDLocation;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.ui.activity.base.loc.fragment.BaseLocFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen that replaces its handler and asks for a fix gets the answer on the new handler, and
 * the place is kept in ConfigDao (the map screens relocate this way).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLocActivityTest {

    public static class MapScreen extends BaseLocActivity {
    }

    public static class MapFragment extends BaseLocFragment {
        @Override
        public View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(getActivity());
        }

        /**
         * Asks first and swaps the handler afterwards, so the answer can reach the replacement
         * only if the handler field is read when the answer is delivered.
         */
        void relocate(Handler replacement) {
            requestLocation(false);
            handler = replacement;
        }
    }

    private final List<Message> received = new ArrayList<>();
    private final Handler recorder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy because the looper recycles the original after
            // handleMessage returns, which would clear what and obj.
            received.add(Message.obtain(msg));
        }
    };

    @After
    public void resetFix() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.city");
        System.clearProperty("stub.location.locType");
    }

    @Test
    public void relocationReachesTheCurrentHandlerAndIsStored() {
        MapScreen screen = Robolectric.buildActivity(MapScreen.class).setup().get();
        // Idles away whatever setup posted, so only the relocation's answer reaches the recorder.
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("stub.location.lat", "41.805699");
        System.setProperty("stub.location.city", "沈阳市");

        // isTimer is cleared before requesting; exactly one message is expected afterwards.
        screen.isTimer = false;
        screen.requestLocation(false);
        // The handler is replaced after the request and before idling, so the answer can only
        // reach it through the current field value.
        screen.handler = recorder;
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // One message with what 2, carrying the BDLocation with the latitude set in the property
        // above.
        assertEquals(2, received.get(0).what);
        assertEquals(41.805699, ((BDLocation) received.get(0).obj).getLatitude(), 1e-9);
        // ConfigDao keeps the latitude as a string, so the same digits are compared as text.
        assertEquals("41.805699", ConfigDao.getInstance().getLat());
        assertEquals("沈阳市", ConfigDao.getInstance().getCity());
    }

    @Test
    public void failedFixInTheFragmentSendsMinusOneAndKeepsThePlace() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapFragment fragment = new MapFragment();
        // commitNow attaches the fragment synchronously, so its view and location setup exist
        // before the looper is idled.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "map").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Read after the fragment's first request has settled, so the later comparison shows the
        // failed answer overwrote nothing.
        String storedLat = ConfigDao.getInstance().getLat();
        // With this locType the answer must arrive as what -1, and the latitude 1.0 set next to it
        // must not be stored.
        System.setProperty("stub.location.locType", "62");
        System.setProperty("stub.location.lat", "1.0");

        fragment.relocate(recorder);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(-1, received.get(0).what);
        assertEquals(storedLat, ConfigDao.getInstance().getLat());
    }
}
