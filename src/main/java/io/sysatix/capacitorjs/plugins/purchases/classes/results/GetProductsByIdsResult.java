package app.billing.json;

import app.billing.JsonConvertible;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Serialises as {"products": [...]}. Every element must be a PurchaseProductJson, otherwise toJson
 * throws ClassCastException.
 */
public final class ProductListJson implements JsonConvertible {

    public final ArrayList products;

    public ProductListJson(ArrayList products) {
        this.products = products;
    }

    @Override
    public JSObject toJson() {
        JSONArray productsJson = new JSArray();
        for (Object product : this.products) {
            productsJson.put(((PurchaseProductJson) product).toJson());
        }
        JSObject json = new JSObject();
        json.put("products", productsJson);
        return json;
    }
}
