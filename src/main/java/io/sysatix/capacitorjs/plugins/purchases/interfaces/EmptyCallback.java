/*
 * Callback for operations that succeed with no value to return.
 */
package io.sysatix.capacitorjs.plugins.purchases.interfaces;

public interface EmptyCallback extends Callback {
    void success();
}
