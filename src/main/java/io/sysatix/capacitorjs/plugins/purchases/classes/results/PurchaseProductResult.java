package app.billing.json;

import app.billing.JsonConvertible;
import app.billing.model.StoreTransaction;

import com.getcapacitor.JSObject;

/**
 * Serialises one transaction under the key "transaction".
 */
public final class TransactionJson implements JsonConvertible {

    public final StoreTransaction transaction;

    public TransactionJson(StoreTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public JSObject toJson() {
        JSObject json = new JSObject();
        json.put("transaction", transaction.toJson());
        return json;
    }
}
