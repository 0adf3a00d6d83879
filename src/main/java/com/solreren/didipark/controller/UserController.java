/*
 * Most methods start from userMap, add their own fields and post with a Gson type that matches the
 * answer; getSetting and updateSetting take userID from the caller instead. uploadHdpic is the one
 * method that skips post: it builds a MultipartRequest itself and sends both its error and its raw
 * string answer through onCallback, so callers get the same null-or-RetEntity result as from every
 * other method.
 */
package com.solreren.didipark.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.core.net.MultipartRequest;
import com.solreren.didipark.entity.AdvertisementEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.SettingEntity;
import com.solreren.didipark.entity.UserEntity;
import com.solreren.didipark.entity.balance.BalanceEntity;
import com.solreren.didipark.entity.balance.CoupInfoEntity;
import com.solreren.didipark.entity.balance.CouponsEntity;
import com.solreren.didipark.util.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's advert, settings, balance and coupons, profile, plate and feedback. The stored user id
 * goes with each request.
 */
public class UserController extends BaseController {
    private final String TAG = "UserController";

    /**
     * A new map on each call, so fields added for one request never leak into the next.
     */
    private Map<String, String> userMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        return map;
    }

    /**
     * Only the user id is sent; the answer parses to AdvertisementEntity.
     */
    public void getAdvertisement(String url, SimpleCallback callback) {
        post(url, userMap(), new TypeToken<RetEntity<AdvertisementEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * Takes userID from the caller rather than from config, so settings can be read for an id
     * other than the stored one.
     */
    public void getSetting(String url, String userID, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        post(url, map, new TypeToken<RetEntity<SettingEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * pushName names the switch; pushValue goes as "true" or "false".
     */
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

    /**
     * One coupon by couponsNo, in the CoupInfoEntity shape rather than the list's CouponsEntity.
     */
    public void getUserCouponsInfo(String url, String couponsNo, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("couponsNo", couponsNo);
        post(url, map, new TypeToken<RetEntity<CoupInfoEntity>>() {
        }.getType(), callback, TAG);
    }

    /** The stored user's profile (my info). */
    public void getUserInfo(String url, SimpleCallback callback) {
        post(url, userMap(), new TypeToken<RetEntity<UserEntity>>() {
        }.getType(), callback, TAG);
    }

    /** Changes the profile fields that are not null. */
    public void updateUserInfo(String url, String nickname, String gender, String mail, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("nickname", nickname);
        map.put("gender", gender);
        map.put("mail", mail);
        post(url, map, new TypeToken<RetEntity<UserEntity>>() {
        }.getType(), callback, TAG);
    }

    /** Sends the picture file as the form's "userHdpic" part; the answer names its URL. */
    public void uploadHdpic(String url, File file, final SimpleCallback callback) {
        // This constructor takes the error listener first, then the success listener, then the
        // part name, the file and the other form fields.
        MultipartRequest request = new MultipartRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed upload hands null to the callback.
                onCallback(callback, null);
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body arrives as a raw String, so it is parsed here with JsonUtils into
                // RetEntity<UserEntity>, the same shape as the other profile answers.
                onCallback(callback, JsonUtils.fromJson(response, new TypeToken<RetEntity<UserEntity>>() {
                }.getType()));
            }
        }, "userHdpic", file, userMap());
        // Queued under TAG on the shared NetManager queue; nothing is sent until this line runs.
        mNetManager.addToRequestQueue(request, TAG);
    }

    /**
     * Adds plateNumber to the user's cars; removeCar sends the same field to another url.
     */
    public void addCar(String url, String plateNumber, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("plateNumber", plateNumber);
        post(url, map, new TypeToken<RetEntity<UserEntity>>() {
        }.getType(), callback, TAG);
    }

    public void removeCar(String url, String plateNumber, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("plateNumber", plateNumber);
        post(url, map, new TypeToken<RetEntity<UserEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * content goes as given; the answer shares the UserEntity shape.
     */
    public void addFeedback(String url, String content, SimpleCallback callback) {
        Map<String, String> map = userMap();
        map.put("content", content);
        post(url, map, new TypeToken<RetEntity<UserEntity>>() {
        }.getType(), callback, TAG);
    }
}
