/*
 * Carries one boolean and serialises it as a JSON object whose only field is "isAvailable"; no
 * other state is held.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.results;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

import com.getcapacitor.JSObject;

public final class IsAvailableResult implements Result {

    public final boolean isAvailable;

    public IsAvailableResult(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public JSObject toJSObject() {
        JSObject json = new JSObject();
        json.put("isAvailable", isAvailable);
        return json;
    }
}
