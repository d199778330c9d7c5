/*
 * Holds the ready-made errors that the option classes and the purchases plugin reject calls with;
 * PurchasesPluginTest reads their codes and messages back through the bridge, so changing a string
 * changes what the web app and the tests see.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes;

/**
 * Shared, preallocated exceptions of the plugin. Each carries its name as its code, so the web app
 * can tell them apart, but UNKNOWN_ERROR, which passes none.
 */
public class CustomExceptions {

    /**
     * Each instance is built once, when the class is initialised, so its stack trace shows that
     * moment rather than the place it is thrown, and the same object is thrown by every call that
     * fails this way.
     */
    public static final CustomException BILLING_CLIENT_DISCONNECTED = new CustomException(
        "BILLING_CLIENT_DISCONNECTED",
        "The billing client is disconnected."
    );

    public static final CustomException BILLING_CLIENT_UNAVAILABLE = new CustomException(
        "BILLING_CLIENT_UNAVAILABLE",
        "The billing client is not available."
    );

    public static final CustomException OFFER_NOT_FOUND = new CustomException("OFFER_NOT_FOUND", "Offer not found.");

    public static final CustomException PRODUCT_ID_MISSING = new CustomException(
        "PRODUCT_ID_MISSING",
        "productId must be provided."
    );

    public static final CustomException PRODUCT_IDS_MISSING = new CustomException(
        "PRODUCT_IDS_MISSING",
        "productIds must be provided."
    );

    public static final CustomException PRODUCT_NOT_FOUND = new CustomException("PRODUCT_NOT_FOUND", "Product not found.");

    public static final CustomException TRANSACTION_ID_MISSING = new CustomException(
        "TRANSACTION_ID_MISSING",
        "transactionId must be provided."
    );

    public static final CustomException TRANSACTION_NOT_FOUND = new CustomException(
        "TRANSACTION_NOT_FOUND",
        "Transaction not found."
    );

    public static final CustomException USER_CANCELED = new CustomException(
        "USER_CANCELED",
        "The purchase was canceled by the user."
    );

    /**
     * Its code is null, so only its message sets it apart from the others.
     */
    public static final CustomException UNKNOWN_ERROR = new CustomException(null, "An unknown error occurred.");
}
