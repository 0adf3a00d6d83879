/*
 * Fetches share info for the stored user: it sends only that id and parses the answer into
 * RetEntity<SharedEntity>.
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.SharedEntity;

import java.util.HashMap;
import java.util.Map;

public class SharedController extends BaseController {
    private final String TAG = "SharedController";

    /**
     * The url comes from the caller; no field other than the user id is sent.
     */
    public void getShareInfo(String url, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        post(url, map, new TypeToken<RetEntity<SharedEntity>>() {
        }.getType(), callback, TAG);
    }
}
