package com.solreren.didipark.core.net;

import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.solreren.didipark.MainApplication;

/**
 * The app's one Volley request queue, shared by every controller.
 */
public class NetManager {
    private static NetManager sInstance;
    private final RequestQueue mRequestQueue;

    private NetManager() {
        mRequestQueue = Volley.newRequestQueue(MainApplication.getContext());
    }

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
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    /** The cached answer for a URL, or null. */
    public Cache.Entry getCache(String url) {
        return mRequestQueue.getCache().get(url);
    }

    /** Drops the cached answer for a URL; a null URL drops every cached answer. */
    public void clearCache(String url) {
        if (TextUtils.isEmpty(url)) {
            mRequestQueue.getCache().clear();
        } else {
            mRequestQueue.getCache().remove(url);
        }
    }
}
