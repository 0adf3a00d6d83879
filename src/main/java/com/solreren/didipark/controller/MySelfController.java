/*
 * Both requests send just the stored user id; the answers parse to ParkManagerEntity and
 * NormalParkEntity respectively.
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.NormalParkEntity;
import com.solreren.didipark.entity.park.ParkManagerEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The park that the stored user manages, and the parks the user submitted as a merchant.
 */
public class MySelfController extends BaseController {
    private final String TAG = "MySelfController";

    /**
     * Same request as ParkManagerController.getManagePark: the stored user id goes in, and
     * RetEntity<ParkManagerEntity> comes out.
     */
    public void getManagePark(String url, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        post(url, map, new TypeToken<RetEntity<ParkManagerEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * The caller passes no id; the stored one is read here, and the answer parses to
     * RetEntity<NormalParkEntity>.
     */
    public void resParkList(String url, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        post(url, map, new TypeToken<RetEntity<NormalParkEntity>>() {
        }.getType(), callback, TAG);
    }
}
