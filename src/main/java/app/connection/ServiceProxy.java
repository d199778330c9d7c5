/*
 * Implements RemoteInterface and passes its binder, string and int unchanged to the parent
 * constructor.
 */
package app.connection;

import android.os.IBinder;

public final class ServiceProxy extends com.google.android.gms.internal.play_billing.d_2 implements RemoteInterface {
    public ServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

}
