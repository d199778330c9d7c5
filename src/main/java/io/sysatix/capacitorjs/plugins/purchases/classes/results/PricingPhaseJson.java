/*
 * Copies one Play Billing pricing phase into fixed fields at construction, turning micros into a
 * decimal price and the numeric recurrence mode into a name. It then serialises them with the
 * billing period nested through IsoPeriodJson.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.results;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

import com.android.billingclient.api.ProductDetails;
import com.getcapacitor.JSObject;

public final class PricingPhaseJson implements Result {

    public final String currencyCode;
    public final int cycleCount;
    public final String displayPrice;
    public final IsoPeriodJson period;
    public final double price;
    public final String recurrenceMode;

    public PricingPhaseJson(ProductDetails.PricingPhase pricingPhase) {
        String str;
        this.currencyCode = pricingPhase.getPriceCurrencyCode();
        this.cycleCount = pricingPhase.getBillingCycleCount();
        this.displayPrice = pricingPhase.getFormattedPrice();
        this.period = new IsoPeriodJson(pricingPhase.getBillingPeriod());
        // Micros are millionths of a currency unit, so 4990000 becomes 4.99.
        this.price = ((double) pricingPhase.getPriceAmountMicros()) / 1000000.0d;
        int i = pricingPhase.getRecurrenceMode();
        // Mode 2 maps to FINITE_RECURRING and 3 to NON_RECURRING; every other value, 1 included,
        // falls to INFINITE_RECURRING.
        if (i != 2) {
            str = i != 3 ? "INFINITE_RECURRING" : "NON_RECURRING";
        } else {
            str = "FINITE_RECURRING";
        }
        this.recurrenceMode = str;
    }

    @Override
    public JSObject toJSObject() {
        JSObject json = new JSObject();
        json.put("currencyCode", this.currencyCode);
        json.putInt(this.cycleCount, "cycleCount");
        json.put("displayPrice", this.displayPrice);
        json.put("period", this.period.toJSObject());
        json.put("price", this.price);
        json.put("recurrenceMode", this.recurrenceMode);
        return json;
    }
}
