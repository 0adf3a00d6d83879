/*
 * On process start, saves the application context in a static field first and only then
 * initializes the map SDK with it.
 */
package com.solreren.didipark;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

/**
 * The application: keeps its context for the classes that have none of their own (ConfigDao, the
 * adapters, the utilities), and starts the map SDK before any screen shows a map.
 */
public class MainApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        SDKInitializer.initialize(sContext);
    }

    /**
     * Returns null until onCreate has stored the context.
     */
    public static Context getContext() {
        return sContext;
    }
}
