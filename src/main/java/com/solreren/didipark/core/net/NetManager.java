/*
 * A lazily created singleton owns one RequestQueue with a disk cache and an
 * HttpURLConnection-based network. Callers add requests under a tag, and read or drop cached
 * replies by URL.
 */
package com.solreren.didipark.core.net;

import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.solreren.didipark.util.AttPathUtils;

import java.io.File;

/**
 * The app's one Volley request queue, shared by every controller. Its disk cache (the pictures;
 * answers marked no-cache are not kept) is the folder that the settings measure and clear,
 * &lt;internal dir&gt;/bitmap.
 */
public class NetManager {
    private static NetManager sInstance;
    private final RequestQueue mRequestQueue;

    private NetManager() {
        mRequestQueue = new RequestQueue(new DiskBasedCache(new File(AttPathUtils.getInternalDir(), "bitmap")),
                new BasicNetwork(new HurlStack()));
        // The queue is started as soon as it is built, so added requests go out with no further
        // call.
        mRequestQueue.start();
    }

    /**
     * Synchronized so two threads cannot build two queues.
     */
    public static synchronized NetManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetManager();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets the queue cancel all requests of one caller with cancelAll(tag).
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    /** The cached answer for a URL, or null. */
    public Cache.Entry getCache(String url) {
        return mRequestQueue.getCache().get(url);
    }

    /** Drops the cached answer for a URL; a null URL drops every cached answer. */
    public void clearCache(String url) {
        // An empty string also clears the whole cache.
        if (TextUtils.isEmpty(url)) {
            mRequestQueue.getCache().clear();
        } else {
            mRequestQueue.getCache().remove(url);
        }
    }
}
