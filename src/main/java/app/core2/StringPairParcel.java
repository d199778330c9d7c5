/*
 * Carries two strings and writes them as fields 2 and 3 of one Parcel object, framed by the
 * position from beginObject.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcel extends parcel.BaseParcel {

    public String first;
    public String second;

    public static final Parcelable.Creator<StringPairParcel> CREATOR = new ParcelCreator(4);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        int p = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeString(dest, 2, this.first);
        ParcelWriter.writeString(dest, 3, this.second);
        ParcelWriter.finishObject(dest, p);
    }
}
