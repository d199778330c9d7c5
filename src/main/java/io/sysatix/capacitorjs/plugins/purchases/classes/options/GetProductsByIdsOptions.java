/*
 * Turns a getProductsByIds call into a list of product ids and an optional category, failing in
 * the constructor with PRODUCT_IDS_MISSING when the array is absent.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.options;

import com.getcapacitor.JSArray;
import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.purchases.classes.CustomExceptions;

import java.util.List;

/**
 * productCategory is optional: "inapp" or "subs" queries only that type, null queries both.
 */
public class GetProductsByIdsOptions {

    private final List<String> productIds;
    private final String productCategory;

    public GetProductsByIdsOptions(PluginCall call) throws Exception {
        this.productIds = getProductIdsFromCall(call);
        this.productCategory = call.getString("productCategory");
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public String getProductCategory() {
        return productCategory;
    }

    private static List<String> getProductIdsFromCall(PluginCall call) throws Exception {
        JSArray productIds = call.getArray("productIds");
        if (productIds == null) {
            throw CustomExceptions.PRODUCT_IDS_MISSING;
        }
        // Ids that name no product pass through unchecked; in PurchasesPluginTest the id "nothing"
        // simply doesn't appear among the returned products.
        return productIds.toList();
    }
}
