/*
 * Callback whose success carries no value, only that the call completed.
 */
package io.sysatix.capacitorjs.plugins.sqlite.interfaces;

public interface EmptyCallback extends Callback {
    void success();
}
