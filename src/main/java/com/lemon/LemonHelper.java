package com.lemon;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that wrap parameters for Lemon.ep and unwrap responses through Lemon.dr, keyed by
 * the two field names below.
 */
public class LemonHelper {

    private static final String ENCODED_PARAMS_KEY = "rOSwHu";
    private static final String ENCODED_DATA_KEY = "RQXGIr";

    /**
     * A null or empty map is returned as is, so the caller gets null back for null input and no
     * ENCODED_PARAMS_KEY entry for an empty map.
     */
    public static Map<String, String> ep(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return map;
        }
        // Null keys are dropped and null values become "", so {"a": null} goes on as {"a":""}.
        String paramsK = toJsonString(map);
        return ep(paramsK);
    }

    /**
     * Always returns a map, even on failure; if Lemon.ep throws, the map comes back empty rather
     * than holding the unprocessed text.
     */
    public static Map<String, String> ep(String params) {
        Map<String, String> map = new HashMap<>();
        try {
            // Empty input skips Lemon.ep and is stored as "", as is null.
            if (!TextUtils.isEmpty(params)) {
                params = Lemon.ep(params);
            }
            map.put(ENCODED_PARAMS_KEY, params == null ? "" : params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String eps(String data) {
        return Lemon.ep(data);
    }

    /**
     * Input without the ENCODED_DATA_KEY field, or that is not JSON, comes back unchanged; any exception
     * also returns the last value of s.
     */
    public static String dr(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                return s;
            }
            // The cheap substring test avoids JSON parsing for most strings; the has() check below
            // confirms it is a real key, not just text.
            if (s.contains(ENCODED_DATA_KEY)) {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has(ENCODED_DATA_KEY)) {
                    s = jsonObject.optString(ENCODED_DATA_KEY);
                    s = Lemon.dr(s == null ? "" : s);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Always yields valid JSON text, "{}" for null or empty maps; a failing entry is skipped
     * without stopping the others.
     */
    private static String toJsonString(Map<String, String> map) {
        JSONObject jsonObj = new JSONObject();
        if (map == null || map.isEmpty()) {
            return jsonObj.toString();
        }
        try {
            for (Map.Entry<String, String> item : map.entrySet()) {
                String key = item.getKey();
                String value = item.getValue() == null ? "" : item.getValue();
                if (key == null) {
                    continue;
                }
                try {
                    jsonObj.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

}
