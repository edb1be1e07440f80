package com.aldelia.plugin;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A JSON value that the loader hands to a plug-in, made from JSON text.
 */
public class JSON {
    private final Object value;

    public JSON(String text) throws JSONException {
        // Malformed text throws JSONException; the value may be an object, array, string, number,
        // boolean or JSONObject.NULL.
        this(new JSONTokener(text).nextValue());
    }

    private JSON(Object value) {
        this.value = value;
    }

    /**
     * The member of an object; an absent member, or a value that is no object, gives an empty JSON.
     */
    public JSON get(String key) {
        // opt gives null for an absent key, so calls to get can be chained without checks.
        return new JSON(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /**
     * The text of a string value, and "" for any other value.
     */
    public String getStringValue() {
        return value instanceof String ? (String) value : "";
    }
}
