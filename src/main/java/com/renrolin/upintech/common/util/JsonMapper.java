/*
 * Converts objects to and from JSON text through one shared Gson instance, which Gson allows
 * across threads.
 */
package com.renrolin.upintech.common.util;

import com.google.gson.Gson;

public class JsonMapper {
    private static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        return gson.fromJson(json, tClass);
    }
}
