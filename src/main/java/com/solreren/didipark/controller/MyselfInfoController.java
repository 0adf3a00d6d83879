/*
 * Sends the stored user id with every request, plus msgID when one message is meant. All three
 * answers parse to RetEntity<MyselfInformation>, so the list, one message and a delete result are
 * read through the same type.
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.MyselfInformation;
import com.solreren.didipark.entity.RetEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored user's messages.
 */
public class MyselfInfoController extends BaseController {
    private final String TAG = "MyselfInfoController";

    /** Reads one message, which marks it read. */
    public void getMsgInfo(String url, String msgID, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        // msgID goes as given; a null is put into the map as well.
        map.put("msgID", msgID);
        post(url, map, new TypeToken<RetEntity<MyselfInformation>>() {
        }.getType(), callback, TAG);
    }

    /** The stored user's messages, read and unread. */
    public void getMsgList(String url, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        post(url, map, new TypeToken<RetEntity<MyselfInformation>>() {
        }.getType(), callback, TAG);
    }

    /** Deletes one of the stored user's messages. */
    public void delMessage(String url, String msgID, SimpleCallback callback) {
        // Same fields as getMsgInfo; only the url tells the server to delete rather than read.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        map.put("msgID", msgID);
        post(url, map, new TypeToken<RetEntity<MyselfInformation>>() {
        }.getType(), callback, TAG);
    }
}
