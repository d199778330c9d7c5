package app.billing.json;

import app.billing.JsonConvertible;

import com.getcapacitor.JSObject;

/**
 * Serialises a single flag as {"isAvailable": true|false}.
 */
public final class AvailabilityJson implements JsonConvertible {

    public final boolean isAvailable;

    public AvailabilityJson(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public JSObject toJson() {
        JSObject json = new JSObject();
        json.put("isAvailable", isAvailable);
        return json;
    }
}
