/*
 * Callback whose success hands back one value of any type T.
 */
package io.sysatix.capacitorjs.plugins.sqlite.interfaces;

public interface NonEmptyCallback<T> extends Callback {
    void success(T value);
}
