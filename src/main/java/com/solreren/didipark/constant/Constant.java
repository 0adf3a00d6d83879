/*
 * Shared constants for requests, paging, storage paths and the profile menu icons.
 */
package com.solreren.didipark.constant;

import android.os.Environment;

import com.solreren.didipark.R;

/**
 * All fields are static; mSDCardPath and MYSELFIMGS are computed once when the class first loads,
 * and the rest are compile-time constants copied into the code that uses them.
 */
public class Constant {
    /** The system code sent with login and the version check: this is the Android app. */
    public static final String SYSCODE = "1";

    /** Folder of the navigation SDK's data on external storage. */
    public static final String mSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String APP_FOLDER_NAME = "didipark";

    /** Parks asked for per page on the maps. */
    public static final int PARKNUMBER = 10;
    /** Rows asked for per page in the lists. */
    public static final int PARKINFONUMBER = 10;
    /** Radius in metres of a nearby search. */
    public static final int PARKRADIUS = 2000;
    /** Search history entries asked for. */
    public static final int NEEDCOUNT = 10;
    /** Keyword of the nearby car park search. */
    public static final String PARKINFO = "停车场";

    /** Message.what of a failed request. */
    public static final int ERROR = -1;

    /** Icons of the profile menu rows (R.array.myselfItems), in order. */
    public static final int[] MYSELFIMGS = {R.drawable.m0, R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5};

    /** Keys of the voice recognition service; the app ships none. */
    public static final String API_KEY = "";
    public static final String SECRET_KEY = "";
}
