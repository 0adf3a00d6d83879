package com.solreren.didipark;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the classes that have none of their own (ConfigDao, the
 * adapters, the utilities).
 */
public class MainApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
