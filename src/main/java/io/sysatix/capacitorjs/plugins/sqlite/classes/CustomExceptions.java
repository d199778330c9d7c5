/*
 * Holds shared, prebuilt error instances that the option parsers throw when a plugin call's input
 * is missing or invalid. Each constant is created once when the class loads, so every throw of the
 * same constant reuses one object instead of building a new exception. Each constant pairs a first
 * constructor argument with a message, and that first argument is null in every case except
 * UNAVAILABLE.
 */
package io.sysatix.capacitorjs.plugins.sqlite.classes;

public class CustomExceptions {

    public static final CustomException DATABASE_ID_MISSING = new CustomException(
        null,
        "databaseId must be provided."
    );

    public static final CustomException DATABASE_NOT_FOUND = new CustomException(null, "Database not found.");

    public static final CustomException ENCRYPTION_KEY_MISSING = new CustomException(
        null,
        "encryptionKey must be provided."
    );

    public static final CustomException EXTENSION_INVALID = new CustomException(
        null,
        "androidExtensions contains an invalid name or entryPoint."
    );

    public static final CustomException EXTENSION_NAME_MISSING = new CustomException(
        null,
        "androidExtensions[].name must be provided."
    );

    public static final CustomException EXTENSION_NOT_FOUND = new CustomException(
        null,
        "An Android SQLite extension library was not found."
    );

    public static final CustomException EXTENSIONS_REQUIRE_REQUERY = new CustomException(
        null,
        "Custom extensions require the requery SQLite backend. Please enable it via sysatixCapacitorSqliteIncludeRequery."
    );

    public static final CustomException INVALID_VALUE_TYPE = new CustomException(
        null,
        "Invalid value type provided."
    );

    public static final CustomException SQLCIPHER_UNAVAILABLE = new CustomException(
        null,
        "SQLCipher is not available. Please add the SQLCipher dependency to use encryption."
    );

    public static final CustomException STATEMENT_MISSING = new CustomException(
        null,
        "statement must be provided."
    );

    /**
     * This is the only constant here with a non-null first argument, so it is the single case that
     * carries a value there besides its message.
     */
    public static final CustomException UNAVAILABLE = new CustomException(
        "UNAVAILABLE",
        "This plugin method is not available on this platform."
    );

    public static final CustomException UNKNOWN_ERROR = new CustomException(null, "An unknown error occurred.");
}
