/*
 * Handles the result of an in-app product-details query for a product listing. It adds the parsed
 * products to a list supplied by the caller. It then either starts a subscription query that
 * appends to the same list, or resolves the call with the list as a ProductsResult.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import java.util.ArrayList;
import java.util.List;

import m.ResultHolder;

import m6.BillingResult;
import m6.QueryResultListener;

import yb.ProductsResult;

public final class PurchaseQueryCallback implements QueryResultListener {
    /**
     * This is the caller's list object itself, and it is passed on to fetchSubscriptionProducts,
     * so both stages fill one list.
     */
    public final ArrayList purchases;
    public final boolean includeSubs;
    public final List subsProductIds;
    public final PurchasesCallback call;
    public final PurchasesImplementation implementation;

    public PurchaseQueryCallback(
        PurchasesImplementation implementation,
        ArrayList purchases,
        boolean includeSubs,
        ArrayList subsProductIds,
        PurchasesCallback call
    ) {
        this.implementation = implementation;
        this.purchases = purchases;
        this.includeSubs = includeSubs;
        this.subsProductIds = subsProductIds;
        this.call = call;
    }

    /**
     * A failed in-app query adds nothing but does not fail the call. Processing continues with
     * whatever the list already holds, so a failure can end in a partial or empty result.
     */
    @Override
    public final void onQueryResult(BillingResult billingResult, ResultHolder result) {
        int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
            purchases.addAll(PurchasesImplementation.parseProducts((List) result.value));
        }
        // Subscriptions are queried afterwards and appended to the same list.
        if (includeSubs) {
            implementation.fetchSubscriptionProducts(subsProductIds, purchases, call);
        } else {
            call.onResult(new ProductsResult(purchases));
        }
    }
}
