/*
 * Mutable holder of a Bundle, an array of ClientInfo, a version and a ParcelableConfig, written in
 * the safe-parcel layout as fields 1 to 4. It has no explicit constructor, so callers set the
 * fields directly before writing.
 */
package app.connection;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.core2.SafeParcelWriter;

public final class ResultBundle extends app.parcel.AbstractParcelable {
    public static final Parcelable.Creator<ResultBundle> CREATOR = new ParcelableCreators(5);
    public Bundle bundle;
    public app.common.ClientInfo[] results;
    public int version;
    public ParcelableConfig resolution;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginVariableData(parcel, 20293);
        // A null bundle leaves field 1 out entirely rather than writing an empty one.
        if (this.bundle != null) {
            int fieldStart = SafeParcelWriter.beginVariableData(parcel, 1);
            parcel.writeBundle(this.bundle);
            SafeParcelWriter.finishVariableData(parcel, fieldStart);
        }
        // The ClientInfo array and the nested config are written through helpers that receive the
        // parcel flags i.
        SafeParcelWriter.writeTypedArray(parcel, 2, this.results, i);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.version);
        SafeParcelWriter.writeParcelable(parcel, 4, this.resolution, i);
        SafeParcelWriter.finishVariableData(parcel, headerStart);
    }
}
