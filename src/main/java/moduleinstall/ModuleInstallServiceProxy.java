/*
 * Thin binder proxy that passes the binder, descriptor and int straight to its d_2 base class.
 */
package moduleinstall;

import android.os.IBinder;

public final class ModuleInstallServiceProxy extends com.google.android.gms.internal.play_billing.d_2 {
    public ModuleInstallServiceProxy(final IBinder binder, final String s, final int n) {
        super(binder, s, n);
    }
}
