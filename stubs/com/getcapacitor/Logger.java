// Stand-in for Capacitor's com.getcapacitor.Logger (its Android runtime can't be built here).
package com.getcapacitor;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String message) {
        // Capacitor's Logger prefixes tags and can be silenced; this one doesn't.
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
