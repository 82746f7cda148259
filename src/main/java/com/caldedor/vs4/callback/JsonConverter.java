/*
 * Converts org.json trees into plain Java Map and List structures. toMap and toList call each
 * other, so nested objects become Maps and nested arrays become Lists at any depth, while other
 * values are kept as get returns them. Any exception, including the checked JSONException, is
 * rethrown unchanged through sneakyThrow.
 */
package com.caldedor.vs4.callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {

    /**
     * Key order in the result follows HashMap, not the order of keys in the source object.
     */
    public static Map toMap(JSONObject object) {
        try {
            Map map = new HashMap();

            Iterator keysItr = object.keys();
            while(keysItr.hasNext()) {
                String key = (String) keysItr.next();
                Object value = object.get(key);

                if(value instanceof JSONArray) {
                    value = toList((JSONArray)value);
                }

                else if(value instanceof JSONObject) {
                    value = toMap((JSONObject)value);
                }
                map.put(key, value);
            }
            return map;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Each element is converted in index order, so list positions match the array's.
     */
    public static List toList(JSONArray array) {
        try {
            List list = new ArrayList();
            for(int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if(value instanceof JSONArray) {
                    value = toList((JSONArray)value);
                }

                else if(value instanceof JSONObject) {
                    value = toMap((JSONObject)value);
                }
                list.add(value);
            }
            return list;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
