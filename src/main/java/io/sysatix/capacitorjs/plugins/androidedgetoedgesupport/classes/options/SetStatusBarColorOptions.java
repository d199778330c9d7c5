/*
 * Reads the required color string from a Capacitor plugin call once, at construction, and exposes
 * it read-only. A call without a color fails construction with an exception.
 */
package io.sysatix.capacitorjs.plugins.androidedgetoedgesupport.classes.options;

import com.getcapacitor.PluginCall;

public class SetStatusBarColorOptions {

    private final String color;

    public SetStatusBarColorOptions(PluginCall call) throws Exception {
        this.color = getColorFromCall(call);
    }

    private static String getColorFromCall(PluginCall call) throws Exception {
        // A null default lets an absent color be told apart from a present one; an empty string is
        // still accepted.
        String color = call.getString("color", null);
        if (color == null) {
            throw new Exception("color must be provided.");
        }
        return color;
    }

    public String getColor() {
        return color;
    }
}
