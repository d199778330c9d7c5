/*
 * Wraps one Product and serialises it as {"product": {...}} through the Product's own toJSObject;
 * a null product makes toJSObject throw NullPointerException.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.results;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

import com.getcapacitor.JSObject;

public final class GetProductByIdResult implements Result {

    public final Product product;

    public GetProductByIdResult(Product product) {
        this.product = product;
    }

    @Override
    public JSObject toJSObject() {
        JSObject json = new JSObject();
        json.put("product", product.toJSObject());
        return json;
    }
}
