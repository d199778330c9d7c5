/*
 * Parses an open call into connection settings: an optional encryption key, a read-only flag that
 * defaults to false, a database path, extension descriptors and versioned upgrade statements.
 * Everything is read once in the constructor. The version is computed last because, when the call
 * gives none, it falls back to the highest upgrade version, so the upgrade statements must be
 * parsed first. Absent lists stay null rather than empty. Two nested value classes hold each
 * extension's name and entry point, and each upgrade's version with its SQL list.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes.options;

import com.getcapacitor.JSArray;
import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.sqlite.classes.CustomExceptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenOptions {

    private final String encryptionKey;
    private final boolean readOnly;
    private final String path;
    private final List<AndroidExtension> androidExtensions;
    private final List<UpgradeStatement> upgradeStatements;
    private final Integer version;

    public OpenOptions(PluginCall call) throws Exception {
        // The key is not validated, and a missing key leaves this field null.
        this.encryptionKey = call.getString("encryptionKey");
        this.readOnly = call.getBoolean("readOnly", false);
        this.path = getPathFromCall(call);
        this.androidExtensions = getAndroidExtensionsFromCall(call);
        this.upgradeStatements = getUpgradeStatementsFromCall(call);
        this.version = getVersionFromCall(call, this.upgradeStatements);
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public String getPath() {
        return path;
    }

    public List<AndroidExtension> getAndroidExtensions() {
        return androidExtensions;
    }

    public List<UpgradeStatement> getUpgradeStatements() {
        return upgradeStatements;
    }

    public Integer getVersion() {
        return version;
    }

    private String getPathFromCall(PluginCall call) {
        String path = call.getString("path");
        if (path == null || path.isEmpty()) {
            return null;
        }
        return path.contains("file://") ? path.replace("file://", "") : path;
    }

    private static List<AndroidExtension> getAndroidExtensionsFromCall(PluginCall call) throws Exception {
        JSArray extensionsArray = call.getArray("androidExtensions");
        if (extensionsArray == null) {
            return null;
        }
        List<JSONObject> extensionsList = extensionsArray.toList();
        List<AndroidExtension> result = new ArrayList<>();
        for (JSONObject extension : extensionsList) {
            // A missing name yields null here and is rejected before the pattern check, so it
            // reports EXTENSION_NAME_MISSING rather than EXTENSION_INVALID.
            String name = extension.optString("name", null);
            if (name == null) {
                throw CustomExceptions.EXTENSION_NAME_MISSING;
            }
            String entryPoint = extension.optString("entryPoint", null);
            // The name must be one or more ASCII letters, digits or underscores. The entryPoint
            // may be absent, but when present it must follow the same rule, so "my_ext" passes
            // while "my-ext" or "" throws EXTENSION_INVALID.
            if (!name.matches("[A-Za-z0-9_]+") || (entryPoint != null && !entryPoint.matches("[A-Za-z0-9_]+"))) {
                throw CustomExceptions.EXTENSION_INVALID;
            }
            result.add(new AndroidExtension(name, entryPoint));
        }
        return result;
    }

    private static List<UpgradeStatement> getUpgradeStatementsFromCall(PluginCall call) throws Exception {
        JSArray upgradeStatementsArray = call.getArray("upgradeStatements");
        if (upgradeStatementsArray == null) {
            return null;
        }
        List<JSONObject> upgradeStatementsList = upgradeStatementsArray.toList();
        List<UpgradeStatement> result = new ArrayList<>();
        for (JSONObject item : upgradeStatementsList) {
            // getInt and getJSONArray throw when version or statements is missing, so one
            // malformed entry fails the whole call.
            int version = item.getInt("version");
            JSONArray statementsArray = item.getJSONArray("statements");
            List<String> statementsList = new ArrayList<>();
            for (int i = 0; i < statementsArray.length(); i++) {
                // This is a direct cast, so a statement element that is not a string throws
                // ClassCastException.
                statementsList.add((String) statementsArray.get(i));
            }
            UpgradeStatement upgradeStatement = new UpgradeStatement(version, statementsList);
            result.add(upgradeStatement);
        }
        // Sort the upgrade statements by version in ascending order
        Collections.sort(result, (first, second) -> Integer.compare(first.getVersion(), second.getVersion()));
        return result;
    }

    private Integer getVersionFromCall(PluginCall call, List<UpgradeStatement> upgradeStatements) {
        Integer callVersion = call.getInt("version");
        if (callVersion != null) {
            return callVersion;
        } else if (upgradeStatements != null) {
            // Because max starts at 1, the fallback version is never below 1. Upgrades for
            // versions 2 and 5 give 5, while an empty list or one holding only version 0 gives 1.
            int max = 1;
            for (UpgradeStatement upgradeStatement : upgradeStatements) {
                if (upgradeStatement.getVersion() > max) {
                    max = upgradeStatement.getVersion();
                }
            }

            return max;
        } else {
            // With neither an explicit version nor any upgrade statements, the version stays null.
            return null;
        }
    }

    /**
     * Holds one extension's library name and an optional entry point; entryPoint is null when the
     * call did not supply one.
     */
    public static class AndroidExtension {

        private final String name;
        private final String entryPoint;

        public AndroidExtension(String name, String entryPoint) {
            this.name = name;
            this.entryPoint = entryPoint;
        }

        public String getName() {
            return name;
        }

        public String getEntryPoint() {
            return entryPoint;
        }
    }

    /**
     * Pairs one schema version with its SQL statements in order. The list is stored as given, not
     * copied.
     */
    public static class UpgradeStatement {

        private final int version;
        private final List<String> statements;

        public UpgradeStatement(int version, List<String> statements) {
            this.version = version;
            this.statements = statements;
        }

        public int getVersion() {
            return version;
        }

        public List<String> getStatements() {
            return statements;
        }
    }
}
