// Stand-in for the navigation SDK's guidance screen manager. The guide screen gets a plain
// TextView; guidance ends (onNaviGuideEnd) when the app quits it.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BNRouteGuideManager {

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    private OnNavigationListener listener;

    private BNRouteGuideManager() {
    }

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText("Navigation stand-in");
        return view;
    }

    public void showCustomizedLayer(boolean show) {
    }

    /**
     * Ignores the mode, while the SDK's manager switches the guidance voice with it.
     */
    public void setVoiceModeInNavi(int mode) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The stand-in's entry for the engine reporting an action during guidance (for tests). */
    public void performOtherAction(int actionType, int arg1, int arg2, Object obj) {
        OnNavigationListener current = listener;
        if (current != null) {
            current.notifyOtherAction(actionType, arg1, arg2, obj);
        }
    }

    /** Ends guidance: the listener hears onNaviGuideEnd once. */
    public void forceQuitNaviWithoutDialog() {
        OnNavigationListener ending = listener;
        listener = null;
        if (ending != null) {
            ending.onNaviGuideEnd();
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
