/*
 * Exposes the Purchases methods to JavaScript through Capacitor. Each plugin method builds its
 * options from the call when it has any, wraps the call in a PurchasesCallback with its own mode
 * number, and hands both to the Purchases object created in load. Failures fall into two layers.
 * An exception while building options or the callback rejects the call directly. An exception
 * thrown by the implementation goes through callback.error instead. The static helpers let code
 * that holds the plugin finish a call through its private resolve and reject methods.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import android.util.Log;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import io.sysatix.capacitorjs.plugins.purchases.classes.CustomException;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.FinishTransactionOptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.GetProductByIdOptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.GetProductsByIdsOptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.IsIntroOfferAvailableForProductOptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.PurchaseProductOptions;
import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

/**
 * Bridges JavaScript calls to Purchases; every call ends in exactly one resolve or
 * reject.
 */
@CapacitorPlugin(name = "Purchases")
public class PurchasesPlugin extends Plugin {

    /**
     * Created in load, so the plugin methods rely on load having run before the first call
     * arrives.
     */
    private Purchases implementation;
    private static final String TAG = "PurchasesPlugin";
    /**
     * Used as the reject message when an exception carries no message of its own.
     */
    private static final String ERROR_UNKNOWN_ERROR = "An unknown error occurred.";

    @Override
    public void load() {
        implementation = new Purchases(this);
    }

    /**
     * The outer try covers option parsing and callback creation and rejects directly. The inner
     * try routes implementation failures through the callback, so an exception on either path
     * still answers the call.
     */
    @PluginMethod
    public void finishTransaction(PluginCall call) {
        try {
            final FinishTransactionOptions options = new FinishTransactionOptions(call);
            final PurchasesCallback callback = new PurchasesCallback(this, call, 0);
            try {
                implementation.finishTransaction(options, callback);
            } catch (final Exception exception) {
                callback.error(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * Always answered through call.unimplemented; Purchases is never reached.
     */
    @PluginMethod
    public void getAllTransactions(PluginCall call) {
        rejectCallAsUnimplemented(call);
    }

    /**
     * This method takes no options, so in the outer try only callback creation can throw.
     */
    @PluginMethod
    public void getCurrentTransactions(PluginCall call) {
        try {
            final PurchasesCallback callback = new PurchasesCallback(this, call, 1);
            try {
                implementation.getCurrentTransactions(callback);
            } catch (final Exception exception) {
                callback.error(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * An exception from the options constructor rejects the call before the implementation is
     * reached.
     */
    @PluginMethod
    public void getProductById(PluginCall call) {
        try {
            final GetProductByIdOptions options = new GetProductByIdOptions(call);
            final PurchasesCallback callback = new PurchasesCallback(this, call, 4);
            try {
                implementation.getProductById(options, callback);
            } catch (final Exception exception) {
                callback.error(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * Same two-layer handling as getProductById: option errors reject directly, and implementation
     * errors go through the callback.
     */
    @PluginMethod
    public void getProductsByIds(PluginCall call) {
        try {
            final GetProductsByIdsOptions options = new GetProductsByIdsOptions(call);
            final PurchasesCallback callback = new PurchasesCallback(this, call, 5);
            try {
                implementation.getProductsByIds(options, callback);
            } catch (final Exception exception) {
                callback.error(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * Takes no options; only callback creation is covered by the outer try.
     */
    @PluginMethod
    public void getUnfinishedTransactions(PluginCall call) {
        try {
            final PurchasesCallback callback = new PurchasesCallback(this, call, 2);
            try {
                implementation.getUnfinishedTransactions(callback);
            } catch (final Exception exception) {
                callback.error(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * Takes no options; an exception thrown by isAvailable is answered through callback.error.
     */
    @PluginMethod
    public void isAvailable(PluginCall call) {
        try {
            final PurchasesCallback callback = new PurchasesCallback(this, call, 3);
            try {
                implementation.isAvailable(callback);
            } catch (final Exception exception) {
                callback.error(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * Option errors reject directly, and implementation errors go through the callback.
     */
    @PluginMethod
    public void isIntroOfferAvailableForProduct(PluginCall call) {
        try {
            final IsIntroOfferAvailableForProductOptions options = new IsIntroOfferAvailableForProductOptions(call);
            final PurchasesCallback callback = new PurchasesCallback(this, call, 6);
            try {
                implementation.isIntroOfferAvailableForProduct(options, callback);
            } catch (final Exception exception) {
                callback.error(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * Option errors reject directly, and an exception thrown while starting the purchase goes
     * through callback.error.
     */
    @PluginMethod
    public void purchaseProduct(PluginCall call) {
        try {
            final PurchaseProductOptions options = new PurchaseProductOptions(call);
            final PurchasesCallback callback = new PurchasesCallback(this, call, 7);
            try {
                implementation.purchaseProduct(options, callback);
            } catch (final Exception exception) {
                callback.error(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * Takes no options; implementation errors are answered through the callback.
     */
    @PluginMethod
    public void syncTransactions(PluginCall call) {
        try {
            final PurchasesCallback callback = new PurchasesCallback(this, call, 8);
            try {
                implementation.syncTransactions(callback);
            } catch (final Exception exception) {
                callback.error(exception);
            }
        } catch (final Exception err) {
            rejectCall(call, err);
        }
    }

    /**
     * These static entry points let code that holds the plugin reach the private resolve and
     * reject helpers.
     */
    public static void resolvePendingCall(PurchasesPlugin plugin, PluginCall call) {
        plugin.resolveCall(call);
    }

    public static void resolvePendingCallWith(PurchasesPlugin plugin, PluginCall call, Result result) {
        plugin.resolveCall(call, result);
    }

    public static void rejectPendingCall(PurchasesPlugin plugin, PluginCall call, Exception err) {
        plugin.rejectCall(call, err);
    }

    private void resolveCall(PluginCall call) {
        call.resolve();
    }

    /**
     * A null result resolves with no data instead of calling toJSObject on null.
     */
    private void resolveCall(PluginCall call, Result result) {
        if (result == null) {
            call.resolve();
            return;
        }
        call.resolve(result.toJSObject());
    }

    private void rejectCall(PluginCall call, Exception err) {
        // Every rejection is logged with its stack trace under TAG before the call is answered.
        String errorMessage = err.getMessage() != null ? err.getMessage() : ERROR_UNKNOWN_ERROR;
        Log.e(TAG, errorMessage, err);
        // Only CustomException carries a code; other exceptions, or a CustomException whose code
        // is null, reject without one.
        if (
            err instanceof CustomException
        ) {
            String errorData = ((CustomException) err).getCode();
            if (errorData != null) {
                call.reject(errorMessage, errorData, null, null);
                return;
            }
        }
        call.reject(errorMessage, null, null, null);
    }

    /**
     * Used only by getAllTransactions in this class.
     */
    private void rejectCallAsUnimplemented(PluginCall call) {
        call.unimplemented("This method is not available on this platform.");
    }
}
