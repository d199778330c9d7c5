/*
 * Carries width, height, left, top, right, bottom, an enabled flag and a label, and writes them
 * into an Android Parcel as numbered fields 2 through 9 of a single object.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeSettingsParcel extends parcel.BaseParcel {
    public int width;
    public int height;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean enabled;
    public String label;

    public static final Parcelable.Creator<BarcodeSettingsParcel> CREATOR = new ParcelCreator(11);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here must reach finishObject at the end, so every field write
        // belongs between these two calls.
        int p = ParcelWriter.beginObject(dest, 20293);
        int i2 = this.width;
        // Each int goes out as a header carrying its field id and 4, followed by the value itself.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(i2);
        int i3 = this.height;
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(i3);
        int i4 = this.left;
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(i4);
        int i5 = this.top;
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(i5);
        int i8 = this.right;
        ParcelWriter.writeHeader(dest, 6, 4);
        dest.writeInt(i8);
        int i12 = this.bottom;
        ParcelWriter.writeHeader(dest, 7, 4);
        dest.writeInt(i12);
        boolean bl2 = this.enabled;
        ParcelWriter.writeHeader(dest, 8, 4);
        // The boolean travels as an int, 1 for true and 0 for false.
        dest.writeInt(bl2 ? 1 : 0);
        ParcelWriter.writeString(dest, 9, this.label);
        ParcelWriter.finishObject(dest, p);
    }
}
