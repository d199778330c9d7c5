/*
 * Callback whose success passes a Result that can become a JSObject.
 */
package io.sysatix.capacitorjs.plugins.purchases.interfaces;

public interface NonEmptyResultCallback<T extends Result> extends Callback {
    void success(T result);
}
