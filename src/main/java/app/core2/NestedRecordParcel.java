/*
 * Carries five strings and two barcode settings records, writing the strings as fields 2 to 6 and
 * the nested records as fields 7 and 8 of one Parcel object.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class NestedRecordParcel extends parcel.BaseParcel {

    public String name;
    public String type;
    public String value;
    public String unit;
    public String source;
    public BarcodeSettingsParcel primary;
    public BarcodeSettingsParcel secondary;

    public static final Parcelable.Creator<NestedRecordParcel> CREATOR = new ParcelCreator(12);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        int p = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeString(dest, 2, this.name);
        ParcelWriter.writeString(dest, 3, this.type);
        ParcelWriter.writeString(dest, 4, this.value);
        ParcelWriter.writeString(dest, 5, this.unit);
        ParcelWriter.writeString(dest, 6, this.source);
        // The caller's flags pass through unchanged to both nested records.
        ParcelWriter.writeParcelable(dest, 7, this.primary, flags);
        ParcelWriter.writeParcelable(dest, 8, this.secondary, flags);
        ParcelWriter.finishObject(dest, p);
    }
}
