/*
 * Reads the required productId of a call; the package-private getProductIdFromCall is shared with
 * GetProductByIdOptions and PurchaseProductOptions, so all three reject a missing id with
 * PRODUCT_ID_MISSING in their constructors.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.options;

import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.purchases.classes.CustomExceptions;

public class IsIntroOfferAvailableForProductOptions {

    private final String productId;

    public IsIntroOfferAvailableForProductOptions(PluginCall call) throws Exception {
        this.productId = getProductIdFromCall(call);
    }

    public String getProductId() {
        return productId;
    }

    static String getProductIdFromCall(PluginCall call) throws Exception {
        String productId = call.getString("productId");
        if (productId == null) {
            throw CustomExceptions.PRODUCT_ID_MISSING;
        }
        return productId;
    }
}
