/*
 * Receives binder transactions that carry module results and routes them to a ResultSource. f
 * unmarshals the parcel according to the transaction code and calls the matching callback. Each
 * callback accepts only the resultType set at construction and throws otherwise. Codes 3 and 4 are
 * read in full but always end in a throw.
 */
package moduleinstall;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.play_billing.v1_2;

import app.async.ResultSource;
import app.moduleresult.IntBoolState;
import app.moduleresult.IntBoolFlag;
import app.moduleresult.PendingIntentHolder;

import app.binder.ParcelCodec;

public final class ModuleInstallCallbacksStub extends com.google.android.gms.internal.play_billing.e_2
    implements ModuleInstallCallbacks {
  /**
   * 0 accepts availability results and 1 accepts install results. With any other value, both
   * callbacks throw.
   */
  public final int resultType;
  public final ResultSource taskSource;

  public ModuleInstallCallbacksStub(final ResultSource taskSource, final int resultType) {
    super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks", 1);
    this.resultType = resultType;
    this.taskSource = taskSource;
  }

  @Override
  public void onAvailabilityResult(final Status status, final IntBoolState result) {
    switch (resultType) {
      case 0:
        v1_2.a(status, result, taskSource);
        break;
      default:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public void onInstallResult(final Status status, final IntBoolFlag result) {
    switch (resultType) {
      case 1:
        v1_2.a(status, result, taskSource);
        break;
      default:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public final boolean f(final int n, final Parcel parcel, final Parcel parcel2) {
    // Code 1 carries a Status then an availability result, and code 2 a Status then an install
    // result. The read order must match the order in which the sender wrote them. Any code from 1
    // to 4 is unknown, and f returns false without reading the parcel.
    if (n != 1) {
      if (n != 2) {
        if (n == 3) {
          final Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
          final PendingIntentHolder pendingIntentHolder =
              (PendingIntentHolder) ParcelCodec.readTyped(parcel, PendingIntentHolder.CREATOR);
          // Both fields are consumed and the end check runs before the throw.
          ParcelCodec.checkFullyRead(parcel);
          throw new UnsupportedOperationException();
        } else if (n == 4) {
          final Status status2 = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
          ParcelCodec.checkFullyRead(parcel);
          throw new UnsupportedOperationException();
        } else {
          return false;
        }
      } else {
        final Status status3 = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
        final IntBoolFlag moduleInstallResponse =
            (IntBoolFlag) ParcelCodec.readTyped(parcel, IntBoolFlag.CREATOR);
        ParcelCodec.checkFullyRead(parcel);
        onInstallResult(status3, moduleInstallResponse);
        return true;
      }
    } else {
      final Status status4 = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
      final IntBoolState moduleAvailabilityResponse =
          (IntBoolState) ParcelCodec.readTyped(parcel, IntBoolState.CREATOR);
      ParcelCodec.checkFullyRead(parcel);
      onAvailabilityResult(status4, moduleAvailabilityResponse);
      return true;
    }
  }
}
