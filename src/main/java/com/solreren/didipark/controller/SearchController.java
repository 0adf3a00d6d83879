/*
 * Each method fills a form map and posts it with the TAG, parsed into one of three answer types:
 * ParkListEntity for lists of parks, LatlngEntity for a single seller, partner parks or a
 * recommendation, and SearchHistory for the history. Some methods take userID from the caller,
 * others read the stored id and location, and addSearchHistory swaps a guest's id for the device
 * id. Paging counts go as strings; for example, with Constant.PARKNUMBER 10 the third page is
 * startNum "20" and endNum "10".
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.SearchHistory;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Parks and help sellers around a point, park searches, the recommended park and the search
 * history. Lists are paged by startNum (the offset) and endNum (how many).
 */
public class SearchController extends BaseController {
    private final String TAG = "SearchController";

    /**
     * All values arrive as strings and go unchanged; the caller supplies its own userID and point.
     */
    public void getNearParking(String url, String userID, String startNum, String endNum, String lat, String lon, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        map.put("startNum", startNum);
        map.put("endNum", endNum);
        map.put("lat", lat);
        map.put("lon", lon);
        post(url, map, new TypeToken<RetEntity<ParkListEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * As getNearParking, plus type, sent as given.
     */
    public void getNearHelpList(String url, String userID, String startNum, String endNum, String type, String lat, String lon, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        map.put("startNum", startNum);
        map.put("endNum", endNum);
        map.put("type", type);
        map.put("lat", lat);
        map.put("lon", lon);
        post(url, map, new TypeToken<RetEntity<ParkListEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * One seller by sellerId, parsed into LatlngEntity rather than the list type.
     */
    public void getNearHelpInfo(String url, String userID, String sellerId, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        map.put("sellerId", sellerId);
        post(url, map, new TypeToken<RetEntity<LatlngEntity>>() {
        }.getType(), callback, TAG);
    }

    /** Partner parks of a city whose name holds the keyword; page counts from 1. */
    public void getPanterPark(String url, String userID, String cityCode, String keyword, int page, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        map.put("cityCode", cityCode);
        map.put("keyword", keyword);
        // page is the only int among the list requests; 1 goes as "1", unlike the startNum/endNum
        // strings of the other lists.
        map.put("page", String.valueOf(page));
        post(url, map, new TypeToken<RetEntity<LatlngEntity>>() {
        }.getType(), callback, TAG);
    }

    public void getParkList(String url, String keyWord, String lat, String lon, String startNum, String endNum, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // Takes the stored user id but the caller's point, so a search can centre away from the
        // stored location.
        map.put("userID", mConfigDao.getUserId());
        map.put("keyWord", keyWord);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("startNum", startNum);
        map.put("endNum", endNum);
        post(url, map, new TypeToken<RetEntity<ParkListEntity>>() {
        }.getType(), callback, TAG);
    }

    /** The park recommended by the rule at position, near the stored location. */
    public void getRecommendPark(String url, int position, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        // position goes as text, so 0 is sent as "0"; the point is always the stored one, never a
        // parameter.
        map.put("position", String.valueOf(position));
        map.put("lat", mConfigDao.getLat());
        map.put("lon", mConfigDao.getLon());
        post(url, map, new TypeToken<RetEntity<LatlngEntity>>() {
        }.getType(), callback, TAG);
    }

    /**
     * count goes as text; the answer parses to SearchHistory.
     */
    public void resRearch(String url, String userID, String count, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", userID);
        map.put("count", count);
        post(url, map, new TypeToken<RetEntity<SearchHistory>>() {
        }.getType(), callback, TAG);
    }

    /** Stored under the id the history is read with: a guest's is the device id, as resRearch's callers send. */
    public void addSearchHistory(String url, String content, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        String userID = mConfigDao.getUserId();
        // When the stored id is "9999999999", the guest id, AppUtil.getIMEI() is sent instead; any
        // other stored id, null included, is sent as it is.
        map.put("userID", "9999999999".equals(userID) ? AppUtil.getIMEI() : userID);
        map.put("searchContext", content);
        post(url, map, new TypeToken<RetEntity<SearchHistory>>() {
        }.getType(), callback, TAG);
    }
}
