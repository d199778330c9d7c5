/*
 * Parses a commit-transaction call into its databaseId and throws DATABASE_ID_MISSING from the
 * constructor when that field is absent or null, so no instance exists without an id.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.options;

import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.sqlite.classes.CustomExceptions;

public class CommitTransactionOptions {

    private final String databaseId;

    public CommitTransactionOptions(PluginCall call) throws Exception {
        this.databaseId = getDatabaseIdFromCall(call);
    }

    public String getDatabaseId() {
        return databaseId;
    }

    /**
     * Empty strings are not rejected; only a null lookup throws.
     */
    private static String getDatabaseIdFromCall(PluginCall call) throws Exception {
        String databaseId = call.getString("databaseId");
        if (databaseId == null) {
            throw CustomExceptions.DATABASE_ID_MISSING;
        }
        return databaseId;
    }
}
