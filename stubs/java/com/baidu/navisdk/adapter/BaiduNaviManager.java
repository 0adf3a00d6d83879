// Stand-in for the navigation SDK's engine manager. init reports initStart, the key check and
// initSuccess on the main thread; the key check stands in for the vendor's licence check and
// always refuses. launchNavigator "plans" from the nodes and calls onJumpToNavigator.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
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
    private static volatile boolean inited;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile List<BNRoutePlanNode> route;

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return inited;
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
                }
                inited = true;
                if (listener != null) {
                    listener.initSuccess();
                }
            }
        });
    }

    public void uninit() {
        inited = false;
    }

    /** Needs init and at least a start and an end node; otherwise onRoutePlanFailed. */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
                                   boolean isGPSNav, final RoutePlanListener listener) {
        final boolean ok = inited && nodes != null && nodes.size() >= 2;
        if (ok) {
            route = new ArrayList<BNRoutePlanNode>(nodes);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
        return ok;
    }

    /** The nodes of the last planned route (for the guide screen and tests), or null. */
    public List<BNRoutePlanNode> getRoute() {
        return route;
    }
}
