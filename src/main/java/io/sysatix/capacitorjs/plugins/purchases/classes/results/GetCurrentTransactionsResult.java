package app.billing.json;

import app.billing.JsonConvertible;
import app.billing.model.StoreTransaction;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Serialises as {"transactions": [...]}. Every element must be a StoreTransaction or toJson throws
 * ClassCastException, and an empty list gives an empty array.
 */
public final class TransactionListJson implements JsonConvertible {

    public final ArrayList transactions;

    public TransactionListJson(ArrayList transactions) {
        this.transactions = transactions;
    }

    @Override
    public JSObject toJson() {
        JSObject json = new JSObject();
        JSONArray transactionsJson = new JSArray();
        for (Object transaction : this.transactions) {
            transactionsJson.put(((StoreTransaction) transaction).toJson());
        }
        json.put("transactions", transactionsJson);
        return json;
    }
}
