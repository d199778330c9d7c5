/*
 * Binder client for the module install service. It names the service interface and the start
 * action used to reach it, and turns a connected IBinder into a ModuleInstallServiceProxy. The
 * overrides return fixed values, and the same descriptor string appears in both n and r, so the
 * two must stay in step.
 */
package moduleinstall;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.api.ConnectionListener;
import app.api.FailureListener;
import app.cache.ClientInfo;
import app.binder.ModuleFeatures;

import app.client.ClientSettings;

public final class ModuleInstallServiceClient extends com.google.android.gms.common.internal.a_2 {
  public ModuleInstallServiceClient(
    final Context context,
    final Looper looper,
    final int n,
    final ClientSettings settings,
    final ConnectionListener connectionListener,
    final FailureListener failureListener) {
    super(context, looper, n, settings, connectionListener, failureListener);
  }

  @Override
  public final int f() {
    return 17895000;
  }

  @Override
  public final IInterface n(final IBinder instance) {
    // A null binder yields null. A local object already of the proxy type is reused; otherwise a
    // new proxy wraps the binder with the same descriptor.
    if (instance == null) {
      return null;
    }
    final IInterface queryLocalInterface =
        instance.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
    if (queryLocalInterface instanceof ModuleInstallServiceProxy) {
      return (ModuleInstallServiceProxy) queryLocalInterface;
    }
    return new ModuleInstallServiceProxy(
        instance, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 1);
  }

  @Override
  public final ClientInfo[] o() {
    return ModuleFeatures.apiFeatures;
  }

  @Override
  public final String r() {
    return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
  }

  @Override
  public final String s() {
    return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
  }

  @Override
  public final boolean t() {
    return true;
  }
}
