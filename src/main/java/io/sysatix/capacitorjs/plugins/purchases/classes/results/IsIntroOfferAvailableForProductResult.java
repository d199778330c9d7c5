/*
 * Carries one boolean from its constructor and serialises it as a JSON object whose only field is
 * "isIntroOfferAvailable", with nothing else stored or computed.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.results;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

import com.getcapacitor.JSObject;

public final class IsIntroOfferAvailableForProductResult implements Result {

    public final boolean isIntroOfferAvailable;

    public IsIntroOfferAvailableForProductResult(boolean isIntroOfferAvailable) {
        this.isIntroOfferAvailable = isIntroOfferAvailable;
    }

    @Override
    public JSObject toJSObject() {
        JSObject json = new JSObject();
        json.put("isIntroOfferAvailable", isIntroOfferAvailable);
        return json;
    }
}
