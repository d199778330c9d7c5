/*
 * Abstract base joining its parent class with RemoteInterface; it adds only the constant
 * DEFAULT_VALUE, set to zero.
 */
package app.connection;

public abstract class BaseStub extends com.google.android.gms.internal.play_billing.e_2 implements RemoteInterface {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
