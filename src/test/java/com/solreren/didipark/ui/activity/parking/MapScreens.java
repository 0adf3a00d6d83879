/*
 * Helpers shared by the map and help tests. They find a screen's map, its ready markers and their
 * entities, set the local hour, hold the background steps of screens' AsyncTasks, and let the main
 * looper take pending answers. markers() underlies marker() and names(), and it counts only
 * markers whose extra info is set. holdTasks() replaces the AsyncTask executor for the rest of the
 * test. atHour changes the JVM default zone, so atHour(-1) undoes it.
 */
package com.solreren.didipark.ui.activity.parking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.park.LatlngEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the map and help tests share: the map of a screen, its markers, the hour. */
public final class MapScreens {
    /**
     * This is the zone in force when the class loads; atHour(-1) restores it.
     */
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

    public static LatlngEntity entity(Marker marker) {
        // Markers keep their entity under the poiInfo key; callers pass only markers that passed
        // the check in markers().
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

    /** Makes the local time (what DateUtil.getHour reads) fall in this hour; atHour(-1) undoes it. */
    public static void atHour(int hour) {
        if (hour < 0) {
            TimeZone.setDefault(ZONE);
            return;
        }
        // Shifts the zone away from the current UTC hour. For hour 9 at 14 UTC: (9-14)%24 is -5,
        // adding 36 gives 31, %24 gives 7, and subtracting 12 gives -5. So the zone is GMT-05:00
        // and the local hour is 9. The +36 keeps the value positive before the second %, and the
        // shift always lies in -12..11.
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int shift = ((hour - utc) % 24 + 36) % 24 - 12;
        // %+03d always writes a sign and two digits, as in GMT+07:00 or GMT-05:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", shift)));
    }

    /** The background steps of the screens' tasks (marker loading), held until run: a slow phone's worker thread. */
    public static final class HeldTasks implements Executor {
        /**
         * Copy-on-write, so steps can be added from any thread while run() takes its snapshot.
         */
        private final List<Runnable> held = new CopyOnWriteArrayList<>();

        @Override
        public void execute(Runnable step) {
            held.add(step);
        }

        public int size() {
            return held.size();
        }

        /** Runs the held steps on a worker thread and waits for it; what they hand on waits for the main looper. */
        public void run() {
            // Takes a snapshot and removes only those steps, so a step added while they run stays
            // held for the next run().
            List<Runnable> steps = new ArrayList<>(held);
            held.removeAll(steps);
            // The steps run in order on one new thread, and the join means the background part has
            // finished on return. Results posted to the main looper still need idle or settle.
            Thread worker = new Thread(() -> steps.forEach(Runnable::run));
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** From now on (for this test) the tasks' background steps wait in the returned HeldTasks. */
    public static HeldTasks holdTasks() {
        HeldTasks tasks = new HeldTasks();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        return tasks;
    }

    /** Lets answers already on their way arrive (about 200 ms of the main looper). */
    public static void settle() {
        // Ten idles with 20 ms sleeps between them (about 200 ms) let answers from other threads
        // be posted and then handled; a single idle would miss anything posted after it.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
