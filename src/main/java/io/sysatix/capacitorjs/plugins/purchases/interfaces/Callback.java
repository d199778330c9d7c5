/*
 * Failure side shared by every callback: error receives the exception to report.
 */
package io.sysatix.capacitorjs.plugins.purchases.interfaces;

public interface Callback {
    void error(Exception e);
}
