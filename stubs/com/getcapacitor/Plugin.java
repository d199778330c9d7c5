// Stand-in for Capacitor's com.getcapacitor.Plugin (its Android runtime can't be built here).
package com.getcapacitor;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every plugin. The bridge creates it, hands itself over and then calls load().
 */
public class Plugin {

    protected Bridge bridge;

    void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public void load() {}

    public void handleOnDestroy() {}

    public Context getContext() {
        return bridge.getActivity();
    }

    public AppCompatActivity getActivity() {
        return bridge.getActivity();
    }

    /**
     * Runs the task on the bridge's background thread, where plugin methods run too.
     */
    public void execute(Runnable runnable) {
        bridge.execute(runnable);
    }
}
