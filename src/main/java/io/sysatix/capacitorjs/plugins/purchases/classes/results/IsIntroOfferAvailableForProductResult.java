package app.billing.json;

import app.billing.JsonConvertible;

import com.getcapacitor.JSObject;

/**
 * Serialises a single flag as {"isIntroOfferAvailable": true|false}.
 */
public final class IntroOfferJson implements JsonConvertible {

    public final boolean isIntroOfferAvailable;

    public IntroOfferJson(boolean isIntroOfferAvailable) {
        this.isIntroOfferAvailable = isIntroOfferAvailable;
    }

    @Override
    public JSObject toJson() {
        JSObject json = new JSObject();
        json.put("isIntroOfferAvailable", isIntroOfferAvailable);
        return json;
    }
}
