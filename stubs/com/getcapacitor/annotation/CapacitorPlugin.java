// Stand-in for Capacitor's com.getcapacitor.annotation.CapacitorPlugin (its Android runtime can't be built here).
package com.getcapacitor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a plugin class; the web app calls the plugin under this name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CapacitorPlugin {
    /**
     * Required in this stub, unlike Capacitor, where name has a default.
     */
    String name();
}
