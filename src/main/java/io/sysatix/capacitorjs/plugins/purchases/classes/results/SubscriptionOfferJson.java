/*
 * Converts one subscription offer into a list of PricingPhaseJson entries plus its plan id, offer
 * id and tags. It serialises them with a headline currency, price, display price and period taken
 * from the final phase. Product reads lastPhase of its first offer to set its own price.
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

public final class SubscriptionOfferJson implements Result {

    public final String basePlanId;
    public final String offerId;
    public final List tags;
    public final ArrayList phases;
    public final PricingPhaseJson lastPhase;

    public SubscriptionOfferJson(ProductDetails.SubscriptionOfferDetails offer) throws Exception {
        // An empty phase list throws before any field is set, so every constructed object has a
        // lastPhase, and Product lets this exception escape its own constructor.
        final List pricingPhases = offer.getPricingPhases().getPricingPhaseList();
        if (pricingPhases.isEmpty())
            throw new Exception("Pricing phases not found for subscription");

        this.basePlanId = offer.getBasePlanId();
        this.offerId = offer.getOfferId();
        this.phases = new ArrayList();
        Iterator it = pricingPhases.iterator();
        while (it.hasNext()) {
            final ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) it.next();
            final PricingPhaseJson phase = new PricingPhaseJson(pricingPhase);
            this.phases.add(phase);
        }
        // The final phase supplies the headline values: with phases [free 7-day trial, 9.99
        // monthly], lastPhase is the 9.99 monthly phase.
        this.lastPhase = (PricingPhaseJson) this.phases.get(this.phases.size() - 1);
        // Stored as given. toJSObject iterates it, so it must be non-null and hold only Strings.
        this.tags = offer.getOfferTags();
    }

    @Override
    public JSObject toJSObject() {
        JSONArray phasesJson = new JSArray();
        Iterator it = this.phases.iterator();
        while (it.hasNext()) {
            final PricingPhaseJson phase = (PricingPhaseJson) it.next();
            phasesJson.put(phase.toJSObject());
        }

        JSONArray tagsJson = new JSArray();
        Iterator it2 = this.tags.iterator();
        while (it2.hasNext()) {
            final String tag = (String) it2.next();
            tagsJson.put(tag);
        }

        // Top-level currency, price, display price and period repeat the last phase's values,
        // while "phases" lists every phase in order.
        JSObject json = new JSObject();
        json.put("basePlanId", this.basePlanId);
        json.put("currencyCode", this.lastPhase.currencyCode);
        json.put("displayPrice", this.lastPhase.displayPrice);
        json.put("offerId", this.offerId);
        json.put("period", this.lastPhase.period.toJSObject());
        json.put("phases", phasesJson);
        json.put("price", this.lastPhase.price);
        json.put("tags", tagsJson);
        return json;
    }
}
