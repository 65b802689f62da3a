/*
 * Wraps Gson to convert objects, lists and maps to and from JSON, mostly with the shared instance
 * from GsonProvider. The helpers differ in how they fail: some return null and others let the
 * exception reach the caller, as noted on each.
 */
package com.seltavia.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.seltavia.net.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    public static <T> String toJson2(T info) {
        // A null input returns null, and a serialization exception is printed and also returns
        // null.
        if (info == null) {
            return null;
        }
        try {
            return GsonProvider.Companion.getInstance2().getGson().toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson2(String json, Class<T> cls) {
        T info = null;
        try {
            info = GsonProvider.Companion.getInstance2().getGson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return info;
    }


    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> mList = new ArrayList<T>();
        // Nothing is caught here: malformed JSON throws from parse, and a top level that is not an
        // array throws from getAsJsonArray. Each element is bound to cls on its own.
        for (final JsonElement elem : new JsonParser().parse(json).getAsJsonArray()) {
            mList.add(GsonProvider.Companion.getInstance2().getGson().fromJson(elem, cls));
        }
        return mList;
    }

    public static Map<String, Object> fromJsonToMap(String json) {
        Map<String, Object> mapValue = null;
        try {
            // Uses a new default Gson instead of the provider's, so the provider's settings do not
            // apply. Numbers in the map come back as Double.
            mapValue = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Invalid JSON yields null
        }
        return mapValue;
    }


    public static <T> T fromJsonType(String json, Type type) {
        T info = null;
        try {
            // Every exception is caught and gives null. T is not checked against type here.
            info = GsonProvider.Companion.getInstance2().getGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }


    public static <T> String mapToJson(Map<String, T> params) {
        return GsonProvider.Companion.getInstance2().getGson().toJson(params);
    }

}
