package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.AdvertisementEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.SettingEntity;
import com.solreren.didipark.entity.balance.BalanceEntity;
import com.solreren.didipark.entity.balance.CoupInfoEntity;
import com.solreren.didipark.entity.balance.CouponsEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's advert, settings, balance and coupons. The stored user id goes with each request.
 */
public class UserController extends BaseController {
    private final String TAG = "UserController";

    private Map<String, String> userMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        return map;
    }

    public void getAdvertisement(String url, SimpleCallback callback) {
        post(url, userMap(), new TypeToken<RetEntity<AdvertisementEntity>>() {
        }.getType(), callback, TAG);
    }

    public void getSetting(String url, String userID, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        post(url, map, new TypeToken<RetEntity<SettingEntity>>() {
        }.getType(), callback, TAG);
    }

    public void updateSetting(String url, String userID, String pushName, boolean pushValue, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        map.put("pushName", pushName);
        map.put("pushValue", String.valueOf(pushValue));
        post(url, map, new TypeToken<RetEntity<SettingEntity>>() {
        }.getType(), callback, TAG);
    }

    public void getUserAccount(String url, SimpleCallback callback) {
        post(url, userMap(), new TypeToken<RetEntity<BalanceEntity>>() {
        }.getType(), callback, TAG);
    }

    public void getUserCouponsList(String url, SimpleCallback callback) {
        post(url, userMap(), new TypeToken<RetEntity<CouponsEntity>>() {
        }.getType(), callback, TAG);
    }

    public void getUserCouponsInfo(String url, String couponsNo, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("couponsNo", couponsNo);
        post(url, map, new TypeToken<RetEntity<CoupInfoEntity>>() {
        }.getType(), callback, TAG);
    }
}
