/*
 * Wraps the billing client to serve the plugin's purchase requests: product lookup, intro-offer
 * checks, buying, listing transactions and finishing them. Each of the nine request methods first
 * passes through ensureBillingClientConnected, which reuses a ready client or opens a connection,
 * and only then runs its matching handle method, whose result or error goes back through the
 * caller's callback. Purchases seen by transaction queries, syncs and completed purchase flows are
 * kept in purchaseCache keyed by order id. finishTransaction only finds purchases already in that
 * cache, so one of those calls must come first on the same instance. A launched purchase parks its
 * callback in purchaseProductCallback until onPurchasesUpdated takes it and replies.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.getcapacitor.Logger;

import io.sysatix.capacitorjs.plugins.purchases.classes.CustomExceptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.Transaction;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.FinishTransactionOptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.GetProductByIdOptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.GetProductsByIdsOptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.IsIntroOfferAvailableForProductOptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.options.PurchaseProductOptions;
import io.sysatix.capacitorjs.plugins.purchases.classes.results.GetCurrentTransactionsResult;
import io.sysatix.capacitorjs.plugins.purchases.classes.results.GetProductByIdResult;
import io.sysatix.capacitorjs.plugins.purchases.classes.results.GetProductsByIdsResult;
import io.sysatix.capacitorjs.plugins.purchases.classes.results.GetUnfinishedTransactionsResult;
import io.sysatix.capacitorjs.plugins.purchases.classes.results.IsAvailableResult;
import io.sysatix.capacitorjs.plugins.purchases.classes.results.IsIntroOfferAvailableForProductResult;
import io.sysatix.capacitorjs.plugins.purchases.classes.results.Product;
import io.sysatix.capacitorjs.plugins.purchases.classes.results.PurchaseProductResult;
import io.sysatix.capacitorjs.plugins.purchases.interfaces.EmptyCallback;
import io.sysatix.capacitorjs.plugins.purchases.interfaces.NonEmptyCallback;
import io.sysatix.capacitorjs.plugins.purchases.interfaces.NonEmptyResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the client's purchase listener in initializeBillingClient, so purchase updates for
 * this client arrive in onPurchasesUpdated.
 */
public class Purchases implements PurchasesUpdatedListener {

    private static final String TAG = "Purchases";
    /**
     * Source of the activity, read once when the client is built and again each time a purchase
     * flow is launched.
     */
    private final PurchasesPlugin plugin;
    /**
     * Assigned only by initializeBillingClient during construction; it stays null if no activity
     * existed then, which is why handlers and helpers test it and report
     * BILLING_CLIENT_UNAVAILABLE.
     */
    private BillingClient billingClient;
    /**
     * Purchases keyed by order id, filled through cachePurchase. Nothing in this class removes an
     * entry, and a later purchase with the same order id replaces the earlier one.
     */
    private final Map<String, Purchase> purchaseCache = new HashMap<>();
    /**
     * Callback of the purchase flow now waiting for onPurchasesUpdated. It holds at most one
     * callback, so a second launch replaces the first. It is reset to null whenever a reply is
     * sent through it or a launch fails.
     */
    private NonEmptyResultCallback<PurchaseProductResult> purchaseProductCallback;

    /**
     * Builds the billing client right away, so the plugin's activity must already exist when this
     * object is constructed; the connection itself is opened lazily by the first request.
     */
    public Purchases(PurchasesPlugin plugin) {
        this.plugin = plugin;
        initializeBillingClient();
    }

    /**
     * Finishes a transaction known by its order id by acknowledging or consuming it through
     * handleFinishTransaction once the client is connected.
     */
    public void finishTransaction(final FinishTransactionOptions options, final EmptyCallback callback) {
        // ensureBillingClientConnected calls success synchronously when the client is already
        // ready, so the handler runs inside this try. An exception thrown there, or while starting
        // a connection, becomes callback.error instead of escaping to the caller. Exceptions
        // raised later inside asynchronous billing callbacks are not caught here. The same
        // wrapping is repeated in each request method below.
        try {
            ensureBillingClientConnected(new EmptyCallback() {
                @Override
                public void success() {
                    handleFinishTransaction(options, callback);
                }

                @Override
                public void error(Exception exception) {
                    callback.error(exception);
                }
            });
        } catch (Exception e) {
            callback.error(e);
        }
    }

    /**
     * Lists purchased in-app and subscription transactions after connecting; connection failures
     * go to callback.error.
     */
    public void getCurrentTransactions(final NonEmptyResultCallback<GetCurrentTransactionsResult> callback) {
        try {
            ensureBillingClientConnected(new EmptyCallback() {
                @Override
                public void success() {
                    handleGetCurrentTransactions(callback);
                }

                @Override
                public void error(Exception exception) {
                    callback.error(exception);
                }
            });
        } catch (Exception e) {
            callback.error(e);
        }
    }

    /**
     * Lists purchased transactions not yet acknowledged; connection failures go to callback.error.
     */
    public void getUnfinishedTransactions(final NonEmptyResultCallback<GetUnfinishedTransactionsResult> callback) {
        try {
            ensureBillingClientConnected(new EmptyCallback() {
                @Override
                public void success() {
                    handleGetUnfinishedTransactions(callback);
                }

                @Override
                public void error(Exception exception) {
                    callback.error(exception);
                }
            });
        } catch (Exception e) {
            callback.error(e);
        }
    }

    /**
     * Reports availability as a result, not an error: a failed setup or a dropped connection
     * yields false. Only an exception thrown while starting the check reaches callback.error.
     */
    public void isAvailable(final NonEmptyResultCallback<IsAvailableResult> callback) {
        try {
            ensureBillingClientConnected(new EmptyCallback() {
                @Override
                public void success() {
                    callback.success(new IsAvailableResult(true));
                }

                @Override
                public void error(Exception exception) {
                    callback.success(new IsAvailableResult(false));
                }
            });
        } catch (Exception e) {
            callback.error(e);
        }
    }

    /**
     * Looks up one product, optionally restricted to a category, after connecting.
     */
    public void getProductById(
        final GetProductByIdOptions options,
        final NonEmptyResultCallback<GetProductByIdResult> callback
    ) {
        try {
            ensureBillingClientConnected(new EmptyCallback() {
                @Override
                public void success() {
                    handleGetProductById(options, callback);
                }

                @Override
                public void error(Exception exception) {
                    callback.error(exception);
                }
            });
        } catch (Exception e) {
            callback.error(e);
        }
    }

    /**
     * Looks up several products in one request after connecting; lookup failures inside the
     * handler yield a partial list rather than an error.
     */
    public void getProductsByIds(
        final GetProductsByIdsOptions options,
        final NonEmptyResultCallback<GetProductsByIdsResult> callback
    ) {
        try {
            ensureBillingClientConnected(new EmptyCallback() {
                @Override
                public void success() {
                    handleGetProductsByIds(options, callback);
                }

                @Override
                public void error(Exception exception) {
                    callback.error(exception);
                }
            });
        } catch (Exception e) {
            callback.error(e);
        }
    }

    /**
     * Checks a subscription for an introductory offer after connecting.
     */
    public void isIntroOfferAvailableForProduct(
        final IsIntroOfferAvailableForProductOptions options,
        final NonEmptyResultCallback<IsIntroOfferAvailableForProductResult> callback
    ) {
        try {
            ensureBillingClientConnected(new EmptyCallback() {
                @Override
                public void success() {
                    handleIsIntroOfferAvailableForProduct(options, callback);
                }

                @Override
                public void error(Exception exception) {
                    callback.error(exception);
                }
            });
        } catch (Exception e) {
            callback.error(e);
        }
    }

    /**
     * Starts a purchase. The callback is answered later by onPurchasesUpdated when the flow
     * launches, or directly on a lookup, offer or launch failure.
     */
    public void purchaseProduct(
        final PurchaseProductOptions options,
        final NonEmptyResultCallback<PurchaseProductResult> callback
    ) {
        try {
            ensureBillingClientConnected(new EmptyCallback() {
                @Override
                public void success() {
                    handlePurchaseProduct(options, callback);
                }

                @Override
                public void error(Exception exception) {
                    callback.error(exception);
                }
            });
        } catch (Exception e) {
            callback.error(e);
        }
    }

    /**
     * Refreshes purchaseCache from the store without returning any transaction data.
     */
    public void syncTransactions(final EmptyCallback callback) {
        try {
            ensureBillingClientConnected(new EmptyCallback() {
                @Override
                public void success() {
                    handleSyncTransactions(callback);
                }

                @Override
                public void error(Exception exception) {
                    callback.error(exception);
                }
            });
        } catch (Exception e) {
            callback.error(e);
        }
    }

    /**
     * Receives the outcome of a launched purchase flow and answers the stored callback.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The callback is taken and cleared before any reply, so each stored callback is answered
        // at most once. An update arriving with no purchase waiting is dropped and not cached.
        NonEmptyResultCallback<PurchaseProductResult> callback = purchaseProductCallback;
        if (callback == null) {
            return;
        }
        purchaseProductCallback = null;

        int responseCode = billingResult.getResponseCode();

        // Only the first purchase of a successful update is cached and returned. An OK code with a
        // null or empty list falls to the last branch, as does any code other than USER_CANCELED;
        // for example, ITEM_ALREADY_OWNED is logged and reported as UNKNOWN_ERROR.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            Purchase purchase = purchases.get(0);
            cachePurchase(purchase);
            Transaction transaction = new Transaction(purchase);
            callback.success(new PurchaseProductResult(transaction));
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            callback.error(CustomExceptions.USER_CANCELED);
        } else {
            Logger.debug(TAG, "Purchase failed with response code: " + responseCode);
            callback.error(CustomExceptions.UNKNOWN_ERROR);
        }
    }

    /**
     * Stores a purchase under its order id. A purchase whose order id is null is skipped, so
     * finishTransaction cannot find it later.
     */
    private void cachePurchase(Purchase purchase) {
        String transactionId = purchase.getOrderId();
        if (transactionId != null) {
            purchaseCache.put(transactionId, purchase);
        }
    }

    /**
     * Runs callback.success at once when the client is ready. Otherwise it starts a connection and
     * answers from the listener: OK succeeds, while any other setup code or a service disconnect
     * reports BILLING_CLIENT_DISCONNECTED. A null client fails without trying to connect.
     */
    private void ensureBillingClientConnected(final EmptyCallback callback) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        if (billingClient.isReady()) {
            callback.success();
            return;
        }

        // The listener is tied to this one request's callback, so each call that finds the client
        // not ready starts its own connection attempt.
        billingClient.startConnection(
            new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        callback.success();
                    } else {
                        Logger.debug(
                            TAG,
                            "Billing client connection failed with response code: " + billingResult.getResponseCode()
                        );
                        callback.error(CustomExceptions.BILLING_CLIENT_DISCONNECTED);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    callback.error(CustomExceptions.BILLING_CLIENT_DISCONNECTED);
                }
            }
        );
    }

    /**
     * Finishes a cached purchase by its order id, choosing between consume and acknowledge by
     * product type.
     */
    private void handleFinishTransaction(FinishTransactionOptions options, EmptyCallback callback) {
        String transactionId = options.getTransactionId();
        Purchase purchase = purchaseCache.get(transactionId);

        // Only purchases already placed in purchaseCache can be finished; an unknown order id
        // fails here.
        if (purchase == null) {
            callback.error(CustomExceptions.TRANSACTION_NOT_FOUND);
            return;
        }

        // A purchase in any state other than PURCHASED, such as PENDING, is reported the same way
        // as an unknown one.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            callback.error(CustomExceptions.TRANSACTION_NOT_FOUND);
            return;
        }

        // An already acknowledged purchase succeeds with no store call, including an in-app
        // purchase that was acknowledged but never consumed.
        if (purchase.isAcknowledged()) {
            callback.success();
            return;
        }

        // The product type is decided from the first product id of the purchase only.
        List<String> products = purchase.getProducts();
        if (products.isEmpty()) {
            callback.error(CustomExceptions.PRODUCT_NOT_FOUND);
            return;
        }

        String productId = products.get(0);

        queryProductDetails(productId, new NonEmptyCallback<ProductDetails>() {
            @Override
            public void success(ProductDetails productDetails) {
                String productType = productDetails.getProductType();
                // In-app products are consumed, which also acknowledges them and lets them be
                // bought again; every other type is acknowledged.
                if (BillingClient.ProductType.INAPP.equals(productType)) {
                    consumePurchase(purchase, callback);
                } else {
                    acknowledgePurchase(purchase, callback);
                }
            }

            @Override
            public void error(Exception exception) {
                // If the product type cannot be looked up, the purchase is acknowledged rather
                // than consumed, so the request can still complete.
                acknowledgePurchase(purchase, callback);
            }
        });
    }

    /**
     * Collects PURCHASED transactions of both product types into one shared list. It queries
     * in-app first and starts the subscription query only from the in-app callback, so the list is
     * filled in that order before success is sent.
     */
    private void handleGetCurrentTransactions(final NonEmptyResultCallback<GetCurrentTransactionsResult> callback) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        final List<Transaction> allTransactions = new ArrayList<>();

        QueryPurchasesParams inAppParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();

        billingClient.queryPurchasesAsync(
            inAppParams,
            new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Pending and other non-PURCHASED entries are left out of both the result
                        // and the cache.
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                cachePurchase(purchase);
                                allTransactions.add(new Transaction(purchase));
                            }
                        }

                        QueryPurchasesParams subsParams = QueryPurchasesParams
                            .newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();

                        billingClient.queryPurchasesAsync(
                            subsParams,
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(
                                    BillingResult subsBillingResult,
                                    List<Purchase> subsPurchases
                                ) {
                                    if (subsBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        for (Purchase purchase : subsPurchases) {
                                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                                cachePurchase(purchase);
                                                allTransactions.add(new Transaction(purchase));
                                            }
                                        }
                                        callback.success(new GetCurrentTransactionsResult(allTransactions));
                                    } else {
                                        // A failing subscription query discards the in-app
                                        // transactions already gathered; the caller gets only
                                        // UNKNOWN_ERROR.
                                        callback.error(CustomExceptions.UNKNOWN_ERROR);
                                    }
                                }
                            }
                        );
                    } else {
                        callback.error(CustomExceptions.UNKNOWN_ERROR);
                    }
                }
            }
        );
    }

    /**
     * Uses the same chained in-app then subscription query as handleGetCurrentTransactions, but
     * keeps only PURCHASED transactions not yet acknowledged. For example, an acknowledged in-app
     * purchase that was never consumed appears among current transactions but not here.
     */
    private void handleGetUnfinishedTransactions(final NonEmptyResultCallback<GetUnfinishedTransactionsResult> callback) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        final List<Transaction> unfinishedTransactions = new ArrayList<>();

        QueryPurchasesParams inAppParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();

        billingClient.queryPurchasesAsync(
            inAppParams,
            new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            // Both conditions are needed: a pending purchase is also
                            // unacknowledged, yet handleFinishTransaction would reject it.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                                !purchase.isAcknowledged()
                            ) {
                                cachePurchase(purchase);
                                unfinishedTransactions.add(new Transaction(purchase));
                            }
                        }

                        QueryPurchasesParams subsParams = QueryPurchasesParams
                            .newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();

                        billingClient.queryPurchasesAsync(
                            subsParams,
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(
                                    BillingResult subsBillingResult,
                                    List<Purchase> subsPurchases
                                ) {
                                    if (subsBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        for (Purchase purchase : subsPurchases) {
                                            if (
                                                purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                                                !purchase.isAcknowledged()
                                            ) {
                                                cachePurchase(purchase);
                                                unfinishedTransactions.add(new Transaction(purchase));
                                            }
                                        }
                                        callback.success(new GetUnfinishedTransactionsResult(unfinishedTransactions));
                                    } else {
                                        callback.error(CustomExceptions.UNKNOWN_ERROR);
                                    }
                                }
                            }
                        );
                    } else {
                        callback.error(CustomExceptions.UNKNOWN_ERROR);
                    }
                }
            }
        );
    }

    /**
     * Passes the requested category through to queryProductDetails, so a null or unrecognised
     * category searches in-app products first and then subscriptions.
     */
    private void handleGetProductById(
        GetProductByIdOptions options,
        final NonEmptyResultCallback<GetProductByIdResult> callback
    ) {
        String productId = options.getProductId();
        String productCategory = options.getProductCategory();

        queryProductDetails(
            productId,
            productCategory,
            new NonEmptyCallback<ProductDetails>() {
                @Override
                public void success(ProductDetails productDetails) {
                    // Converting the details may throw; the error is sent to the callback instead
                    // of escaping the billing callback.
                    try {
                        Product product = new Product(productDetails);
                        callback.success(new GetProductByIdResult(product));
                    } catch (Exception e) {
                        callback.error(e);
                    }
                }

                @Override
                public void error(Exception exception) {
                    callback.error(exception);
                }
            }
        );
    }

    /**
     * Gathers products for several ids in up to two queries, in-app then subscription, into one
     * shared list. A failed query is skipped, not reported, so the result can be partial or empty.
     * Ids the store does not return are simply missing.
     */
    private void handleGetProductsByIds(
        GetProductsByIdsOptions options,
        final NonEmptyResultCallback<GetProductsByIdsResult> callback
    ) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        List<String> productIds = options.getProductIds();
        String productCategory = options.getProductCategory();
        final List<Product> products = new ArrayList<>();

        // The category is compared to the library's product type strings. Null enables both
        // queries and INAPP or SUBS enables one. Any other value enables neither, and the method
        // succeeds with an empty list. For example, a null category with one in-app id and one
        // subscription id returns both products, each found by its own query.
        boolean queryInApp = productCategory == null || BillingClient.ProductType.INAPP.equals(productCategory);
        boolean querySubs = productCategory == null || BillingClient.ProductType.SUBS.equals(productCategory);

        if (queryInApp) {
            QueryProductDetailsParams inAppParams = buildProductDetailsParams(productIds, BillingClient.ProductType.INAPP);

            billingClient.queryProductDetailsAsync(
                inAppParams,
                (billingResult, productDetailsResult) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                        productDetailsResult != null) {
                        products.addAll(parseProductDetailsList(productDetailsResult.getProductDetailsList()));
                    }

                    // The subscription query is chained from this callback, so its products are
                    // appended after the in-app ones and success is sent once.
                    if (querySubs) {
                        querySubscriptionProducts(productIds, products, callback);
                    } else {
                        callback.success(new GetProductsByIdsResult(products));
                    }
                }
            );
        } else if (querySubs) {
            querySubscriptionProducts(productIds, products, callback);
        } else {
            // No query was made, so the reply carries the empty list.
            callback.success(new GetProductsByIdsResult(products));
        }
    }

    /**
     * Appends subscription details to the list passed in. Once the query returns, it answers with
     * success whether or not the query succeeded.
     */
    private void querySubscriptionProducts(
        List<String> productIds,
        final List<Product> existingProducts,
        final NonEmptyResultCallback<GetProductsByIdsResult> callback
    ) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        QueryProductDetailsParams subsParams = buildProductDetailsParams(productIds, BillingClient.ProductType.SUBS);

        billingClient.queryProductDetailsAsync(
            subsParams,
            (billingResult, productDetailsResult) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                    productDetailsResult != null) {
                    existingProducts.addAll(parseProductDetailsList(productDetailsResult.getProductDetailsList()));
                }
                // In-app entries gathered earlier stay first in the returned list.
                callback.success(new GetProductsByIdsResult(existingProducts));
            }
        );
    }

    /**
     * Checks only the subscription type, so an in-app or unknown product id yields false rather
     * than an error. After the client check, only a non-OK query result is reported as an error.
     */
    private void handleIsIntroOfferAvailableForProduct(
        IsIntroOfferAvailableForProductOptions options,
        final NonEmptyResultCallback<IsIntroOfferAvailableForProductResult> callback
    ) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        String productId = options.getProductId();

        QueryProductDetailsParams.Product productParams = QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.SUBS)
            .build();

        QueryProductDetailsParams params = QueryProductDetailsParams
            .newBuilder()
            .setProductList(Collections.singletonList(productParams))
            .build();

        billingClient.queryProductDetailsAsync(
            params,
            (billingResult, productDetailsResult) -> {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    callback.error(new Exception("Failed to query product details"));
                    return;
                }

                // A null result is treated as an empty list, which gives false below.
                List<ProductDetails> productDetailsList = productDetailsResult != null
                    ? productDetailsResult.getProductDetailsList()
                    : new ArrayList<>();

                if (productDetailsList.isEmpty()) {
                    callback.success(new IsIntroOfferAvailableForProductResult(false));
                    return;
                }

                // Only the first returned details are examined; see hasIntroductoryOffer for the
                // rule.
                ProductDetails productDetails = productDetailsList.get(0);
                boolean hasIntroOffer = hasIntroductoryOffer(productDetails);

                callback.success(new IsIntroOfferAvailableForProductResult(hasIntroOffer));
            }
        );
    }

    /**
     * Looks the product up without a category, so in-app products are tried before subscriptions.
     * It then hands the details to launchBillingFlow, which stores the callback for
     * onPurchasesUpdated.
     */
    private void handlePurchaseProduct(
        PurchaseProductOptions options,
        final NonEmptyResultCallback<PurchaseProductResult> callback
    ) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        String productId = options.getProductId();

        queryProductDetails(productId, new NonEmptyCallback<ProductDetails>() {
            @Override
            public void success(ProductDetails productDetails) {
                launchBillingFlow(productDetails, options, callback);
            }

            @Override
            public void error(Exception exception) {
                callback.error(exception);
            }
        });
    }

    /**
     * Unlike the transaction lists, this caches every returned purchase whatever its state, in-app
     * first and then subscriptions. Success carries no data. If the subscription query fails,
     * UNKNOWN_ERROR is reported after the in-app purchases have already been cached.
     */
    private void handleSyncTransactions(final EmptyCallback callback) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        QueryPurchasesParams inAppParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();

        billingClient.queryPurchasesAsync(
            inAppParams,
            new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            cachePurchase(purchase);
                        }

                        QueryPurchasesParams subsParams = QueryPurchasesParams
                            .newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();

                        billingClient.queryPurchasesAsync(
                            subsParams,
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(
                                    BillingResult subsBillingResult,
                                    List<Purchase> subsPurchases
                                ) {
                                    if (subsBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        for (Purchase purchase : subsPurchases) {
                                            cachePurchase(purchase);
                                        }
                                        callback.success();
                                    } else {
                                        callback.error(CustomExceptions.UNKNOWN_ERROR);
                                    }
                                }
                            }
                        );
                    } else {
                        callback.error(CustomExceptions.UNKNOWN_ERROR);
                    }
                }
            }
        );
    }

    /**
     * Without an activity no client is built and billingClient stays null. Otherwise the client
     * gets this object as its purchase listener and accepts pending purchases for one-time
     * products.
     */
    private void initializeBillingClient() {
        AppCompatActivity activity = plugin.getActivity();
        if (activity == null) {
            return;
        }
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams
            .newBuilder()
            .enableOneTimeProducts()
            .build();
        billingClient =
            BillingClient
                .newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(pendingPurchasesParams)
                .build();
    }

    /**
     * Acknowledges by purchase token. OK succeeds; any other code is logged and reported as
     * UNKNOWN_ERROR.
     */
    private void acknowledgePurchase(Purchase purchase, final EmptyCallback callback) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();

        billingClient.acknowledgePurchase(
            acknowledgeParams,
            billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.success();
                } else {
                    Logger.debug(
                        TAG,
                        "Acknowledge purchase failed with response code: " + billingResult.getResponseCode()
                    );
                    callback.error(CustomExceptions.UNKNOWN_ERROR);
                }
            }
        );
    }

    /**
     * Builds one query entry per id, all sharing the given type, in input order; an id repeated in
     * the list is added twice.
     */
    private QueryProductDetailsParams buildProductDetailsParams(List<String> productIds, String productType) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build();
            products.add(product);
        }

        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    /**
     * Consumes by purchase token with the same result mapping as acknowledgePurchase; the token
     * passed back to the lambda is not used.
     */
    private void consumePurchase(Purchase purchase, final EmptyCallback callback) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        ConsumeParams consumeParams = ConsumeParams
            .newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();

        billingClient.consumeAsync(
            consumeParams,
            (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.success();
                } else {
                    Logger.debug(
                        TAG,
                        "Consume purchase failed with response code: " + billingResult.getResponseCode()
                    );
                    callback.error(CustomExceptions.UNKNOWN_ERROR);
                }
            }
        );
    }

    /**
     * Treats a subscription as having an introductory offer when any of its offers has more than
     * one pricing phase. For example, an offer with a free trial phase followed by the regular
     * recurring phase has two phases and gives true. A base plan with only its recurring phase
     * gives false. A null offer list, as returned for non-subscription details, also gives false.
     */
    private boolean hasIntroductoryOffer(ProductDetails productDetails) {
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers == null) {
            return false;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            if (offer.getPricingPhases().getPricingPhaseList().size() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The parameter shares its name with the field. Plain purchaseProductCallback here is the
     * parameter; this.purchaseProductCallback is the pending slot read by onPurchasesUpdated.
     */
    private void launchBillingFlow(
        ProductDetails productDetails,
        PurchaseProductOptions options,
        final NonEmptyResultCallback<PurchaseProductResult> purchaseProductCallback
    ) {
        AppCompatActivity activity = plugin.getActivity();
        if (activity == null || billingClient == null) {
            purchaseProductCallback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        // Stored before the flow starts so onPurchasesUpdated can answer it. The failure paths
        // below clear it before replying, so a later update cannot answer the same request again.
        this.purchaseProductCallback = purchaseProductCallback;

        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams
            .newBuilder()
            .setProductDetails(productDetails);

        String productType = productDetails.getProductType();

        // Only subscriptions get an offer token. In-app products, and subscriptions whose offer
        // list is null or empty, launch with the details alone.
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                ProductDetails.SubscriptionOfferDetails selectedOffer = findMatchingOffer(
                    offers,
                    options.getBasePlanId(),
                    options.getOfferId()
                );

                if (selectedOffer == null) {
                    this.purchaseProductCallback = null;
                    purchaseProductCallback.error(CustomExceptions.OFFER_NOT_FOUND);
                    return;
                }

                // The chosen offer's token selects which base plan and offer the purchase uses.
                productDetailsParamsBuilder.setOfferToken(selectedOffer.getOfferToken());
            }
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(productDetailsParamsBuilder.build());

        BillingFlowParams billingFlowParams = BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build();

        // A successful launch returns without replying, because the purchase outcome arrives later
        // through onPurchasesUpdated.
        BillingResult launchResult = billingClient.launchBillingFlow(activity, billingFlowParams);

        if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger.debug(TAG, "Launch billing flow failed with response code: " + launchResult.getResponseCode());
            this.purchaseProductCallback = null;
            purchaseProductCallback.error(CustomExceptions.UNKNOWN_ERROR);
        }
    }

    /**
     * Picks the offer to buy; the caller has already checked that offers is not empty. With no
     * base plan id and no offer id, the first offer is used. Otherwise each given value must
     * match, a null value matches anything, and the first fitting offer in list order wins. For
     * example, a set base plan id with a null offer id returns the first offer on that base plan,
     * which may be a special offer listed before the plan itself. No match returns null, which the
     * caller reports as OFFER_NOT_FOUND.
     */
    private ProductDetails.SubscriptionOfferDetails findMatchingOffer(
        List<ProductDetails.SubscriptionOfferDetails> offers,
        String basePlanId,
        String offerId
    ) {
        if (basePlanId == null && offerId == null) {
            return offers.get(0);
        }

        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            boolean matchesBasePlan = basePlanId == null || basePlanId.equals(offer.getBasePlanId());
            boolean matchesOffer = offerId == null || offerId.equals(offer.getOfferId());

            if (matchesBasePlan && matchesOffer) {
                return offer;
            }
        }

        return null;
    }

    /**
     * Converts details one by one. A null list gives an empty result, and details that fail to
     * convert are logged by product id and left out, so one bad entry does not fail the batch.
     */
    private List<Product> parseProductDetailsList(List<ProductDetails> productDetailsList) {
        List<Product> products = new ArrayList<>();
        if (productDetailsList != null) {
            for (ProductDetails details : productDetailsList) {
                try {
                    products.add(new Product(details));
                } catch (Exception e) {
                    Logger.debug(TAG, "Failed to parse product: " + details.getProductId());
                }
            }
        }
        return products;
    }

    /**
     * Category-less lookup: searches in-app products first, then subscriptions.
     */
    private void queryProductDetails(String productId, final NonEmptyCallback<ProductDetails> callback) {
        queryProductDetails(productId, null, callback);
    }

    /**
     * Finds the details of one product id and passes the first match to the callback. INAPP or
     * SUBS as the category queries only that type; null or any other value queries in-app and
     * falls back to subscriptions.
     */
    private void queryProductDetails(
        String productId,
        String productCategory,
        final NonEmptyCallback<ProductDetails> callback
    ) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        if (BillingClient.ProductType.INAPP.equals(productCategory)) {
            queryProductDetailsByType(productId, BillingClient.ProductType.INAPP, callback);
            return;
        }

        if (BillingClient.ProductType.SUBS.equals(productCategory)) {
            queryProductDetailsByType(productId, BillingClient.ProductType.SUBS, callback);
            return;
        }

        QueryProductDetailsParams inAppParams = buildProductDetailsParams(
            Collections.singletonList(productId),
            BillingClient.ProductType.INAPP
        );

        billingClient.queryProductDetailsAsync(
            inAppParams,
            (billingResult, productDetailsResult) -> {
                // A null result is read as an empty list, so a missing result and an empty one
                // both fall through to the subscription query.
                List<ProductDetails> inAppProductDetailsList = productDetailsResult != null
                    ? productDetailsResult.getProductDetailsList()
                    : new ArrayList<>();

                // A non-OK in-app code also falls through rather than failing, so only the
                // subscription query decides between success and PRODUCT_NOT_FOUND. For example,
                // an id that exists only as a subscription costs two queries and succeeds from the
                // second.
                if (
                    billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                    !inAppProductDetailsList.isEmpty()
                ) {
                    callback.success(inAppProductDetailsList.get(0));
                    return;
                }

                QueryProductDetailsParams subsParams = buildProductDetailsParams(
                    Collections.singletonList(productId),
                    BillingClient.ProductType.SUBS
                );

                billingClient.queryProductDetailsAsync(
                    subsParams,
                    (subsBillingResult, subsProductDetailsResult) -> {
                        List<ProductDetails> subsProductDetailsList = subsProductDetailsResult != null
                            ? subsProductDetailsResult.getProductDetailsList()
                            : new ArrayList<>();

                        if (
                            subsBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                            !subsProductDetailsList.isEmpty()
                        ) {
                            callback.success(subsProductDetailsList.get(0));
                        } else {
                            Logger.debug(TAG, "Product not found: " + productId);
                            callback.error(CustomExceptions.PRODUCT_NOT_FOUND);
                        }
                    }
                );
            }
        );
    }

    /**
     * Single-type lookup used when a category is given. The first returned details succeed, while
     * a non-OK code, a null result or an empty list each report PRODUCT_NOT_FOUND.
     */
    private void queryProductDetailsByType(
        String productId,
        String productType,
        final NonEmptyCallback<ProductDetails> callback
    ) {
        if (billingClient == null) {
            callback.error(CustomExceptions.BILLING_CLIENT_UNAVAILABLE);
            return;
        }

        QueryProductDetailsParams params = buildProductDetailsParams(
            Collections.singletonList(productId),
            productType
        );

        billingClient.queryProductDetailsAsync(
            params,
            (billingResult, productDetailsResult) -> {
                List<ProductDetails> productDetailsList = productDetailsResult != null
                    ? productDetailsResult.getProductDetailsList()
                    : new ArrayList<>();

                if (
                    billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                    !productDetailsList.isEmpty()
                ) {
                    callback.success(productDetailsList.get(0));
                } else {
                    Logger.debug(TAG, "Product not found: " + productId);
                    callback.error(CustomExceptions.PRODUCT_NOT_FOUND);
                }
            }
        );
    }
}
