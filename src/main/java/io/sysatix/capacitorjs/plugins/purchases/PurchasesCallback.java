package io.sysatix.capacitorjs.plugins.purchases;

import callbacks.ErrorCallback;
import callbacks.Result;
import callbacks.ResultCallback;

import com.getcapacitor.PluginCall;

import purchaseresults.ProductResult;
import purchaseresults.ProductsResult;
import purchaseresults.PurchaseResult;
import purchaseresults.StatusResult;
import purchaseresults.SupportResult;
import purchaseresults.TransactionResult;
import purchaseresults.TransactionsResult;

/**
 * Adapts one plugin call to the result and error callbacks; kind selects the result type that
 * resolve casts to, and every kind routes back to the same plugin and call.
 */
public final class PurchasesCallback implements ResultCallback, ErrorCallback {

    public final int kind;
    public final PurchasesPlugin plugin;
    public final PluginCall call;

    public PurchasesCallback(PurchasesPlugin purchasesPlugin, PluginCall pluginCall, int kind) {
        this.kind = kind;
        this.plugin = purchasesPlugin;
        this.call = pluginCall;
    }

    /**
     * Any kind other than 1 to 6, including 0, casts to StatusResult, so passing a result of
     * another type for those kinds throws ClassCastException before the call is settled.
     */
    public void resolve(Result result) {
        switch (this.kind) {
            case 1:
                // Kind 1 expects a ProductResult; the cast fails at runtime if the producer hands
                // over any other Result.
                ProductResult productResult = (ProductResult) result;
                PurchasesPlugin plugin = this.plugin;
                PluginCall call = this.call;
                PurchasesPlugin.resolvePendingCallWith(plugin, call, productResult);
                return;
            case 2:
                TransactionResult transactionResult = (TransactionResult) result;
                PurchasesPlugin plugin2 = this.plugin;
                PluginCall call2 = this.call;
                PurchasesPlugin.resolvePendingCallWith(plugin2, call2, transactionResult);
                return;
            case 3:
                TransactionsResult transactionsResult = (TransactionsResult) result;
                PurchasesPlugin plugin3 = this.plugin;
                PluginCall call3 = this.call;
                PurchasesPlugin.resolvePendingCallWith(plugin3, call3, transactionsResult);
                return;
            case 4:
                ProductsResult productsResult = (ProductsResult) result;
                PurchasesPlugin plugin4 = this.plugin;
                PluginCall call4 = this.call;
                PurchasesPlugin.resolvePendingCallWith(plugin4, call4, productsResult);
                return;
            case 5:
                PurchaseResult purchaseResult = (PurchaseResult) result;
                PurchasesPlugin plugin5 = this.plugin;
                PluginCall call5 = this.call;
                PurchasesPlugin.resolvePendingCallWith(plugin5, call5, purchaseResult);
                return;
            case 6:
                SupportResult supportResult = (SupportResult) result;
                PurchasesPlugin plugin6 = this.plugin;
                PluginCall call6 = this.call;
                PurchasesPlugin.resolvePendingCallWith(plugin6, call6, supportResult);
                return;
            default:
                StatusResult statusResult = (StatusResult) result;
                PurchasesPlugin plugin7 = this.plugin;
                PluginCall call7 = this.call;
                PurchasesPlugin.resolvePendingCallWith(plugin7, call7, statusResult);
                return;
        }
    }

    /**
     * Both branches settle the call with no payload, so kind has no effect here.
     */
    @Override
    public void resolveEmpty() {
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
    public final void reject(Exception exc) {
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
