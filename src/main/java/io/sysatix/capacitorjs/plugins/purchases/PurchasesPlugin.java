package io.sysatix.capacitorjs.plugins.purchases;

import a6.TransactionsTask;

import aa.DeferredAction;

import android.util.Log;

import app.connection.ProductOptions;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import ga.CallbackTask;

import i5.ParamsBuilder;

import l7.PurchaseOptions;

import m6.QueryParams;

import u.ProductIdsOptions;

import wb.PurchaseError;
import wb.PurchaseException;

import zb.PurchaseResult;

/**
 * Bridges JavaScript calls to PurchasesImplementation; every call ends in exactly one resolve or
 * reject.
 */
@CapacitorPlugin(name = "Purchases")
public class PurchasesPlugin extends Plugin {

    private PurchasesImplementation implementation;
    private static final String TAG = "PurchasesPlugin";
    private static final String ERROR_UNKNOWN_ERROR = "An unknown error occurred.";

    @Override
    public void load() {
        // The implementation reads the activity at construction, so it is created in load rather
        // than in a field initializer.
        implementation = new PurchasesImplementation(this);
    }

    @PluginMethod
    public void finishTransaction(PluginCall call) {
        // The outer catch covers option parsing, which runs before any callback exists and so must
        // reject the call directly.
        try {
            final ParamsBuilder params = new ParamsBuilder(call);
            final PurchasesCallback callback = new PurchasesCallback(this, call, 0);
            // The inner catch routes failures during scheduling through the callback, keeping one
            // error path once the callback is built.
            try {
                implementation.runWhenReady(new DeferredAction(implementation, params, callback, 21, false));
            } catch (final Exception exception) {
                callback.onError(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    @PluginMethod
    public void getAllTransactions(PluginCall call) {
        // Always rejected as unimplemented on this platform.
        rejectCallAsUnimplemented(call);
    }

    @PluginMethod
    public void getCurrentTransactions(PluginCall call) {
        try {
            final PurchasesCallback callback = new PurchasesCallback(this, call, 1);
            try {
                implementation.runWhenReady(new TransactionsTask(26, implementation, callback));
            } catch (final Exception exception) {
                callback.onError(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    @PluginMethod
    public void getProductById(PluginCall call) {
        try {
            final ProductOptions options = new ProductOptions(call);
            final PurchasesCallback callback = new PurchasesCallback(this, call, 4);
            try {
                implementation.runWhenReady(new DeferredAction(implementation, options, callback, 22, false));
            } catch (final Exception exception) {
                callback.onError(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    @PluginMethod
    public void getProductsByIds(PluginCall call) {
        try {
            final ProductIdsOptions options = new ProductIdsOptions(call);
            final PurchasesCallback callback = new PurchasesCallback(this, call, 5);
            try {
                implementation.runWhenReady(new DeferredAction(implementation, options, callback, 23, false));
            } catch (final Exception exception) {
                callback.onError(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    @PluginMethod
    public void getUnfinishedTransactions(PluginCall call) {
        try {
            final PurchasesCallback callback = new PurchasesCallback(this, call, 2);
            try {
                implementation.runWhenReady(new TransactionsTask(27, implementation, callback));
            } catch (final Exception exception) {
                callback.onError(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    @PluginMethod
    public void isAvailable(PluginCall call) {
        try {
            final PurchasesCallback callback = new PurchasesCallback(this, call, 3);
            try {
                implementation.runWhenReady(new CallbackTask(25, callback));
            } catch (final Exception exception) {
                callback.onError(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    @PluginMethod
    public void isIntroOfferAvailableForProduct(PluginCall call) {
        try {
            // The product id is checked here rather than in an options class, so a missing id
            // rejects with a coded PurchaseError.
            final QueryParams options = new QueryParams();
            final String productId = call.getString("productId", null);
            if (productId == null) {
                throw PurchaseError.PRODUCT_ID_MISSING;
            }
            options.productId = productId;
            final PurchasesCallback callback = new PurchasesCallback(this, call, 6);
            try {
                implementation.runWhenReady(new DeferredAction(implementation, options, callback, 24, false));
            } catch (final Exception exception) {
                callback.onError(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    @PluginMethod
    public void purchaseProduct(PluginCall call) {
        try {
            final PurchaseOptions options = new PurchaseOptions(call);
            final PurchasesCallback callback = new PurchasesCallback(this, call, 7);
            try {
                implementation.runWhenReady(new PurchaseFlowCallback(implementation, options, callback, 1));
            } catch (final Exception exception) {
                callback.onError(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    @PluginMethod
    public void syncTransactions(PluginCall call) {
        try {
            final PurchasesCallback callback = new PurchasesCallback(this, call, 8);
            try {
                implementation.runWhenReady(new SubscriptionSyncCallback(implementation, callback));
            } catch (final Exception exception) {
                callback.onError(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * Static entry points let callbacks settle a call through the plugin's private helpers.
     */
    public static void resolvePendingCall(PurchasesPlugin plugin, PluginCall call) {
        plugin.resolveCall(call);
    }

    public static void resolvePendingCallWith(PurchasesPlugin plugin, PluginCall call, PurchaseResult result) {
        plugin.resolveCall(call, result);
    }

    public static void rejectPendingCall(PurchasesPlugin plugin, PluginCall call, Exception err) {
        plugin.rejectCall(call, err);
    }

    private void resolveCall(PluginCall call) {
        call.resolve();
    }

    private void resolveCall(PluginCall call, PurchaseResult result) {
        // A null result resolves with no data instead of failing on toJSObject.
        if (result == null) {
            call.resolve();
            return;
        }
        call.resolve(result.toJSObject());
    }

    private void rejectCall(PluginCall call, Exception err) {
        // A null exception message falls back to a fixed text so reject always gets a message.
        String errorMessage = err.getMessage() != null ? err.getMessage() : ERROR_UNKNOWN_ERROR;
        Log.e(TAG, errorMessage, err);
        // Only PurchaseException carries a code; other exceptions, or a PurchaseException whose
        // code is null, reject without one.
        if (
            err instanceof PurchaseException
        ) {
            String errorData = ((PurchaseException) err).code;
            if (errorData != null) {
                call.reject(errorMessage, errorData, null, null);
                return;
            }
        }
        call.reject(errorMessage, null, null, null);
    }

    private void rejectCallAsUnimplemented(PluginCall call) {
        call.unimplemented("This method is not available on this platform.");
    }
}
