/*
 * Immutable record of nine values (three ints, two longs, two strings and two more ints) that is
 * written to a Parcel in the safe-parcel layout. Each value goes out under its own numbered field,
 * and the whole record is wrapped in one outer block whose start is opened first and closed last.
 * ParcelableCreators(1) supplies the CREATOR.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.SafeParcelWriter;

public final class CallRecord extends app.parcel.AbstractParcelable {
    public static final Parcelable.Creator<CallRecord> CREATOR = new ParcelableCreators(1);
    public final int major;
    public final int minor;
    public final String description;
    public final int patch;
    public final long timeA;
    public final long timeB;
    public final String title;
    public final int rank;
    public final int count;

    public CallRecord(int major, int minor, int patch, long timeA, long timeB, String title, String description, int rank, int count) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.timeA = timeA;
        this.timeB = timeB;
        this.title = title;
        this.description = description;
        this.rank = rank;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here must be passed to finishVariableData after the last field, which
        // closes the outer block; every field write has to fall between the two calls.
        int headerStart = SafeParcelWriter.beginVariableData(parcel, 20293);
        // Each fixed-size value is written as a header holding its field number and byte size, 4
        // for every int and 8 for every long, followed by the raw value. Fields 1 to 9 must keep
        // these numbers so that readers still match them.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.major);
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.minor);
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.patch);
        SafeParcelWriter.writeHeader(parcel, 4, 8);
        parcel.writeLong(this.timeA);
        SafeParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.timeB);
        // Strings go through writeString, which takes the field number and the value without a
        // separate size argument.
        SafeParcelWriter.writeString(parcel, 6, this.title);
        SafeParcelWriter.writeString(parcel, 7, this.description);
        SafeParcelWriter.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.rank);
        SafeParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.count);
        SafeParcelWriter.finishVariableData(parcel, headerStart);
    }
}
