/*
 * Callback contract for remote module results: one method receives an availability answer and the
 * other an install answer, each alongside its Status.
 */
package moduleinstall;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import app.moduleresult.IntBoolState;
import app.moduleresult.IntBoolFlag;

public interface ModuleInstallCallbacks extends IInterface {
    void onAvailabilityResult(Status status, IntBoolState moduleAvailabilityResponse);

    void onInstallResult(Status status, IntBoolFlag moduleInstallResponse);
}
