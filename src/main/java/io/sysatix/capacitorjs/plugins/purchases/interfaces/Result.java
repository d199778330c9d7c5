/*
 * A value that can render itself as a JSObject for the web side.
 */
package io.sysatix.capacitorjs.plugins.purchases.interfaces;

import com.getcapacitor.JSObject;

public interface Result {
    JSObject toJSObject();
}
