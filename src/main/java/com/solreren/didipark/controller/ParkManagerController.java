/*
 * Every request sends the stored user id. upParkSurplus also reads the stored manager seller id,
 * and getParkCharges reads the stored latitude and longitude, so those values must be saved in
 * config before these calls mean anything. All answers except the partner list parse to
 * RetEntity<ParkManagerEntity>.
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.entity.park.ParkManagerEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The park a user manages, taking up or giving up its management, its free spaces, and the
 * partner parks with their charges.
 */
public class ParkManagerController extends BaseController {
    private final String TAG = "ParkManagerController";

    public void getManagePark(String url, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        post(url, map, new TypeToken<RetEntity<ParkManagerEntity>>() {
        }.getType(), callback, TAG);
    }

    /** Applies to manage (ADDPARKTOMANAGER) or gives up (REMOVEPARKMANAGER) a park, by url. */
    public void operManager(String url, String sellerId, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        map.put("sellerId", sellerId);
        post(url, map, new TypeToken<RetEntity<ParkManagerEntity>>() {
        }.getType(), callback, TAG);
    }

    /** The free-space count of the park the user manages. */
    public void upParkSurplus(String url, String surplus, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        // Takes the seller id from the stored manager sid rather than from a parameter, so callers
        // cannot aim this at another park.
        map.put("sellerId", mConfigDao.getManagerSid());
        // surplus is text and is sent as given.
        map.put("surplus", surplus);
        post(url, map, new TypeToken<RetEntity<ParkManagerEntity>>() {
        }.getType(), callback, TAG);
    }

    /** The partner parks around the stored location, with their charges. */
    public void getParkCharges(String url, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        // Latitude and longitude are the strings stored in config, not a fresh position.
        map.put("lat", mConfigDao.getLat());
        map.put("lon", mConfigDao.getLon());
        post(url, map, new TypeToken<RetEntity<ParkListEntity>>() {
        }.getType(), callback, TAG);
    }
}
