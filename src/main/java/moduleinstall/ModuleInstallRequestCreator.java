/*
 * Rebuilds a ModuleInstallRequest from a parcel by reading tagged fields until the end position
 * returned by the header validation. The low 16 bits of each tag select the field. Ids 1 to 4
 * match writeToParcel, unknown ids are skipped, and a field absent from the parcel keeps its
 * default of null or false.
 */
package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.ClientInfo;

import java.util.ArrayList;

import app.core2.SafeParcelReader;

public final class ModuleInstallRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    int n = SafeParcelReader.validateObjectHeader(parcel);

    boolean forceReload = false;
    String moduleId = null;
    ArrayList apis = null;
    String moduleName = null;

    while (parcel.dataPosition() < n) {
      int i = parcel.readInt();
      // The char cast keeps only the low 16 bits; for example, a tag of 0x00080003 gives id 3.
      int fieldId = (char) i;

      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            if (fieldId != 4) {
              SafeParcelReader.skipUnknownField(parcel, i);
            } else {
              moduleId = SafeParcelReader.createString(parcel, i);
            }
          } else {
            moduleName = SafeParcelReader.createString(parcel, i);
          }
        } else {
          forceReload = SafeParcelReader.readBoolean(parcel, i);
        }
      } else {
        apis = SafeParcelReader.createTypedList(parcel, i, ClientInfo.CREATOR);
      }
    }

    SafeParcelReader.ensureAtEnd(parcel, n);
    return new ModuleInstallRequest(apis, forceReload, moduleName, moduleId);
  }

  @Override
  public final Object[] newArray(final int size) {
    return new ModuleInstallRequest[size];
  }
}
