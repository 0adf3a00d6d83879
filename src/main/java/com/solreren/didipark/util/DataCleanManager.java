/*
 * Recursive helpers over a folder tree: one empties it, one adds up the bytes of every file in it.
 */
package com.solreren.didipark.util;

import java.io.File;

public class DataCleanManager {

    /** Deletes everything inside the folder, keeping the folder; false if something stays. */
    public static boolean delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            // A missing path, a plain file or an unreadable folder lists as null and counts as
            // failure.
            return false;
        }
        boolean ok = true;
        for (File f : files) {
            if (f.isDirectory()) {
                // A subfolder is emptied before its own delete() below, which fails on a non-empty
                // folder; &= does not short-circuit, so every entry is tried even after a failure.
                ok &= delAllFile(f.getPath());
            }
            ok &= f.delete();
        }
        return ok;
    }

    /** Bytes in the folder and all below it. */
    public static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file lists as null, so its own length ends the recursion; a folder holding
            // files of 10 and 20 bytes gives 30.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }
}
