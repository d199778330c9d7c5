/*
 * Owns the billing client and the state shared with the purchase callbacks: the call waiting for a
 * purchase result, and a map of purchases keyed by order id. runWhenReady connects the client
 * before a TokenCallback runs. fetchProductDetails and fetchSubscriptionProducts issue product
 * queries whose listeners call back into this object. onPurchasesUpdated answers whichever call
 * PurchaseFlowCallback left in pendingCall. Because pendingCall holds one callback, a second
 * purchase started before the first finishes replaces the first one's waiting call.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import app.camera.ProductsListener;

import android.text.TextUtils;

import app.connection.ProductOptions;

import com.android.billingclient.api.Purchase;
import com.getcapacitor.j;

import ha.PendingPurchasesConfig;

import i.HostActivity;

import i5.ClientBuilder;
import i5.ParamsBuilder;

import app.bridge.TaggedDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.bridge2.DispatchWrapper;

import m.ResultHolder;

import m6.BillingClient;
import m6.BillingClientImpl;
import m6.BillingResult;
import m6.ProductDetails;

import wb.PurchaseError;
import wb.PurchaseInfo;

import yb.Product;
import yb.PurchaseProductResult;

public final class PurchasesImplementation {
    /**
     * This stays null when the plugin had no activity at construction. Every method here that uses
     * it checks for null and reports BILLING_UNAVAILABLE.
     */
    public BillingClient billingClient;
    /**
     * Set by PurchaseFlowCallback just before a flow is launched, and read and cleared by
     * onPurchasesUpdated. Null means no purchase is waiting.
     */
    public PurchasesCallback pendingCall;
    public final PurchasesPlugin plugin;
    /**
     * Filled only by cachePurchase. A later purchase with the same order id replaces the earlier
     * entry.
     */
    public final HashMap purchasesByOrderId = new HashMap();

    public PurchasesImplementation(PurchasesPlugin plugin) {
        this.plugin = plugin;
        HostActivity hostActivity = plugin.getActivity();
        // Without an activity, no client is built and every billing method reports
        // BILLING_UNAVAILABLE.
        if (hostActivity == null) {
            return;
        }
        PendingPurchasesConfig pendingPurchases = new PendingPurchasesConfig(12);
        ClientBuilder clientBuilder = new ClientBuilder(hostActivity);
        clientBuilder.listener = this;
        clientBuilder.pendingPurchases = pendingPurchases;
        if (clientBuilder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (clientBuilder.pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        if (clientBuilder.listener != null) {
            PendingPurchasesConfig config = (PendingPurchasesConfig) clientBuilder.pendingPurchases;
            PurchasesImplementation listener = (PurchasesImplementation) clientBuilder.listener;
            // useExtendedClient chooses between BillingClientImpl and the plain BillingClient.
            // This object is passed as the listener in both cases.
            this.billingClient =
                    clientBuilder.useExtendedClient()
                            ? new BillingClientImpl(config, hostActivity, listener, clientBuilder)
                            : new BillingClient(config, hostActivity, listener, clientBuilder);
            return;
        }
        PendingPurchasesConfig config = (PendingPurchasesConfig) clientBuilder.pendingPurchases;
        this.billingClient =
                clientBuilder.useExtendedClient()
                        ? new BillingClientImpl(config, hostActivity, clientBuilder)
                        : new BillingClient(config, hostActivity, clientBuilder);
    }

    /**
     * Fails with BILLING_UNAVAILABLE through the callback when there is no client. A null purchase
     * token throws instead. The result goes through PurchaseActionCallback, which maps code 0 to
     * onSuccess and any other code to REQUEST_FAILED.
     */
    public static void acknowledgePurchase(PurchasesImplementation purchasesImplementation, Purchase purchase, PurchasesCallback purchasesCallback) {
        if (purchasesImplementation.billingClient == null) {
            purchasesCallback.onError(PurchaseError.BILLING_UNAVAILABLE);
            return;
        }
        String purchaseToken = purchase.c();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ParamsBuilder acknowledgePurchaseParams = new ParamsBuilder(1);
        acknowledgePurchaseParams.value = purchaseToken;
        purchasesImplementation.billingClient.acknowledge(acknowledgePurchaseParams, new PurchaseActionCallback(purchasesCallback));
    }

    /**
     * Builds one ProductOptions entry per id, all with the same product type, and wraps them for
     * queryProductDetails. Example: type "subs" with ids "a" and "b" gives two entries, both typed
     * subs.
     */
    public static DispatchWrapper createProductQuery(
        String productType,
        List productIds
    ) {
        ArrayList list = new ArrayList();
        for (String productId : (List<String>) productIds) {
            ProductOptions options = new ProductOptions();
            options.productId = productId;
            options.productType = productType;
            list.add(options.build());
        }
        ResultHolder resultHolder = new ResultHolder(2, false);
        resultHolder.setList(list);
        if (resultHolder.value == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        return new DispatchWrapper(resultHolder);
    }

    /**
     * A null input gives an empty list. A product whose conversion throws is logged by its id and
     * skipped, so the result can be shorter than the input but the call as a whole never fails.
     */
    public static ArrayList parseProducts(List nativeProducts) {
        ArrayList products = new ArrayList();
        if (nativeProducts != null) {
            for (ProductDetails nativeProductDetails : (List<ProductDetails>) nativeProducts) {
                try {
                    products.add(new Product(nativeProductDetails));
                } catch (Exception e) {
                    PendingPurchasesConfig.log(
                        "Purchases",
                        "Failed to parse product: " + nativeProductDetails.productId
                    );
                }
            }
        }
        return products;
    }

    public final void cachePurchase(Purchase purchase) {
        String orderId = purchase.c.optString("orderId");
        // An empty order id is treated like a missing one, so such purchases are never cached.
        if (TextUtils.isEmpty(orderId)) {
            orderId = null;
        }
        if (orderId != null) {
            this.purchasesByOrderId.put(orderId, purchase);
        }
    }

    public final void runWhenReady(zb.TokenCallback callback) {
        BillingClient billingClient = this.billingClient;
        if (billingClient == null) {
            callback.onError(PurchaseError.BILLING_UNAVAILABLE);
            return;
        }
        // When the client is already ready, the callback runs at once on the calling thread,
        // before this method returns.
        if (billingClient.isReady()) {
            callback.onSuccess();
            return;
        }
        // Not connected yet: connect first, the callback runs afterwards.
        TaggedDelegate listener = new TaggedDelegate(21, callback);
        this.billingClient.startConnection(listener);
    }

    /**
     * Updates that arrive with no pending call are dropped. pendingCall is cleared before any
     * callback runs, so a waiting call gets at most one answer from here.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        PurchasesCallback pc = this.pendingCall;
        if (pc == null) {
            return;
        }
        this.pendingCall = null;
        int responseCode = billingResult.responseCode;
        // Only the first purchase is cached and returned, even when several arrive. Code 1 becomes
        // PURCHASE_CANCELED. Every other failure, including code 0 with a null or empty list,
        // becomes REQUEST_FAILED.
        if (responseCode == 0 && purchases != null && !purchases.isEmpty()) {
            Purchase purchase = (Purchase) purchases.get(0);
            cachePurchase(purchase);
            PurchaseInfo purchaseInfo = new PurchaseInfo(purchase);
            pc.onResult(new PurchaseProductResult(purchaseInfo));
            return;
        }
        if (responseCode == 1) {
            pc.onError(PurchaseError.PURCHASE_CANCELED);
        } else {
            PendingPurchasesConfig.log("Purchases", "Purchase failed with response code: " + responseCode);
            pc.onError(PurchaseError.REQUEST_FAILED);
        }
    }

    /**
     * "inapp" and "subs" each run one query of that type with a mode-0 ProductDetailsCallback,
     * which answers either onProductDetailsReady or PRODUCT_NOT_FOUND. Any other value, including
     * the null passed by PurchaseFlowCallback.onSuccess, takes the last branch.
     */
    public final void fetchProductDetails(String productId, String productType, zb.FlowCallback callback) {
        DispatchWrapper productQueryParams;
        if (billingClient == null) {
            callback.onError(PurchaseError.BILLING_UNAVAILABLE);
        } else if ("inapp".equals(productType)) {
            BillingClient billingClient = this.billingClient;
            if (billingClient == null) {
                callback.onError(PurchaseError.BILLING_UNAVAILABLE);
                return;
            }
            productQueryParams =
                createProductQuery("inapp", Collections.singletonList(productId));
            ProductDetailsCallback listener =
                new ProductDetailsCallback(
                    callback,
                    productId,
                    0
                );
            billingClient.queryProductDetails(productQueryParams, listener);
        } else if ("subs".equals(productType)) {
            BillingClient billingClient = this.billingClient;
            if (billingClient == null) {
                callback.onError(PurchaseError.BILLING_UNAVAILABLE);
                return;
            }
            productQueryParams =
                createProductQuery("subs", Collections.singletonList(productId));
            ProductDetailsCallback listener =
                new ProductDetailsCallback(
                    callback,
                    productId,
                    0
                );
            billingClient.queryProductDetails(productQueryParams, listener);
        } else {
            // No product type given: start with an in-app query.
            DispatchWrapper productQueryParams2 =
                createProductQuery("inapp", Collections.singletonList(productId));
            j listener2 = new j(this, callback, productId, 2);
            this.billingClient.queryProductDetails(productQueryParams2, listener2);
        }
    }

    /**
     * All ids are queried as subscriptions in one request. The shared products list and the
     * callback go to the listener, so the subscription stage can add to what the in-app stage
     * collected.
     */
    public final void fetchSubscriptionProducts(List productIds, ArrayList products, PurchasesCallback purchasesCallback) {
        if (this.billingClient == null) {
            purchasesCallback.onError(PurchaseError.BILLING_UNAVAILABLE);
        } else {
            BillingClient billingClient = this.billingClient;
            DispatchWrapper productDetailsQueryParams = createProductQuery("subs", productIds);
            ProductsListener subsProductDetailsListener = new ProductsListener(this, products, purchasesCallback, 7);
            billingClient.queryProductDetails(productDetailsQueryParams, subsProductDetailsListener);
        }
    }
}
