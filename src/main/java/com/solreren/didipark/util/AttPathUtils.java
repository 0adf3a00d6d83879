/*
 * Hands out the app's private files folder, taken from the context MainApplication provides.
 */
package com.solreren.didipark.util;

import com.solreren.didipark.MainApplication;

import java.io.File;

public class AttPathUtils {

    /** The app's internal folder: the picture cache and the advert live under it. */
    public static File getInternalDir() {
        return MainApplication.getContext().getFilesDir();
    }
}
