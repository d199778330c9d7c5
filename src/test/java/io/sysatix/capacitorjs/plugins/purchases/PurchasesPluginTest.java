/*
 * Checks the Purchases plugin through the bridge against a catalogue put into PlayStore before
 * each activity starts: a one-time product "coins", a subscription "premium" with a trial offer
 * and a plain monthly offer, and a subscription "basic" with a single yearly offer. Tests call
 * methods by name and compare the returned JSON, often reduced to a comma-joined list of one key.
 * Purchases made, paid, synced or finished earlier in a test are what later calls in that test
 * see, while PlayStore.reset keeps tests from sharing any.
 */
package io.sysatix.capacitorjs.plugins.purchases;

import static com.jaldavik.wonderpen.BridgeCalls.options;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.jaldavik.wonderpen.BridgeCalls;
import com.jaldavik.wonderpen.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchasesPluginTest {

    private MainActivity activity;

    @Before
    public void startAppWithACatalogue() {
        // Reset comes first so each test starts with only this catalogue and no purchases left by
        // another test.
        PlayStore.reset();
        // Prices are in micro-units: 4_990_000 is the 4.99 that getProductById reports as price.
        PlayStore.addProduct(new ProductDetails("coins", ProductType.INAPP, "Coins", "A bag of coins",
            new OneTimePurchaseOfferDetails("€4.99", 4_990_000, "EUR"), null));
        // As the assertions below read them, the last two numbers are the cycle count and the
        // recurrence mode: 0 and 1 give INFINITE_RECURRING here, while the trial phase's 1 and 2
        // give one cycle of FINITE_RECURRING.
        PricingPhase monthly = new PricingPhase("€2.99", 2_990_000, "EUR", "P1M", 0, 1);
        // Offer order matters: the trial, tagged "intro" and with a free week before the monthly
        // phase, comes first and is what the test reads at index 0; the second offer has the same
        // base plan but no offer id.
        PlayStore.addProduct(new ProductDetails("premium", ProductType.SUBS, "Premium", "Every pen", null, Arrays.asList(
            new SubscriptionOfferDetails("monthly", "trial", "trial-token", Collections.singletonList("intro"),
                Arrays.asList(new PricingPhase("Free", 0, "EUR", "P1W", 1, 2), monthly)),
            new SubscriptionOfferDetails("monthly", null, "monthly-token", Collections.emptyList(), Collections.singletonList(monthly))
        )));
        // Basic's only offer has a single phase, so it has no intro offer.
        PlayStore.addProduct(new ProductDetails("basic", ProductType.SUBS, "Basic", "Some pens", null, Collections.singletonList(
            new SubscriptionOfferDetails("yearly", null, "yearly-token", Collections.emptyList(),
                Collections.singletonList(new PricingPhase("€20.00", 20_000_000, "EUR", "P1Y", 0, 1))))));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private JSONObject resolved(String method, JSONObject options) throws Exception {
        return BridgeCalls.resolved(activity, "Purchases", method, options);
    }

    private JSONObject rejected(String method, JSONObject options) throws Exception {
        return BridgeCalls.rejected(activity, "Purchases", method, options);
    }

    /**
     * Joins one key of each item with commas, e.g. ids A and B give "A,B" and no items give "", so
     * whole lists compare in order as one string.
     */
    private static String ids(JSONArray items, String key) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            ids.append(i == 0 ? "" : ",").append(items.getJSONObject(i).getString(key));
        }
        return ids.toString();
    }

    /**
     * payNextPurchase must come first; without it the purchase rejects with USER_CANCELED. The
     * returned id is the one finishTransaction takes.
     */
    private String paidPurchase(String productId) throws Exception {
        PlayStore.payNextPurchase();
        JSONObject transaction = resolved("purchaseProduct", options("productId", productId)).getJSONObject("transaction");
        assertEquals(productId, transaction.getString("productId"));
        return transaction.getString("id");
    }

    private String unfinished() throws Exception {
        return ids(resolved("getUnfinishedTransactions", options()).getJSONArray("transactions"), "productId");
    }

    @Test
    public void isAvailable() throws Exception {
        assertTrue(resolved("isAvailable", options()).getBoolean("isAvailable"));
    }

    @Test
    public void getProductByIdDescribesInAppProductsAndSubscriptions() throws Exception {
        JSONObject coins = resolved("getProductById", options("productId", "coins")).getJSONObject("product");
        JSONObject premium = resolved("getProductById", options("productId", "premium", "productCategory", "subs"))
            .getJSONObject("product");

        assertEquals("Coins", coins.getString("displayName"));
        assertEquals("€4.99", coins.getString("displayPrice"));
        assertEquals(4.99, coins.getDouble("price"), 0);
        // Coins is reported as NON_CONSUMABLE, yet finishing its purchase later drops it from the
        // current transactions.
        assertEquals("NON_CONSUMABLE", coins.getString("type"));
        assertFalse(coins.has("subscriptionOffers"));
        assertEquals("AUTO_RENEWABLE_SUBSCRIPTION", premium.getString("type"));
        // Premium's price is the monthly phase's 2.99, not the free trial week's 0.
        assertEquals(2.99, premium.getDouble("price"), 0);
        JSONObject trial = premium.getJSONArray("subscriptionOffers").getJSONObject(0);
        assertEquals("trial", trial.getString("offerId"));
        assertEquals("[\"intro\"]", trial.getJSONArray("tags").toString());
        // The offer's period is MONTH 1, matching its P1M phase, while its first phase's ISO 8601
        // P1W becomes WEEK 1.
        assertEquals("{\"unit\":\"MONTH\",\"value\":1}", trial.getJSONObject("period").toString());
        JSONObject freeWeek = trial.getJSONArray("phases").getJSONObject(0);
        assertEquals(0, freeWeek.getDouble("price"), 0);
        assertEquals(1, freeWeek.getInt("cycleCount"));
        assertEquals("FINITE_RECURRING", freeWeek.getString("recurrenceMode"));
        assertEquals("{\"unit\":\"WEEK\",\"value\":1}", freeWeek.getJSONObject("period").toString());
        assertEquals("INFINITE_RECURRING", trial.getJSONArray("phases").getJSONObject(1).getString("recurrenceMode"));
    }

    @Test
    public void unknownProductsAreNotFound() throws Exception {
        JSONObject error = rejected("getProductById", options("productId", "nothing"));
        // Coins exists but is an in-app product, so asking for it as "subs" finds nothing and gets
        // the same PRODUCT_NOT_FOUND as an unknown id.
        JSONObject wrongCategory = rejected("getProductById", options("productId", "coins", "productCategory", "subs"));

        assertEquals("PRODUCT_NOT_FOUND", error.getString("code"));
        assertEquals("Product not found.", error.getString("message"));
        assertEquals("PRODUCT_NOT_FOUND", wrongCategory.getString("code"));
    }

    @Test
    public void getProductsByIdsWithAndWithoutACategory() throws Exception {
        JSONArray productIds = new JSONArray(Arrays.asList("premium", "coins", "nothing"));

        JSONObject all = resolved("getProductsByIds", options("productIds", productIds));
        JSONObject subscriptions = resolved("getProductsByIds", options("productIds", productIds, "productCategory", "subs"));

        // The unknown "nothing" is dropped without an error, and coins comes before premium
        // although the request lists premium first, so this test also fixes the result order.
        assertEquals("coins,premium", ids(all.getJSONArray("products"), "id"));
        assertEquals("premium", ids(subscriptions.getJSONArray("products"), "id"));
    }

    @Test
    public void anIntroOfferNeedsAnOfferWithMoreThanOnePhase() throws Exception {
        assertTrue(resolved("isIntroOfferAvailableForProduct", options("productId", "premium")).getBoolean("isIntroOfferAvailable"));
        assertFalse(resolved("isIntroOfferAvailableForProduct", options("productId", "basic")).getBoolean("isIntroOfferAvailable"));
    }

    @Test
    public void anUnpaidPurchaseIsCanceledAndAnUnknownBasePlanIsNotFound() throws Exception {
        JSONObject unpaid = rejected("purchaseProduct", options("productId", "coins"));
        // Premium's offers all use base plan "monthly", so "weekly" matches none.
        JSONObject noOffer = rejected("purchaseProduct", options("productId", "premium", "basePlanId", "weekly"));

        assertEquals("USER_CANCELED", unpaid.getString("code"));
        assertEquals("OFFER_NOT_FOUND", noOffer.getString("code"));
        // Neither failed purchase leaves a transaction behind.
        assertEquals("", ids(resolved("getCurrentTransactions", options()).getJSONArray("transactions"), "id"));
    }

    @Test
    public void finishingAPaidPurchaseConsumesInAppProductsAndAcknowledgesSubscriptions() throws Exception {
        String coins = paidPurchase("coins");
        String premium = paidPurchase("premium");

        // Both purchases are current and unfinished, listed in purchase order.
        assertEquals(coins + "," + premium, ids(resolved("getCurrentTransactions", options()).getJSONArray("transactions"), "id"));
        assertEquals("coins,premium", unfinished());
        resolved("finishTransaction", options("transactionId", coins));
        resolved("finishTransaction", options("transactionId", premium));

        // Finishing empties the unfinished list but removes only coins from the current ones;
        // premium, a subscription, stays current.
        assertEquals("", unfinished());
        assertEquals("premium", ids(resolved("getCurrentTransactions", options()).getJSONArray("transactions"), "productId"));
        // An id that names no purchase rejects rather than being ignored.
        assertEquals("TRANSACTION_NOT_FOUND", rejected("finishTransaction", options("transactionId", "GPA.none")).getString("code"));
    }

    @Test
    public void finishTransactionFindsAPurchaseKnownOnlyThroughSyncTransactions() throws Exception {
        // A purchase added straight to PlayStore, not through purchaseProduct, stays unknown to
        // finishTransaction until syncTransactions has run.
        String orderId = PlayStore.addPurchase("basic", ProductType.SUBS).getOrderId();
        assertEquals("TRANSACTION_NOT_FOUND", rejected("finishTransaction", options("transactionId", orderId)).getString("code"));

        resolved("syncTransactions", options());
        resolved("finishTransaction", options("transactionId", orderId));

        assertEquals("", unfinished());
    }

    @Test
    public void missingIdsRejectAndGetAllTransactionsIsUnimplemented() throws Exception {
        // Each missing option rejects with its own code before anything else happens, and
        // getAllTransactions rejects as unimplemented.
        JSONObject noProduct = rejected("purchaseProduct", options());
        JSONObject noTransaction = rejected("finishTransaction", options());
        JSONObject noProducts = rejected("getProductsByIds", options());

        assertEquals("PRODUCT_ID_MISSING", noProduct.getString("code"));
        assertEquals("productId must be provided.", noProduct.getString("message"));
        assertEquals("TRANSACTION_ID_MISSING", noTransaction.getString("code"));
        assertEquals("PRODUCT_IDS_MISSING", noProducts.getString("code"));
        assertEquals("UNIMPLEMENTED", rejected("getAllTransactions", options()).getString("code"));
    }
}
