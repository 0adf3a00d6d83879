// Stand-in for the map SDK's start-up call. It only records that the application called it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile boolean initialized;

    /**
     * No key is checked here; the real call validates the app's map key.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    /** Whether initialize was called (for tests). */
    public static boolean isInitialized() {
        return initialized;
    }
}
