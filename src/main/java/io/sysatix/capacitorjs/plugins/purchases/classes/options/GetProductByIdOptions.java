package io.sysatix.capacitorjs.plugins.purchases.classes.options;

import com.getcapacitor.PluginCall;

/**
 * productCategory is optional: "inapp" or "subs" queries only that type, null queries both.
 */
public class GetProductByIdOptions {

    private final String productId;
    private final String productCategory;

    public GetProductByIdOptions(PluginCall call) throws Exception {
        // Runs the shared productId check first, so a missing id throws PRODUCT_ID_MISSING before
        // productCategory is read.
        this.productId = IsIntroOfferAvailableForProductOptions.getProductIdFromCall(call);
        this.productCategory = call.getString("productCategory");
    }

    public String getProductId() {
        return productId;
    }

    public String getProductCategory() {
        return productCategory;
    }
}
