/*
 * Holds a database identifier string and hands it to the JavaScript side as an object with a
 * single "databaseId" key, following the Result contract.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.results;

import com.getcapacitor.JSObject;

import io.sysatix.capacitorjs.plugins.sqlite.interfaces.Result;

public class OpenResult implements Result {

    private final String databaseId;

    public OpenResult(String databaseId) {
        this.databaseId = databaseId;
    }

    @Override
    public JSObject toJSObject() {
        JSObject result = new JSObject();
        result.put("databaseId", this.databaseId);
        return result;
    }
}
