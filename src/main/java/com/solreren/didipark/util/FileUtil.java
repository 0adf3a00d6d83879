/*
 * Names a folder inside the app's cache directory; the File is only a path, nothing is created.
 */
package com.solreren.didipark.util;

import com.solreren.didipark.MainApplication;

import java.io.File;

public class FileUtil {

    /** A folder of that name in the app's cache. */
    public static File getDiskCacheDir(String name) {
        return new File(MainApplication.getContext().getCacheDir(), name);
    }
}
