/*
 * Lets tests call a plugin end to end without a page: call posts a JSON message with callbackId,
 * pluginId, methodName and options to the WebView's androidBridge interface, then idles the main
 * looper and reads the last script the WebView evaluated until it is a fromNative response with
 * the same callbackId. resolved and rejected wrap call and assert its success flag.
 */
package com.jaldavik.wonderpen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.getcapacitor.Bridge;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Calls a plugin as the web app's JavaScript does, through the bridge that MainActivity's WebView
 * holds, and returns the response that the bridge runs in the WebView.
 */
public final class BridgeCalls {

    private static final String PREFIX = "window.Capacitor.fromNative(";
    /**
     * Static and never reset, so ids keep rising across tests in one JVM and an older response
     * can't match a newer call.
     */
    private static int lastCallbackId;

    private BridgeCalls() {}

    private static JSONObject call(MainActivity activity, String pluginId, String methodName, JSONObject options)
        throws JSONException, InterruptedException {
        ShadowWebView webView = shadowOf(activity.getBridge().getWebView());
        Bridge javascriptInterface = (Bridge) webView.getJavascriptInterface("androidBridge");
        String callbackId = String.valueOf(++lastCallbackId);
        JSONObject message = new JSONObject()
            .put("callbackId", callbackId)
            .put("pluginId", pluginId)
            .put("methodName", methodName)
            .put("options", options);
        javascriptInterface.postMessage(message.toString());
        // Waits up to 20 seconds of wall time: idling lets work posted to the main looper, such as
        // delivering the response, run, and the 5 ms sleep gives plugin threads time between
        // checks.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = webView.getLastEvaluatedJavascript();
            if (script != null && script.startsWith(PREFIX)) {
                // The script is PREFIX, the JSON and a closing parenthesis, so cutting PREFIX and
                // the last character leaves the JSON.
                JSONObject response = new JSONObject(script.substring(PREFIX.length(), script.length() - 1));
                if (callbackId.equals(response.getString("callbackId"))) {
                    return response;
                }
            }
            Thread.sleep(5);
        }
        // fail throws, so the return below is never reached.
        fail("No response to " + pluginId + "." + methodName);
        return null;
    }

    /**
     * The data of a call that must resolve.
     */
    public static JSONObject resolved(MainActivity activity, String pluginId, String methodName, JSONObject options)
        throws JSONException, InterruptedException {
        JSONObject response = call(activity, pluginId, methodName, options);
        assertTrue(response.toString(), response.getBoolean("success"));
        return response.getJSONObject("data");
    }

    /**
     * The error of a call that must reject.
     */
    public static JSONObject rejected(MainActivity activity, String pluginId, String methodName, JSONObject options)
        throws JSONException, InterruptedException {
        JSONObject response = call(activity, pluginId, methodName, options);
        assertFalse(response.toString(), response.getBoolean("success"));
        return response.getJSONObject("error");
    }

    /**
     * Takes alternating names and values, e.g. options("path", p) gives {"path": p}; an odd count
     * or a non-String name throws.
     */
    public static JSONObject options(Object... namesAndValues) throws JSONException {
        JSONObject options = new JSONObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            options.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return options;
    }
}
