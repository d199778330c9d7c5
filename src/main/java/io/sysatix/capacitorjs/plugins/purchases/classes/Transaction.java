package io.sysatix.capacitorjs.plugins.purchases.classes;

import com.android.billingclient.api.Purchase;
import com.getcapacitor.JSObject;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

/**
 * A purchase as the web app sees it: its id is the order id, under which finishTransaction finds
 * it again, and its product is the first one that the purchase holds.
 */
public class Transaction implements Result {

    private final String id;
    private final String productId;

    public Transaction(Purchase purchase) {
        this.id = purchase.getOrderId();
        // A purchase with no products gives null here rather than throwing.
        this.productId = purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0);
    }

    @Override
    public JSObject toJSObject() {
        JSObject result = new JSObject();
        // put with a null value removes the key, so a null id or productId is absent from the
        // JSON, not null.
        result.put("id", this.id);
        result.put("productId", this.productId);
        return result;
    }
}
