/*
 * Immutable set made of a FeatureFlags request, two booleans, a code and two optional int arrays,
 * written in the safe-parcel layout as fields 1 to 6 inside one outer block. ParcelableCreators(6)
 * supplies the CREATOR.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.SafeParcelWriter;

public final class ParcelableConfig extends app.parcel.AbstractParcelable {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new ParcelableCreators(6);
    public final FeatureFlags request;
    public final int[] ids;

    public final boolean flagTwo;
    public final boolean flagOne;
    public final int code;
    public final int[] extraIds;

    /**
     * The constructor takes its values in a different order from the field numbers: flagOne is
     * written as field 2 and flagTwo as field 3.
     */
    public ParcelableConfig(FeatureFlags request, boolean flagOne, boolean flagTwo, int[] ids, int code, int[] extraIds) {
        this.request = request;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.ids = ids;
        this.code = code;
        this.extraIds = extraIds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginVariableData(parcel, 20293);
        // The nested FeatureFlags is written by writeParcelable with the same flags value i that
        // this method received.
        SafeParcelWriter.writeParcelable(parcel, 1, this.request, i);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        // Booleans are written as ints under a size-4 header, 1 for true and 0 for false.
        parcel.writeInt(this.flagOne ? 1 : 0);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flagTwo ? 1 : 0);
        int[] iArr = this.ids;
        // A null array writes nothing at all for field 4, so a reader must treat a missing field
        // as null; a non-null array gets its own variable-length block.
        if (iArr != null) {
            int idsStart = SafeParcelWriter.beginVariableData(parcel, 4);
            parcel.writeIntArray(iArr);
            SafeParcelWriter.finishVariableData(parcel, idsStart);
        }
        SafeParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.code);
        int[] iArr2 = this.extraIds;
        // Field 6 follows the same rule as field 4: it is left out when null and wrapped in its
        // own block when present.
        if (iArr2 != null) {
            int extraIdsStart = SafeParcelWriter.beginVariableData(parcel, 6);
            parcel.writeIntArray(iArr2);
            SafeParcelWriter.finishVariableData(parcel, extraIdsStart);
        }
        SafeParcelWriter.finishVariableData(parcel, headerStart);
    }
}
