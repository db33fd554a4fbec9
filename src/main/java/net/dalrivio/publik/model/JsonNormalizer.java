/*
 * Reshapes item JSON in place: nested objects under certain keys become two-element arrays, and
 * one array is moved to another key. normalizeArray applies this to an object nested in each
 * element of a JSON array string.
 */
package net.dalrivio.publik.model;

import decoder.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonNormalizer {
    // Rewrites nested objects of the given item into plain JSON arrays and moves one array to another key.
    public static void normalizeObject(JSONObject jSONObject) throws JSONException {
        String objectKey = StringDecoder.decode("", "");
        JSONObject optJSONObject = jSONObject.optJSONObject(objectKey);
        if (optJSONObject != null) {
            JSONArray jSONArray = new JSONArray();
            // optInt yields 0 for a missing or non-numeric field, so the array always has two
            // entries.
            jSONArray.put(optJSONObject.optInt(StringDecoder.decode("", "")));
            jSONArray.put(optJSONObject.optInt(StringDecoder.decode("", "")));
            jSONObject.remove(objectKey);
            jSONObject.put(objectKey, jSONArray);
        }
        String arrayKey = StringDecoder.decode("", "");
        JSONArray optJSONArray = jSONObject.optJSONArray(arrayKey);
        if (optJSONArray != null) {
            jSONObject.put(StringDecoder.decode("", ""), optJSONArray);
            jSONObject.remove(arrayKey);
        }
        String pairKey = StringDecoder.decode("", "");
        JSONObject optJSONObject2 = jSONObject.optJSONObject(pairKey);
        if (optJSONObject2 != null) {
            JSONArray jSONArray2 = new JSONArray();
            // optDouble yields NaN for a missing field, and org.json rejects NaN in put, so a
            // missing field throws JSONException here.
            jSONArray2.put(optJSONObject2.optDouble(StringDecoder.decode("", "")));
            jSONArray2.put(optJSONObject2.optDouble(StringDecoder.decode("", "")));
            jSONObject.remove(pairKey);
            // The new array is stored under a separately decoded key, not necessarily pairKey.
            jSONObject.put(StringDecoder.decode("", ""), jSONArray2);
        }
    }

    /**
     * Parses the string, normalizes in place the nested object found under a decoded key in each
     * object element, and re-serializes. Elements that are not objects, or lack that nested
     * object, are skipped.
     */
    public static String normalizeArray(String jSONArrayString) {
        try {
            JSONArray jSONArray = new JSONArray(jSONArrayString);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecoder.decode("", ""));
                    if (optJSONObject2 != null) {
                        normalizeObject(optJSONObject2);
                    }
                }
            }
            return jSONArray.toString();
        } catch (JSONException unused) {
            // On a parse error or one thrown by normalizeObject, the caller gets its input
            // unchanged; earlier edits were made only to the local parsed copy and are discarded.
            return jSONArrayString;
        }
    }
}
