/*
 * Thin wrappers over one shared Gson instance, which is thread-safe and so serves every caller.
 */
package com.solreren.didipark.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to entities and back; JSON keys are the entity field names.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * The Type overload serves generic targets such as lists, whose element type a Class cannot
     * carry.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
