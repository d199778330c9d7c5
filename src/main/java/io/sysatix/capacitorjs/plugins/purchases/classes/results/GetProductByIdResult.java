package app.billing.json;

import app.billing.JsonConvertible;

import com.getcapacitor.JSObject;

/**
 * Serialises one product under the key "product".
 */
public final class ProductJson implements JsonConvertible {

    public final PurchaseProductJson product;

    public ProductJson(PurchaseProductJson product) {
        this.product = product;
    }

    @Override
    public JSObject toJson() {
        JSObject json = new JSObject();
        json.put("product", product.toJson());
        return json;
    }
}
