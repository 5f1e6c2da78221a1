/*
 * Pulls single fields out of a JSON object string and converts between org.json arrays and lists
 * of typed objects, with JsonMapper handling each element. Each getter parses the whole response
 * again on every call.
 */
package com.renrolin.upintech.common.util;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Throws JSONException when response is not a JSON object or the field is absent.
     */
    public static String getString(String response, String field) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        return jsonObject.getString(field);
    }

    public static int getInt(String response, String field) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        return jsonObject.getInt(field);
    }

    public static JSONArray getJsonArray(String response, String field) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // The cast throws ClassCastException when the field holds something other than an array.
        return (JSONArray)jsonObject.get(field);
    }

    /**
     * Elements are decoded as cla and cast to T unchecked, so a mismatched T fails only when the
     * list is read. Null results are skipped.
     */
    public static <T> List<T> parseList(@NonNull JSONArray jsonArray, @NonNull Class<?> cla) throws JSONException {
        ArrayList res = new ArrayList();

        for(int i = 0; i < jsonArray.length(); ++i) {
            T object = null;
            object = (T) JsonMapper.fromJson(jsonArray.get(i).toString(), cla);
            if(object != null) {
                res.add(object);
            }
        }

        return res;
    }

    /**
     * Each element must serialise to a JSON object, or the JSONObject constructor throws
     * JSONException.
     */
    public static <T> JSONArray toJsonArray(@NonNull List<T> list) throws JSONException {
        JSONArray array = new JSONArray();

        for (T obj : list) {
            String json = JsonMapper.toJson(obj);
            array.put(new JSONObject(json));
        }

        return array;
    }
}
