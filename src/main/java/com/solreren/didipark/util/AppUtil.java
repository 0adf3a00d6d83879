/*
 * Reads device facts from the application context: an identifier (the phone id, else the Android
 * id, else an empty string) and the installed version name, each returning "" instead of null when
 * it can't be read.
 */
package com.solreren.didipark.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solreren.didipark.MainApplication;

public class AppUtil {

    /** The device id that stands for a guest; the Android id where the phone one can't be read. */
    public static String getIMEI() {
        Context ctx = MainApplication.getContext();
        String id = null;
        try {
            // getDeviceId throws SecurityException when the phone-state permission is missing;
            // that case is only logged, leaving id null for the fallback below.
            id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            CLog.d("AppUtil", e.toString());
        }
        if (id == null) {
            id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Callers never get null: with neither id readable they get "".
        return id == null ? "" : id;
    }

    public static String getVersionName() {
        Context ctx = MainApplication.getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
