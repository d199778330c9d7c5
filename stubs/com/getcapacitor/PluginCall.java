// Stand-in for Capacitor's com.getcapacitor.PluginCall (its Android runtime can't be built here).
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One call from the web app: its options, and the way its outcome goes back through the bridge.
 */
public class PluginCall {

    private final Bridge bridge;
    final String pluginId;
    final String callbackId;
    final String methodName;
    private final JSObject data;

    public PluginCall(Bridge bridge, String pluginId, String callbackId, String methodName, JSObject data) {
        this.bridge = bridge;
        this.pluginId = pluginId;
        this.callbackId = callbackId;
        this.methodName = methodName;
        this.data = data;
    }

    /**
     * Null when the option is missing or JSON null.
     */
    public String getString(String name) {
        return getString(name, null);
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Integer getInt(String name) {
        Object value = data.opt(name);
        return value instanceof Integer ? (Integer) value : null;
    }

    public JSArray getArray(String name) {
        Object value = data.opt(name);
        if (!(value instanceof JSONArray)) {
            return null;
        }
        try {
            return new JSArray(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public void resolve() {
        bridge.sendResponse(this, new JSObject(), null);
    }

    public void resolve(JSObject data) {
        bridge.sendResponse(this, data, null);
    }

    public void reject(String message, String code, Exception exception, JSObject data) {
        if (exception != null) {
            Logger.error(pluginId, message, exception);
        }
        JSObject error = new JSObject();
        error.put("message", message);
        if (code != null) {
            error.put("code", code);
        }
        if (data != null) {
            error.put("data", data);
        }
        bridge.sendResponse(this, null, error);
    }

    public void unimplemented(String message) {
        reject(message, "UNIMPLEMENTED", null, null);
    }
}
