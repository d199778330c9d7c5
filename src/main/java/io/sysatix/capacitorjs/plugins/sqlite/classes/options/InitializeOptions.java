/*
 * Accepts an initialize call without reading any field from it.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.options;

import com.getcapacitor.PluginCall;

public class InitializeOptions {

    public InitializeOptions(PluginCall call) throws Exception {}
}
