/*
 * Reads and checks the databaseId of a begin-transaction call once, in the constructor, so a
 * missing id fails before any transaction work begins and every built instance holds a non-null
 * id.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.options;

import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.sqlite.classes.CustomExceptions;

public class BeginTransactionOptions {

    private final String databaseId;

    public BeginTransactionOptions(PluginCall call) throws Exception {
        this.databaseId = getDatabaseIdFromCall(call);
    }

    public String getDatabaseId() {
        return databaseId;
    }

    /**
     * Only null is rejected; an empty string passes through unchanged.
     */
    private static String getDatabaseIdFromCall(PluginCall call) throws Exception {
        String databaseId = call.getString("databaseId");
        if (databaseId == null) {
            throw CustomExceptions.DATABASE_ID_MISSING;
        }
        return databaseId;
    }
}
