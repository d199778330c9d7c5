/*
 * Forwards the outcome of asynchronous purchase operations back to one pending Capacitor call. An
 * instance pairs a PurchasesPlugin with a PluginCall and can be handed to code expecting either an
 * empty success callback or a result-carrying one. A result resolves the call with that result, an
 * empty success resolves it with no data, and an error rejects it with the exception, all through
 * static PurchasesPlugin helpers. The kind value selects a switch branch, but the branches of each
 * switch do the same thing, so the outcome never depends on it.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.EmptyCallback;
import io.sysatix.capacitorjs.plugins.purchases.interfaces.NonEmptyResultCallback;
import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

/**
 * Adapts one plugin call to the result and error callbacks; every kind routes back to the same
 * plugin and call.
 */
public final class PurchasesCallback<T extends Result> implements EmptyCallback, NonEmptyResultCallback<T> {

    /**
     * Set by the creator and only read by the switches below; values outside 0 to 7 fall to
     * default.
     */
    public final int kind;
    public final PurchasesPlugin plugin;
    public final PluginCall call;

    public PurchasesCallback(PurchasesPlugin purchasesPlugin, PluginCall pluginCall, int kind) {
        this.kind = kind;
        this.plugin = purchasesPlugin;
        this.call = pluginCall;
    }

    @Override
    public void success(T result) {
        // The helper is static, so the plugin and call are passed explicitly along with the typed
        // result.
        PurchasesPlugin.resolvePendingCallWith(this.plugin, this.call, result);
    }

    @Override
    public void success() {
        // Both branches resolve the call with no payload, so kind has no effect on an empty
        // success.
        switch (this.kind) {
            case 0:
                PurchasesPlugin plugin = this.plugin;
                PluginCall call = this.call;
                PurchasesPlugin.resolvePendingCall(plugin, call);
                return;
            default:
                PurchasesPlugin plugin2 = this.plugin;
                PluginCall call2 = this.call;
                PurchasesPlugin.resolvePendingCall(plugin2, call2);
                return;
        }
    }

    @Override
    public final void error(Exception exc) {
        // Cases 0 through 7 and default all reject with the same exception, so an unexpected kind
        // still rejects the call and never leaves it pending.
        switch (this.kind) {
            case 0:
                PurchasesPlugin plugin = this.plugin;
                PluginCall call = this.call;
                PurchasesPlugin.rejectPendingCall(plugin, call, exc);
                return;
            case 1:
                PurchasesPlugin plugin2 = this.plugin;
                PluginCall call2 = this.call;
                PurchasesPlugin.rejectPendingCall(plugin2, call2, exc);
                return;
            case 2:
                PurchasesPlugin plugin3 = this.plugin;
                PluginCall call3 = this.call;
                PurchasesPlugin.rejectPendingCall(plugin3, call3, exc);
                return;
            case 3:
                PurchasesPlugin plugin4 = this.plugin;
                PluginCall call4 = this.call;
                PurchasesPlugin.rejectPendingCall(plugin4, call4, exc);
                return;
            case 4:
                PurchasesPlugin plugin5 = this.plugin;
                PluginCall call5 = this.call;
                PurchasesPlugin.rejectPendingCall(plugin5, call5, exc);
                return;
            case 5:
                PurchasesPlugin plugin6 = this.plugin;
                PluginCall call6 = this.call;
                PurchasesPlugin.rejectPendingCall(plugin6, call6, exc);
                return;
            case 6:
                PurchasesPlugin plugin7 = this.plugin;
                PluginCall call7 = this.call;
                PurchasesPlugin.rejectPendingCall(plugin7, call7, exc);
                return;
            case 7:
                PurchasesPlugin plugin8 = this.plugin;
                PluginCall call8 = this.call;
                PurchasesPlugin.rejectPendingCall(plugin8, call8, exc);
                return;
            default:
                PurchasesPlugin plugin9 = this.plugin;
                PluginCall call9 = this.call;
                PurchasesPlugin.rejectPendingCall(plugin9, call9, exc);
                return;
        }
    }
}
