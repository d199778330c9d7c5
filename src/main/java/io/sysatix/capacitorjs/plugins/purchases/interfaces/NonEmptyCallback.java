/*
 * Callback whose success hands back one value of any type.
 */
package io.sysatix.capacitorjs.plugins.purchases.interfaces;

public interface NonEmptyCallback<T> extends Callback {
    void success(T value);
}
