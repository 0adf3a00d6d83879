/*
 * Asks the server about an app upgrade by POSTing a JSON body of version name, type code and
 * channel, plus device ID and user ID when they are non-empty. The callback gets
 * RetEntity<UpgradeEntity>, parsed with Gson, or null on a Volley error.
 */
package com.solreren.didipark.controller;

import android.text.TextUtils;

import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.google.gson.reflect.TypeToken;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UpgradeEntity;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpgradeController extends BaseController {
    private final String TAG = "UpgradeController";

    public void reqUpgrade(String url, SimpleCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", AppUtil.getVersionName());
        // The type value is the app-wide Constant.SYSCODE, and the channel is always the fixed
        // string "999".
        params.put("type", Constant.SYSCODE);
        params.put("channel", "999");

        // AppUtil.getIMEI is called once to test and again to store. A null or empty result leaves
        // deviceId out of the body.
        if (!TextUtils.isEmpty(AppUtil.getIMEI())) {
            params.put("deviceId", AppUtil.getIMEI());
        }
        // userId is sent only when a user ID is stored, so an upgrade check also works with no
        // user logged in.
        if (!TextUtils.isEmpty(mConfigDao.getUserId())) {
            params.put("userId", mConfigDao.getUserId());
        }
        JSONObject json = new JSONObject(params);

        // No getHeaders override here, so unlike AddParkController's requests no gzip
        // Accept-Encoding is sent.
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST,
                url, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CLog.d(TAG, response.toString());
                RetEntity<UpgradeEntity> retData = JsonUtils.fromJson(response.toString(), new TypeToken<RetEntity<UpgradeEntity>>() {
                }.getType());
                onCallback(callback, retData);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or parse error reaches the callback as null, so the caller must
                // treat null as a failed check.
                onCallback(callback, null);
            }
        });

        mNetManager.addToRequestQueue(jsonRequest, TAG);
    }
}
