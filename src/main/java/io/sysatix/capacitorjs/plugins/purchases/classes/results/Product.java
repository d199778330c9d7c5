/*
 * Builds a snapshot of a Play Billing ProductDetails and serialises it to JSON. The price comes
 * from the one-time offer for "inapp" products and from the subscription offers for "subs"
 * products. Subscription offers are converted through SubscriptionOfferJson, which in turn builds
 * PricingPhaseJson entries. Any other product type, or a product missing the offer details its
 * type needs, makes the constructor throw, so no partly filled Product is returned.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.results;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

import com.android.billingclient.api.ProductDetails;
import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class Product implements Result {

    public final String productId;
    public final String displayName;
    public final String description;
    public final String displayPrice;
    public final double price;
    public final String currencyCode;
    public final String type;
    public final ArrayList subscriptionOffers;

    /**
     * Exceptions from SubscriptionOfferJson, such as an offer with no pricing phases, propagate
     * unchanged and abort the whole product.
     */
    public Product(ProductDetails product) throws Exception {
        this.productId = product.getProductId();
        this.displayName = product.getName();
        this.description = product.getDescription();

        final String productType = product.getProductType();
        if ("inapp".equals(productType)) {
            final ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = product.getOneTimePurchaseOfferDetails();
            if (oneTimePurchaseOfferDetails == null)
                throw new Exception("OneTimePurchaseOfferDetails not found for INAPP product");

            this.displayPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
            this.price = (double) oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1_000_000.0;
            this.currencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
            // Every "inapp" product gets type NON_CONSUMABLE; nothing here tells consumable items
            // apart.
            this.type = "NON_CONSUMABLE";
            // A null list is what makes toJSObject leave out the subscriptionOffers key for
            // one-time products.
            this.subscriptionOffers = null;

        } else if ("subs".equals(productType)) {
            final List offerDetails = product.getSubscriptionOfferDetails();

            if (offerDetails == null || offerDetails.isEmpty())
                throw new Exception("SubscriptionOfferDetails not found for SUBS product");

            // Offers keep the order the billing library returned, and that order decides which
            // offer is first below.
            ArrayList offers = new ArrayList();
            Iterator it = offerDetails.iterator();
            while (it.hasNext()) {
                final ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) it.next();
                final SubscriptionOfferJson subscriptionOffer = new SubscriptionOfferJson(offer);
                offers.add(subscriptionOffer);
            }
            this.subscriptionOffers = offers;

            // The product's price comes from the last phase of the first offer
            final PricingPhaseJson lastPhase = ((SubscriptionOfferJson) offers.get(0)).lastPhase;
            this.displayPrice = lastPhase.displayPrice;
            this.price = lastPhase.price;
            this.currencyCode = lastPhase.currencyCode;
            this.type = "AUTO_RENEWABLE_SUBSCRIPTION";

        } else {
            throw new Exception("Unknown product type: " + productType);
        }
    }

    @Override
    public JSObject toJSObject() {
        JSObject json = new JSObject();
        json.put("id", this.productId);
        json.put("displayName", this.displayName);
        json.put("description", this.description);
        json.put("displayPrice", this.displayPrice);
        json.put("price", this.price);
        json.put("currencyCode", this.currencyCode);
        json.put("type", this.type);

        // The key is present only for subscriptions, so JS callers must treat it as optional.
        if (this.subscriptionOffers != null) {
            JSONArray offersJson = new JSArray();
            for (Object offer : this.subscriptionOffers) {
                offersJson.put(((SubscriptionOfferJson) offer).toJSObject());
            }
            json.put("subscriptionOffers", offersJson);
        }

        return json;
    }
}
