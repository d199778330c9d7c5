/*
 * Receives the result of a product-details query and passes the outcome to a FlowCallback. The
 * first product found goes to onProductDetailsReady, and anything else becomes a PRODUCT_NOT_FOUND
 * error. The product id is kept only for the log line written on failure.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import ha.PendingPurchasesConfig;

import java.util.List;

import m.ResultHolder;

import m6.BillingResult;
import m6.ProductDetails;
import m6.QueryResultListener;

import wb.PurchaseError;

import zb.FlowCallback;

public final class ProductDetailsCallback implements QueryResultListener {
    public final int mode;
    public final FlowCallback callback;
    public final String productId;

    public ProductDetailsCallback(FlowCallback flowCallback, String productId, int mode) {
        this.mode = mode;
        this.callback = flowCallback;
        this.productId = productId;
    }

    /**
     * The 0 branch and the default branch run the same steps, so the mode value does not change
     * the outcome in this method.
     */
    @Override
    public final void onQueryResult(BillingResult billingResult, ResultHolder result) {
        switch (mode) {
            case 0:
                {
                    List products = (List) result.value;
                    int responseCode = billingResult.responseCode;
                    FlowCallback flowCallback = callback;
                    // Response code 0 with a non-empty list is the only success case. A nonzero
                    // code, or code 0 with an empty list, ends in PRODUCT_NOT_FOUND. When several
                    // products come back, only the first is passed on.
                    if (responseCode == 0 && !products.isEmpty()) {
                        flowCallback.onProductDetailsReady((ProductDetails) products.get(0));
                    } else {
                        PendingPurchasesConfig.log("Purchases", "Product not found: " + productId);
                        flowCallback.onError(PurchaseError.PRODUCT_NOT_FOUND);
                    }
                    return;
                }
            default:
                {
                    List products = (List) result.value;
                    int responseCode = billingResult.responseCode;
                    FlowCallback flowCallback = callback;
                    // Same rule as the 0 branch: the first product on success, otherwise a logged
                    // PRODUCT_NOT_FOUND.
                    if (responseCode == 0 && !products.isEmpty()) {
                        flowCallback.onProductDetailsReady((ProductDetails) products.get(0));
                    } else {
                        PendingPurchasesConfig.log("Purchases", "Product not found: " + productId);
                        flowCallback.onError(PurchaseError.PRODUCT_NOT_FOUND);
                    }
                    return;
                }
        }
    }
}
