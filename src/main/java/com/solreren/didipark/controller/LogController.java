/*
 * Posts the stored user id and a message to the given url.
 */
package com.solreren.didipark.controller;

import com.solreren.didipark.callback.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an error line to the server log; nothing is done with the answer.
 */
public class LogController extends BaseController {
    private final String TAG = "LogController";

    public void doLog(String url, String msg) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID", mConfigDao.getUserId());
        map.put("msg", msg);
        // The answer is parsed as a plain Object and no callback is given, so no result reaches
        // the caller.
        post(url, map, Object.class, null, TAG);
    }
}
