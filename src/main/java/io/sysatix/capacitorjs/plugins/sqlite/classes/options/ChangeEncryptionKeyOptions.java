/*
 * Pulls the databaseId and encryptionKey from a plugin call in the constructor and rejects the
 * call if either is absent, so neither getter ever returns null. The id is read first, so a call
 * missing both fields fails with DATABASE_ID_MISSING, not ENCRYPTION_KEY_MISSING.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.options;

import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.sqlite.classes.CustomExceptions;

public class ChangeEncryptionKeyOptions {

    private final String databaseId;
    private final String encryptionKey;

    public ChangeEncryptionKeyOptions(PluginCall call) throws Exception {
        this.databaseId = getDatabaseIdFromCall(call);
        this.encryptionKey = getEncryptionKeyFromCall(call);
    }

    public String getDatabaseId() {
        return databaseId;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    private static String getDatabaseIdFromCall(PluginCall call) throws Exception {
        String databaseId = call.getString("databaseId");
        if (databaseId == null) {
            throw CustomExceptions.DATABASE_ID_MISSING;
        }
        return databaseId;
    }

    /**
     * Only a missing or null key throws; an empty string is accepted as a key here.
     */
    private static String getEncryptionKeyFromCall(PluginCall call) throws Exception {
        String encryptionKey = call.getString("encryptionKey");
        if (encryptionKey == null) {
            throw CustomExceptions.ENCRYPTION_KEY_MISSING;
        }
        return encryptionKey;
    }
}
