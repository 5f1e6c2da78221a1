/*
 * Stores and loads lists of objects in the default LocalTodoStore for a Context, under a string
 * key, as a JSON array of objects. Each element is serialised with Gson through JsonMapper and
 * wrapped in an org.json object before the array is written; reading decodes each element back
 * into the requested class.
 */
package com.renrolin.upintech.common.util;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtils {

    /**
     * Each element must serialise to a JSON object; elements that become numbers or strings make
     * the JSONObject constructor throw JSONException.
     */
    public static <T> void saveList(@NonNull Context context, @NonNull List<T> list, String key) throws JSONException {
        LocalTodoStore mCache = LocalTodoStore.get(context);
        JSONArray array = new JSONArray();

        for (T obj : list) {
            String json = JsonMapper.toJson(obj);
            array.put(new JSONObject(json));
        }

        // Written with no expiry header, so the entry stays until it is removed or evicted by
        // DiskCache.
        mCache.put(key, array);
    }

    public static <E> List<E> getList(@NonNull Context context, @NonNull String key, @NonNull Class<E> elementClass) throws JSONException {
        LocalTodoStore mCache = LocalTodoStore.get(context);
        JSONArray jsonArray = mCache.getJsonArray(key);
        // A missing, expired or unparsable entry and an empty array all return null rather than an
        // empty list.
        if(jsonArray != null && jsonArray.length() > 0) {
            ArrayList res = new ArrayList();

            for(int i = 0; i < jsonArray.length(); ++i) {
                E object = null;
                // Elements that Gson maps to null are skipped, so the result can be shorter than
                // the stored array.
                object = JsonMapper.fromJson(jsonArray.get(i).toString(), elementClass);
                if(object != null) {
                    res.add(object);
                }
            }

            return res;
        } else {
            return null;
        }
    }

    /**
     * Unlike putArray, writes no expiry header.
     */
    public static void saveJsonArray(@NonNull Context context, @NonNull String key, @NonNull JSONArray jsonArray) {
        LocalTodoStore mCache = LocalTodoStore.get(context);
        mCache.put(key, jsonArray);
    }

    public static void putArray(@NonNull Context context, @NonNull String key, @NonNull JSONArray jsonArray, int saveDays) {
        LocalTodoStore mCache = LocalTodoStore.get(context);
        // saveDays is converted to seconds for the expiry header: 2 days give 172800.
        mCache.put(key, jsonArray, saveDays * 60 * 60 * 24);
    }
}
