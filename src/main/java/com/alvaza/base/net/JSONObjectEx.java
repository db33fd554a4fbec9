/*
 * Parses JSON text after dropping a leading U+FEFF byte-order mark, and widens getBoolean so that
 * a number counts as a boolean.
 */
package com.alvaza.base.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject for the engine's resource configs: it skips a leading byte-order mark, and reads
 * a boolean given as a number (non-zero is true) as well as true/false.
 */
public class JSONObjectEx extends JSONObject {

    public JSONObjectEx(String json) throws JSONException {
        // Only a single leading mark is removed; null is passed on to JSONObject unchanged.
        super(json != null && json.startsWith("\uFEFF") ? json.substring(1) : json);
    }

    @Override
    public boolean getBoolean(String name) throws JSONException {
        Object value = get(name);
        // Example: 1 or 0.5 gives true, 0 gives false. Strings and booleans go to JSONObject, and
        // get throws for a missing name.
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return super.getBoolean(name);
    }
}
