package io.sysatix.capacitorjs.plugins.purchases.classes;

/**
 * An error with an optional code that the plugin hands back to JavaScript.
 */
public class CustomException extends Exception {

    /**
     * Null is allowed and means the error has no code, as with UNKNOWN_ERROR.
     */
    private final String code;

    public CustomException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
