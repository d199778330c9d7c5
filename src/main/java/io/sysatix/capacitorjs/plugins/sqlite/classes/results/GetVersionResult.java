/*
 * Holds one version string and turns it into a JavaScript object with a single "version" key,
 * which is the form the Result interface asks its implementers to produce.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.results;

import com.getcapacitor.JSObject;

import io.sysatix.capacitorjs.plugins.sqlite.interfaces.Result;

public class GetVersionResult implements Result {

    private final String version;

    public GetVersionResult(String version) {
        this.version = version;
    }

    @Override
    public JSObject toJSObject() {
        JSObject result = new JSObject();
        result.put("version", this.version);
        return result;
    }
}
