/*
 * Static converters for storage: Date to and from epoch milliseconds, with null staying null, and
 * a string list to and from its JSON array text through a new Gson on each call.
 */
package com.seltavia.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class TypeConverters {

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static String fromArrayList(ArrayList<String> trackEntries) {
        Gson gson = new Gson();
        return gson.toJson(trackEntries);
    }

    public static ArrayList<String> fromString(String trackEntriesString) {
        Gson gson = new Gson();
        // The anonymous subclass keeps the generic type, so Gson rebuilds an ArrayList of String
        // rather than a raw list.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(trackEntriesString, type);
    }

}
