/*
 * Holds the products found for a multi-id lookup and turns them into one JSON array, in list
 * order, each entry built by Product.toJSObject.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.results;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;

import java.util.List;

import org.json.JSONArray;

/**
 * Serialises as {"products": [...]}. Every element must be a Product, otherwise toJSObject
 * throws ClassCastException.
 */
public final class GetProductsByIdsResult implements Result {

    /**
     * The list is kept by reference, so later changes show up in the output, and a null list makes
     * toJSObject throw NullPointerException.
     */
    public final List products;

    public GetProductsByIdsResult(List products) {
        this.products = products;
    }

    @Override
    public JSObject toJSObject() {
        JSONArray productsJson = new JSArray();
        for (Object product : this.products) {
            productsJson.put(((Product) product).toJSObject());
        }
        JSObject json = new JSObject();
        json.put("products", productsJson);
        return json;
    }
}
