/*
 * Loads owned purchases into the order-id cache of PurchasesImplementation. As a TokenCallback,
 * onSuccess queries in-app purchases with a fresh SubscriptionSyncCallback as the listener.
 * onPurchasesResult then caches every returned purchase and starts a subscription purchase query.
 * A missing client or a nonzero query code ends the call with an error.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import com.android.billingclient.api.Purchase;

import i5.ParamsBuilder;

import app.bridge.TaggedDelegate;

import java.util.List;

import m6.BillingClient;
import m6.BillingResult;
import m6.QueryParams;
import m6.SyncListener;

import wb.PurchaseError;

import zb.TokenCallback;

public final class SubscriptionSyncCallback implements SyncListener, TokenCallback {
    public final PurchasesCallback call;
    public final PurchasesImplementation implementation;

    public SubscriptionSyncCallback(PurchasesImplementation implementation, PurchasesCallback call) {
        this.implementation = implementation;
        this.call = call;
    }

    /**
     * A missing client ends the call with BILLING_UNAVAILABLE before any query is made.
     */
    @Override
    public void onSuccess() {
        PurchasesImplementation impl = implementation;
        BillingClient billingClient = impl.billingClient;
        PurchasesCallback pc = call;
        if (billingClient == null) {
            pc.onError(PurchaseError.BILLING_UNAVAILABLE);
            return;
        }
        ParamsBuilder builder = new ParamsBuilder(2);
        builder.value = "inapp";
        QueryParams queryPurchasesParams = builder.build();
        impl.billingClient.queryPurchases(queryPurchasesParams, new SubscriptionSyncCallback(impl, pc));
    }

    /**
     * The exception is forwarded unchanged to the wrapped call.
     */
    @Override
    public void onError(Exception e) {
        call.onError(e);
    }

    @Override
    public void onPurchasesResult(BillingResult billingResult, List list) {
        // A nonzero code stops the sync before anything is cached, and the subscription query is
        // never started.
        if (billingResult.responseCode != 0) {
            call.onError(PurchaseError.REQUEST_FAILED);
            return;
        }

        PurchasesImplementation impl = implementation;

        // Each purchase goes through cachePurchase, so purchases without an order id are skipped,
        // and a repeated order id overwrites the earlier entry.
        for (Purchase purchase : (List<Purchase>) list) {
            impl.cachePurchase(purchase);
        }

        // In-app purchases are done; subscriptions are queried next.
        ParamsBuilder builder = new ParamsBuilder(2);
        builder.value = "subs";
        QueryParams queryPurchasesParams = builder.build();
        impl.billingClient.queryPurchases(queryPurchasesParams, new TaggedDelegate(23, this));
    }
}
