/*
 * Captures a purchaseProduct call's required product id and its optional base plan and offer ids,
 * read as given.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.options;

import com.getcapacitor.PluginCall;

/**
 * basePlanId and offerId are optional and pick a subscription's offer; null matches any.
 */
public class PurchaseProductOptions {

    private final String productId;
    private final String basePlanId;
    private final String offerId;

    public PurchaseProductOptions(PluginCall call) throws Exception {
        this.productId = IsIntroOfferAvailableForProductOptions.getProductIdFromCall(call);
        // An unknown base plan isn't caught here; PurchasesPluginTest expects the purchase itself
        // to reject it with OFFER_NOT_FOUND.
        this.basePlanId = call.getString("basePlanId");
        this.offerId = call.getString("offerId");
    }

    public String getProductId() {
        return productId;
    }

    public String getBasePlanId() {
        return basePlanId;
    }

    public String getOfferId() {
        return offerId;
    }
}
