package com.getcapacitor;

import android.webkit.WebView;

public final class EvaluateJsRunnable implements Runnable {
    public EvaluateJsRunnable(WebView view, String script) {
        this.webView = view;
        this.script = script;
    }

    /**
     * The result is discarded because no callback is passed.
     */
    @Override
    public final void run() {
        String str = this.script;
        this.webView.evaluateJavascript(str, null);
    }

    public final WebView webView;

    public final String script;
}
