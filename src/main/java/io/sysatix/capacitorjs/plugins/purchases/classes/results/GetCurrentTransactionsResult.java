package io.sysatix.capacitorjs.plugins.purchases.classes.results;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;
import io.sysatix.capacitorjs.plugins.purchases.classes.Transaction;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;

import java.util.List;

import org.json.JSONArray;

/**
 * Serialises as {"transactions": [...]}. Every element must be a Transaction or toJSObject throws
 * ClassCastException, and an empty list gives an empty array.
 */
public final class GetCurrentTransactionsResult implements Result {

    /**
     * The caller's list is kept, not copied, so changes made to it before toJSObject show in the
     * output.
     */
    public final List transactions;

    public GetCurrentTransactionsResult(List transactions) {
        this.transactions = transactions;
    }

    @Override
    public JSObject toJSObject() {
        JSObject json = new JSObject();
        // A null list makes the loop below throw NullPointerException.
        JSONArray transactionsJson = new JSArray();
        for (Object transaction : this.transactions) {
            transactionsJson.put(((Transaction) transaction).toJSObject());
        }
        json.put("transactions", transactionsJson);
        return json;
    }
}
