/*
 * Hosts the Baidu route-guidance screen. onCreate asks the BNRouteGuideManager singleton for the
 * guidance view and installs it as the content. It then hides the customized layer and sets voice
 * mode 0. Every lifecycle callback, back press and configuration change is passed on to that same
 * manager. The navigation listener closes the activity when guidance ends, and it writes every
 * other action, with its arguments, to the user log through LogController.
 */
package com.solreren.didipark.ui.activity.parking;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.solreren.didipark.R;
import com.solreren.didipark.controller.LogController;
import com.solreren.didipark.util.CLog;

public class BNGuideActivity extends Activity {

    protected final String TAG = "BNGuideActivity";
    /**
     * One instance per activity, used only by doLog to send listener events.
     */
    LogController logController = new LogController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 14)
            ;
        // The listener is registered together with the view, so guidance-end and other-action
        // events can arrive only after this call.
        View view = BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onNaviGuideEnd() {
                // 导航结束
                CLog.d(TAG, "导航结束");
                finish();
            }

            @Override
            public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
                CLog.d(TAG, "actionType:" + actionType);
                // Builds a multi-line text, e.g. "actionType:3\narg1:0\narg2:0\nobj:null" when obj
                // is null, so the whole event goes into one log entry.
                String errorInfo = "actionType:" + actionType + "\narg1:" + arg1 + "\narg2:" + arg2 + "\nobj:" + obj;
                doLog(errorInfo);
            }
        });
        // If the manager returns no view, no content view is set and the window stays empty.
        if (view != null) {
            setContentView(view);
        }
        BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        BNRouteGuideManager.getInstance().setVoiceModeInNavi(0);
    }

    @Override
    protected void onResume() {
        // The manager is resumed before super, and in onPause it is paused after super.
        BNRouteGuideManager.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BNRouteGuideManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // The manager releases its guidance state before the activity's own teardown runs.
        BNRouteGuideManager.getInstance().onDestroy();
        finish();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // quit navi without dialog
        BNRouteGuideManager.getInstance().forceQuitNaviWithoutDialog();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        BNRouteGuideManager.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Prefixes the text with TAG and "-->" and sends it under the request string DOUSERLOG.
     */
    private void doLog(String errorInfo) {
        logController.doLog(getString(R.string.DOUSERLOG), TAG + "-->" + errorInfo);
    }


}
