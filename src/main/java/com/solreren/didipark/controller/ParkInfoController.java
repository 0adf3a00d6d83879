/*
 * Unlike most controllers, takes userID from the caller instead of the stored config, so the
 * caller chooses whose id goes with each request. Both answers parse to RetEntity<ParkInfomation>.
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.ParkInfomation;

import java.util.HashMap;
import java.util.Map;

/**
 * Park news: the list for a city and one item.
 */
public class ParkInfoController extends BaseController {
    private final String TAG = "ParkInfoController";

    public void resParkList(String url, String count, String city, String userID, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // count is passed in already as text and sent unchanged.
        map.put("count", count);
        map.put("city", city);
        map.put("userID", userID);
        post(url, map, new TypeToken<RetEntity<ParkInfomation>>() {
        }.getType(), callback, TAG);
    }

    /**
     * One item by parkInfoId, parsed into the same type as the list.
     */
    public void resParkInfo(String url, String parkInfoId, String userID, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("parkInfoId", parkInfoId);
        map.put("userID", userID);
        post(url, map, new TypeToken<RetEntity<ParkInfomation>>() {
        }.getType(), callback, TAG);
    }
}
