// Stand-in for the navigation SDK's engine manager. init reports initStart, the key check and
// initFailed on the main thread; the key check stands in for the vendor's licence check and
// always refuses, so the engine is never ready and launchNavigator answers onRoutePlanFailed.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {

    /** The refusal that the key check always reports. */
    static final int AUTH_REFUSED = 1;

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    /** Never: the licence check refuses. */
    public static boolean isNaviInited() {
        return false;
    }

    /** No native libraries here. */
    public void setNativeLibraryPath(String path) {
    }

    /** The fifth argument (a speech callback in the SDK) is not used by the stand-in. */
    public void init(Activity activity, String sdcardRootPath, String appFolderName,
                     final NaviInitListener listener, Object ttsCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.initStart();
                    listener.onAuthResult(AUTH_REFUSED, "licence check refused by the stand-in");
                    listener.initFailed();
                }
            }
        });
    }

    /**
     * Does nothing here, while the SDK's uninit shuts the navigation engine down.
     */
    public void uninit() {
    }

    /** The engine is not ready, so no route is planned: onRoutePlanFailed. */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
                                   boolean isGPSNav, final RoutePlanListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRoutePlanFailed();
                }
            }
        });
        return false;
    }
}
