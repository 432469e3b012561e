/*
 * Nests all of a JSONObject's members one level deeper under a single key, changing the object
 * passed in rather than returning a new one.
 */
package com.telbevik.pop_mobile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reshapes JSON objects in place.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /** Moves every member of json into a new object that json then holds under key alone. */
    public static void wrap(JSONObject json, String key) throws JSONException {
        JSONObject inner = new JSONObject();
        // The names are collected first so the removals below never change json while its keys()
        // iterator is still walking it.
        List<String> names = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            names.add(it.next());
        }
        for (String name : names) {
            inner.put(name, json.remove(name));
        }
        // If key was already a member, it is now inside inner, so {"a":1} wrapped under "a"
        // becomes {"a":{"a":1}}.
        json.put(key, inner);
    }
}
