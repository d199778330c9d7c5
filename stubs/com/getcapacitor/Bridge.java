// Stand-in for Capacitor's com.getcapacitor.Bridge (its Android runtime can't be built here): it
// registers the plugins, takes the web app's calls and hands each outcome back to the WebView.
package com.getcapacitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class Bridge {

    private final AppCompatActivity activity;
    private final WebView webView;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final HandlerThread taskThread = new HandlerThread("CapacitorPlugins");
    private final Handler taskHandler;

    public Bridge(AppCompatActivity activity, WebView webView, List<Class<? extends Plugin>> pluginClasses) {
        this.activity = activity;
        this.webView = webView;
        taskThread.start();
        taskHandler = new Handler(taskThread.getLooper());
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            registerPlugin(pluginClass);
        }
        webView.addJavascriptInterface(this, "androidBridge");
    }

    private void registerPlugin(Class<? extends Plugin> pluginClass) {
        try {
            Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
            plugin.setBridge(this);
            plugin.load();
            plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
        } catch (ReflectiveOperationException e) {
            // A plugin that fails to construct stops the whole bridge here, whereas Capacitor logs
            // the failure and carries on without that plugin.
            throw new IllegalStateException("Unable to register plugin " + pluginClass.getName(), e);
        }
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    public void execute(Runnable runnable) {
        taskHandler.post(runnable);
    }

    /**
     * What the web app's JavaScript calls: {callbackId, pluginId, methodName, options}. The plugin
     * method runs on the background thread.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        try {
            JSObject post = new JSObject(message);
            JSObject options = post.getJSObject("options", new JSObject());
            PluginCall call = new PluginCall(
                this,
                post.getString("pluginId"),
                post.getString("callbackId"),
                post.getString("methodName"),
                options
            );
            execute(() -> callPluginMethod(call));
        } catch (JSONException e) {
            Logger.error("Capacitor", "Malformed message from the web app: " + message, e);
        }
    }

    private void callPluginMethod(PluginCall call) {
        Plugin plugin = plugins.get(call.pluginId);
        if (plugin == null) {
            call.reject("\"" + call.pluginId + "\" plugin is not implemented on android", "UNIMPLEMENTED", null, null);
            return;
        }
        Method method;
        try {
            method = plugin.getClass().getMethod(call.methodName, PluginCall.class);
        } catch (NoSuchMethodException e) {
            method = null;
        }
        if (method == null || !method.isAnnotationPresent(PluginMethod.class)) {
            call.reject("No method " + call.methodName + " on plugin " + call.pluginId, "UNIMPLEMENTED", null, null);
            return;
        }
        try {
            method.invoke(plugin, call);
        } catch (IllegalAccessException | InvocationTargetException e) {
            call.reject("Error in " + call.pluginId + "." + call.methodName, null, e, null);
        }
    }

    /**
     * Sends a settled call's outcome to the WebView as JavaScript, on the main thread.
     */
    void sendResponse(PluginCall call, JSObject data, JSObject error) {
        JSObject response = new JSObject();
        response.put("callbackId", call.callbackId);
        response.put("pluginId", call.pluginId);
        response.put("methodName", call.methodName);
        response.put("success", error == null);
        if (error == null) {
            response.put("data", data);
        } else {
            response.put("error", error);
        }
        webView.post(new EvaluateJsRunnable(webView, "window.Capacitor.fromNative(" + response + ")"));
    }

    public void onDestroy() {
        for (Plugin plugin : plugins.values()) {
            plugin.handleOnDestroy();
        }
        taskThread.quitSafely();
    }
}
