/*
 * Looks up a URL's entry in the network layer's response cache and decodes its bytes into a
 * Bitmap, returning null when nothing is cached.
 */
package com.solreren.didipark.controller;

import android.graphics.Bitmap;

import com.android.volley.Cache;
import com.solreren.didipark.util.BitmapUtils;

public class PictureController extends BaseController {
    private final String TAG = "PictureController";

    public Bitmap getLocCache(String url) {
        Bitmap bitmap = null;
        Cache.Entry entry = mNetManager.getCache(url);
        if (entry != null) {
            bitmap = BitmapUtils.getBitmapFromByte(entry.data);
        }
        return bitmap;
    }
}
