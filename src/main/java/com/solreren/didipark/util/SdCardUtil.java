/*
 * Prepares the app's folder on external storage and reports whether it can be used.
 */
package com.solreren.didipark.util;

import android.os.Environment;

import com.solreren.didipark.constant.Constant;

import java.io.File;

public class SdCardUtil {

    /** Makes the navigation data folder on external storage; false when there is none. */
    public static boolean initDirs() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = new File(Constant.mSDCardPath, Constant.APP_FOLDER_NAME);
        // True when the folder was already there or mkdirs made it along with any missing parents;
        // false when creation failed.
        return dir.exists() || dir.mkdirs();
    }
}
