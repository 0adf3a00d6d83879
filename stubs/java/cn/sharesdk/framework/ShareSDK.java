// Stand-in for the share SDK's start-up call. It only records that the app called it.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static volatile boolean inited;

    public static void initSDK(Context context) {
        inited = true;
    }

    /** Whether initSDK was called (for tests). */
    public static boolean isInited() {
        return inited;
    }
}
