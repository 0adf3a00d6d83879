/*
 * Fetches the weather for a city by name, sending the caller's userID with it, and parses the
 * answer into RetEntity<WeatherEntity>.
 */
package com.solreren.didipark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.WeatherEntity;

import java.util.HashMap;
import java.util.Map;

public class WeatherController extends BaseController {
    private final String TAG = "WeatherController";

    /**
     * Both values go as given; the stored user id is not read here.
     */
    public void getWeather(String url, String cityName, String userID, SimpleCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityName", cityName);
        map.put("userID", userID);
        post(url, map, new TypeToken<RetEntity<WeatherEntity>>() {
        }.getType(), callback, TAG);
    }
}
