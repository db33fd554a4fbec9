/*
 * Wraps a single identifier string that readJson reads from, and toJson writes to, one JSON key.
 */
package net.pelvovik.model.template.group;

import decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupIdentifier {
    public String identifier;

    private final static String KEY_IDENTIFIER = StringDecoder.decode("", "");

    public GroupIdentifier() {

    }

    public GroupIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Returns false for a null object and leaves identifier unchanged. A missing key gives
     * optString's default value instead.
     */
    public boolean readJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        identifier = jsonObject.optString(KEY_IDENTIFIER);
        return true;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_IDENTIFIER, identifier);
        } catch (JSONException e) {

        }
        return object;
    }
}
