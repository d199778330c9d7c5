// Stand-in for Google Play Billing's Purchase (the billing service is not rebuilt here). The stand-in's PlayStore
// makes these; acknowledging marks one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String orderId;
    private final String purchaseToken;
    private final List<String> products;
    final String productType;
    boolean acknowledged;

    Purchase(String orderId, String purchaseToken, String productId, String productType) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.products = Collections.singletonList(productId);
        this.productType = productType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    /**
     * Always PURCHASED here; Play Billing can also report a pending or unspecified state.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
