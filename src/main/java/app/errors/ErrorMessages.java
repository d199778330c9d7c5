/*
 * Holds shared PluginError instances for the plugin's input-validation and availability failures.
 * They are built once when the class loads, so callers refer to one constant per failure instead
 * of creating new errors.
 */
package app.errors;

/**
 * Error messages.
 */
public abstract class ErrorMessages {
    public static final PluginError databaseIdRequired = new PluginError(
        "databaseId must be provided."
    );

    public static final PluginError databaseNotFound = new PluginError(
        "Database not found."
    );

    public static final PluginError encryptionKeyRequired = new PluginError(
        "encryptionKey must be provided."
    );

    /**
     * One message covers both a bad name and a bad entryPoint, so it does not say which field
     * failed.
     */
    public static final PluginError invalidExtensions = new PluginError(
        "androidExtensions contains an invalid name or entryPoint."
    );

    public static final PluginError extensionNameRequired = new PluginError(
        "androidExtensions[].name must be provided."
    );

    public static final PluginError sqliteExtensionNotFound = new PluginError(
        "An Android SQLite extension library was not found."
    );

    /**
     * Used when custom extensions are requested without the requery backend. The message names the
     * option that enables it.
     */
    public static final PluginError requeryBackendRequired =
        new PluginError(
            "Custom extensions require the requery SQLite backend. " +
                "Please enable it via sysatixCapacitorSqliteIncludeRequery."
        );

    public static final PluginError invalidValueType = new PluginError(
        "Invalid value type provided."
    );

    /**
     * Covers encryption requests made when the SQLCipher dependency is absent.
     */
    public static final PluginError sqlCipherUnavailable = new PluginError(
        "SQLCipher is not available. Please add the SQLCipher dependency to use encryption."
    );

    public static final PluginError statementRequired = new PluginError(
        "statement must be provided."
    );

    static {
        // These two errors are constructed during class loading, but no field keeps a reference to
        // them.
        new PluginError("This plugin method is not available on this platform.");
        new PluginError("An unknown error occurred.");
    }
}
