/*
 * Holds the network manager and config store that every controller uses, a null-tolerant callback
 * helper, and a generic JSON POST. Subclasses build Volley requests, queue them on mNetManager,
 * and report results through onCallback, passing null on failure.
 */
package com.solreren.didipark.controller;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class BaseController {

    /**
     * Both singletons are fetched when the object is built and are shared by every method of every
     * subclass.
     */
    public NetManager mNetManager = NetManager.getInstance();
    public ConfigDao mConfigDao = ConfigDao.getInstance();

    public void onCallback(SimpleCallback callback, Object data) {
        // A null callback is skipped, so a request can be sent without anyone waiting for its
        // result.
        if (callback != null) {
            callback.onCallback(data);
        }
    }

    public void clearCache() {
        // Passes null through to NetManager.clearCache. What that clears is decided there.
        mNetManager.clearCache(null);
    }

    /**
     * POSTs the params as a JSON body, as AddParkController does, and hands the callback the answer
     * parsed into type (the RetEntity its caller casts to), or null on a network error.
     */
    protected void post(String url, Map<String, String> params, final Type type, final SimpleCallback callback, final String tag) {
        // Unlike the requests in AddParkController, this one overrides no headers, so no gzip
        // Accept-Encoding is sent.
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CLog.d(tag, response.toString());
                onCallback(callback, JsonUtils.fromJson(response.toString(), type));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCallback(callback, null);
            }
        });
        mNetManager.addToRequestQueue(jsonRequest, tag);
    }
}
