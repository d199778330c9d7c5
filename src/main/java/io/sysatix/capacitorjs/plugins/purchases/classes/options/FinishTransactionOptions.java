/*
 * Reads the transactionId of a finishTransaction call, throwing from the constructor when it is
 * missing, so a built object never holds a null id.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.options;

import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.purchases.classes.CustomExceptions;

public class FinishTransactionOptions {

    private final String transactionId;

    public FinishTransactionOptions(PluginCall call) throws Exception {
        this.transactionId = getTransactionIdFromCall(call);
    }

    public String getTransactionId() {
        return transactionId;
    }

    private static String getTransactionIdFromCall(PluginCall call) throws Exception {
        String transactionId = call.getString("transactionId");
        // Whether the id names a purchase is checked later, as TRANSACTION_NOT_FOUND.
        if (transactionId == null) {
            throw CustomExceptions.TRANSACTION_ID_MISSING;
        }
        return transactionId;
    }
}
