/*
 * Wraps one Transaction and serialises it as {"transaction": {...}} through
 * Transaction.toJSObject; a null transaction makes toJSObject throw NullPointerException.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.results;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;
import io.sysatix.capacitorjs.plugins.purchases.classes.Transaction;

import com.getcapacitor.JSObject;

public final class PurchaseProductResult implements Result {

    public final Transaction transaction;

    public PurchaseProductResult(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public JSObject toJSObject() {
        JSObject json = new JSObject();
        json.put("transaction", transaction.toJSObject());
        return json;
    }
}
