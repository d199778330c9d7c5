/*
 * Parcelable request listing the features to install, plus a reload flag and two optional strings.
 * create merges each API's features into a TreeSet ordered by ApiComparator, so entries with the
 * same name and version collapse and the list comes out sorted. writeToParcel writes fields 1 to 4
 * inside one object header, and ModuleInstallRequestCreator reads them back by field id.
 */
package moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.ModuleApi;
import app.cache.ClientInfo;
import app.connection.Checks;
import app.parcel.ParcelableBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import app.core2.SafeParcelWriter;

public final class ModuleInstallRequest extends ParcelableBase {
  public static final Parcelable.Creator<ModuleInstallRequest> CREATOR = new ModuleInstallRequestCreator();
  public final List apis;
  public final boolean forceReload;
  public final String moduleName;
  public final String moduleId;

  public ModuleInstallRequest(
    final ArrayList apis,
    final boolean forceReload,
    final String moduleName,
    final String moduleId) {
    // apis must be non-null; both strings may be null, as create passes them.
    Checks.requireNonNull(apis);
    this.apis = apis;
    this.forceReload = forceReload;
    this.moduleName = moduleName;
    this.moduleId = moduleId;
  }

  public static ModuleInstallRequest create(
    final List<ModuleApi> apis, final boolean forceReload) {
    final TreeSet<ClientInfo> treeSet = new TreeSet<>(ApiComparator.instance);
    for (final ModuleApi api : apis) {
      // Example: APIs with features (a,1),(b,2) and (a,1),(a,3) yield [(a,1),(a,3),(b,2)].
      Collections.addAll(treeSet, api.getFeatures());
    }
    return new ModuleInstallRequest(new ArrayList<>(treeSet), forceReload, null, null);
  }

  @Override
  public final boolean equals(final Object obj) {
    boolean equal = true;

    if (obj == null) {
      return false;
    }
    if (!(obj instanceof ModuleInstallRequest)) {
      return false;
    }
    final ModuleInstallRequest moduleInstallRequest = (ModuleInstallRequest) obj;
    if (forceReload != moduleInstallRequest.forceReload
        || !Checks.equal(apis, moduleInstallRequest.apis)
        || !Checks.equal(moduleName, moduleInstallRequest.moduleName)
        || !Checks.equal(moduleId, moduleInstallRequest.moduleId)) {
      equal = false;
    }
    return equal;
  }

  @Override
  public final int hashCode() {
    // Hashes the same four fields that equals compares, so equal requests get equal hashes.
    return Arrays.hashCode(new Object[] {Boolean.valueOf(forceReload), apis, moduleName, moduleId});
  }

  @Override
  public final void writeToParcel(final Parcel parcel, final int flags) {
    int i = SafeParcelWriter.beginObjectHeader(parcel, 20293);
    SafeParcelWriter.writeTypedList(parcel, 1, apis);
    // The boolean is written as a field 2 header with size 4, followed by a raw int of 1 or 0.
    SafeParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(forceReload ? 1 : 0);
    SafeParcelWriter.writeString(parcel, 3, moduleName);
    SafeParcelWriter.writeString(parcel, 4, moduleId);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }
}
