// Stand-in for Google Play on this device (the billing service is not rebuilt here): one store in
// memory that every BillingClient of the stand-in talks to. Nothing in the app fills its catalogue
// or pays: only a test's own calls do. Unpaid, every purchase flow ends as canceled by the user.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PlayStore {

    private static final List<ProductDetails> catalogue = new ArrayList<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean nextPurchasePaid;
    private static int lastOrderNumber;

    private PlayStore() {}

    /**
     * Empties the catalogue and the purchases, and leaves the next purchase unpaid.
     */
    public static synchronized void reset() {
        catalogue.clear();
        purchases.clear();
        nextPurchasePaid = false;
    }

    public static synchronized void addProduct(ProductDetails product) {
        catalogue.add(product);
    }

    /**
     * The next purchase flow is paid for and ends PURCHASED, not yet acknowledged.
     */
    public static synchronized void payNextPurchase() {
        nextPurchasePaid = true;
    }

    /**
     * A paid purchase made outside this app's purchase flow, on another device say.
     */
    public static synchronized Purchase addPurchase(String productId, String productType) {
        lastOrderNumber++;
        // Play gives opaque tokens; here the token and order id share one counter, which reset()
        // keeps.
        Purchase purchase = new Purchase("GPA." + lastOrderNumber, "token-" + lastOrderNumber, productId, productType);
        purchases.add(purchase);
        return purchase;
    }

    static synchronized List<ProductDetails> findProducts(List<QueryProductDetailsParams.Product> wanted) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : wanted) {
            for (ProductDetails details : catalogue) {
                if (details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        return found;
    }

    static synchronized List<Purchase> findPurchases(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.productType.equals(productType)) {
                found.add(purchase);
            }
        }
        return found;
    }

    /**
     * Null when the purchase isn't paid for.
     */
    static synchronized Purchase buy(ProductDetails product) {
        if (!nextPurchasePaid) {
            return null;
        }
        nextPurchasePaid = false;
        return addPurchase(product.getProductId(), product.getProductType());
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        Purchase purchase = find(purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        return purchase != null;
    }

    static synchronized boolean consume(String purchaseToken) {
        return purchases.remove(find(purchaseToken));
    }

    private static Purchase find(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }
}
