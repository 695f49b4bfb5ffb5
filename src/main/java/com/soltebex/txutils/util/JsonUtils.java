/*
 * Shares one Gson instance across threads; the TypeToken form keeps generic types, so new
 * TypeToken<List<TxUser>>(){} reads a list of users.
 */
package com.soltebex.txutils.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson both ways; an empty string reads as null.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }
}
