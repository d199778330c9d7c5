/*
 * Extends the org.json JSONObject so that reads and writes swallow JSONException instead of
 * throwing it. getString returns null for missing or null values, and a failing put leaves the
 * object as it was. The put overrides return this so calls can be chained, while the putX helpers
 * return nothing.
 */
package com.getcapacitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject wrapper that doesn't throw exceptions.
 *
 */
public final class JSObject extends JSONObject {

    /**
     * This constructor still throws JSONException for text that does not parse as a JSON object,
     * unlike the other methods of this class.
     */
    public JSObject(@Nullable String json) throws JSONException {
        super(json);
    }

    @Nullable
    @Override
    public String getString(@NonNull String k) {
        try {
            String s = super.getString(k);
            // The isNull check makes an explicit JSON null read as Java null, whatever
            // super.getString returned. A missing key throws and ends up at the null return below.
            if (!isNull(k)) {
                return s;
            }
        } catch (JSONException ignore) {}
        return null;
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String k, boolean b) {
        try {
            super.put(k, b);
        } catch (JSONException ignore) {}
        return this;
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String k, int i) {
        try {
            super.put(k, i);
        } catch (JSONException ignore) {}
        return this;
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String k, long i) {
        try {
            super.put(k, i);
        } catch (JSONException ignore) {}
        return this;
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String k, double i) {
        // A non-finite double such as NaN makes JSONObject throw. The exception is swallowed, the
        // key is not written, and this is still returned.
        try {
            super.put(k, i);
        } catch (JSONException ignore) {}
        return this;
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String k, @NonNull Object v) {
        // A failing put is swallowed here as well, so callers can't tell whether the value was
        // stored.
        try {
            super.put(k, v);
        } catch (JSONException ignore) {}
        return this;
    }

    public void putString(@NonNull String k, @NonNull String s) {
        try {
            super.put(k, s);
        } catch (JSONException ignore) {}
    }

    public void putBoolean(@NonNull String k, boolean b) {
        try {
            super.put(k, b);
        } catch (JSONException ignore) {}
    }

    /**
     * Takes the value before the name, unlike the other putX helpers.
     */
    public void putInt(int value, String name) {
        try {
            super.put(name, value);
        } catch (JSONException ignore) {}
    }

    public void putDouble(String name, double value) {
        try {
            super.put(name, value);
        } catch (JSONException ignore) {}
    }

    public void putLong(String name, long value) {
        try {
            super.put(name, value);
        } catch (JSONException ignore) {}
    }

    public void putObject(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException ignore) {}
    }

    /**
     * Returns a new JSObject holding the nested object's top-level entries. Returns
     * defaultValue when the key is absent or its value is not a JSON object.
     */
    @Nullable
    public JSObject getJSObject(String name, @Nullable JSObject defaultValue) {
        JSONObject o = null;
        try {
            // get throws for a missing key, and the catch then returns defaultValue. A key holding
            // a non-object value also returns defaultValue.
            Object value = get(name);
            if (value instanceof JSONObject) {
                o = (JSONObject) value;
                Iterator<String> keys = o.keys();
                final ArrayList<String> names = new ArrayList<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    names.add(key);
                }
                // Every top-level name of the nested object is collected and passed to the copying
                // constructor below.
                return new JSObject(o, names.toArray(new String[names.size()]));
            }
        } catch (JSONException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Copies the entries for the listed names from source. getJSObject uses it to wrap a nested
     * object as a JSObject.
     */
    public JSObject(@Nullable JSONObject source, String[] names) throws JSONException {
        super(source, names);
    }

    public JSObject() {
        super();
    }

}
