/*
 * Evaluates a fixed script in a web view when run, passing no result callback, so any value the
 * script produces is dropped.
 */
package com.getcapacitor;

import android.webkit.WebView;

public final class EvaluateJsRunnable implements Runnable {
    public EvaluateJsRunnable(WebView view, String script) {
        this.webView = view;
        this.script = script;
    }

    @Override
    public final void run() {
        this.webView.evaluateJavascript(this.script, null);
    }

    public final WebView webView;

    public final String script;
}
