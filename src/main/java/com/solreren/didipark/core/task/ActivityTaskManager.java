/*
 * A process-wide registry of open screens keyed by a name, with one screen per name. Registering
 * under a taken name replaces the earlier entry without closing it. Screens register on creation
 * and unregister on destruction through activityDestroyed, while removeActivity and
 * closeAllActivity finish screens from outside.
 */
package com.solreren.didipark.core.task;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open screens by their simple class name, so that one screen can close another.
 */
public class ActivityTaskManager {
    private static ActivityTaskManager sInstance;
    /**
     * Keeps the order in which names were first registered, so closeAllActivity finishes screens
     * oldest first.
     */
    private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

    public static synchronized ActivityTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityTaskManager();
        }
        return sInstance;
    }

    public void putActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    public boolean containsName(String name) {
        return activities.containsKey(name);
    }

    /** Closes the screen of that name, if open. */
    public void removeActivity(String name) {
        Activity activity = activities.remove(name);
        // A screen that is already finishing is skipped, so finish is not called on it twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Forgets a screen that closes itself, unless another of its name took its place. */
    public void activityDestroyed(String name, Activity activity) {
        // The comparison is by identity: if a newer screen re-registered the name, the older one's
        // destruction leaves the newer entry in place.
        if (activities.get(name) == activity) {
            activities.remove(name);
        }
    }

    public void closeAllActivity() {
        // The names are copied to an array first because removeActivity removes from the map
        // during the loop; iterating the key set directly would throw
        // ConcurrentModificationException.
        for (String name : activities.keySet().toArray(new String[0])) {
            removeActivity(name);
        }
    }
}
