package com.solreren.didipark.ui.activity.parking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solreren.didipark.R;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** What the map and help tests share: the map of a screen, its markers, texts, the hour. */
public final class MapScreens {
    private static final TimeZone ZONE = TimeZone.getDefault();

    private MapScreens() {
    }

    public static BaiduMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.mMapView)).getMap();
    }

    public static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            // a marker's details are set just after it is added (on the task's thread)
            if (((Marker) overlay).getExtraInfo() != null) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** A user's tap: the click, then the main looper idles (dialog buttons answer from there). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static LatlngEntity entity(Marker marker) {
        return (LatlngEntity) marker.getExtraInfo().get("poiInfo");
    }

    /** The marker of the place with this name; fails when there is none. */
    public static Marker marker(BaiduMap map, String name) {
        for (Marker marker : markers(map)) {
            if (name.equals(entity(marker).sellerName)) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + name);
    }

    public static List<String> names(BaiduMap map) {
        List<String> names = new ArrayList<>();
        for (Marker marker : markers(map)) {
            names.add(entity(marker).sellerName);
        }
        return names;
    }

    /** The view showing this text (for views that only a layout's android:onClick wires). */
    public static View byText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text);
        }
        return found.get(0);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Makes the local time (what DateUtil.getDate reads) fall in this hour; atHour(-1) undoes it. */
    public static void atHour(int hour) {
        if (hour < 0) {
            TimeZone.setDefault(ZONE);
            return;
        }
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int shift = ((hour - utc) % 24 + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", shift)));
    }

    /** From now on every request of the app fails as with no network. */
    public static void networkDown() {
        try {
            RequestQueue down = new RequestQueue(new NoCache(), request -> {
                throw new NoConnectionError();
            });
            down.start();
            NetManager.getInstance().getRequestQueue().stop();
            Field queue = NetManager.class.getDeclaredField("mRequestQueue");
            queue.setAccessible(true);
            queue.set(NetManager.getInstance(), down);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets answers already on their way arrive (about 200 ms of the main looper). */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger pulling the list's end up past the footer: asks for the next page. */
    public static void pullUp(PullToRefreshLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // an earlier result closes
        ListView list = (ListView) layout.findViewById(R.id.item_lv);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - 30 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The footer's text: loading, loaded, load failed or nothing more. */
    public static String footer(PullToRefreshLayout layout) {
        return ((TextView) layout.findViewById(R.id.loadstate_tv)).getText().toString();
    }

    /** The next screen the activity started with this action (or class name); fails when none. */
    public static Intent started(Activity activity, String actionOrClass) {
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
                intent = shadowOf(activity).getNextStartedActivity()) {
            if (actionOrClass.equals(intent.getAction())
                    || (intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName()))) {
                return intent;
            }
        }
        throw new AssertionError("nothing started: " + actionOrClass);
    }

    /** The navigation engine started as the home screen starts it (its licence check refuses). */
    public static void startNavigation(Activity screen) {
        BaiduNaviManager.getInstance().init(screen, "", "didipark", null, null);
    }
}
