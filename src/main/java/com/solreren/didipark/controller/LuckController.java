/*
 * Each request carries only the stored user id, built by userMap, and differs only by url and by
 * the Gson type of the answer.
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.LuckEntity;
import com.solreren.didipark.entity.LuckResultEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.PreferentialEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Daily sign-in and the lucky wheel of the stored user.
 */
public class LuckController extends BaseController {
    private final String TAG = "LuckController";

    /**
     * A new map on each call, so no request shares or keeps the fields of another.
     */
    private Map<String, String> userMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        return map;
    }

    /** The signed days (GETUSERSIGNLIST) or today's sign-in (DOUSERSIGN), by url. */
    public void doSignList(String url, SimpleCallback callback) {
        // Both urls answer in the LuckEntity shape, so one method covers them.
        post(url, userMap(), new TypeToken<RetEntity<LuckEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * The wheel's prizes come back as PreferentialEntity.
     */
    public void getLuckPan(String url, SimpleCallback callback) {
        post(url, userMap(), new TypeToken<RetEntity<PreferentialEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * One spin; the result parses to LuckResultEntity.
     */
    public void doUserRoll(String url, SimpleCallback callback) {
        post(url, userMap(), new TypeToken<RetEntity<LuckResultEntity>>() {
        }.getType(), callback, TAG);
    }
}
