/*
 * Debug logging; String.valueOf turns a null message into "null" before Log sees it.
 */
package com.solreren.didipark.util;

import android.util.Log;

public class CLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
