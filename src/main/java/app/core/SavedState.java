/*
 * Saved view state that adds a single checked flag to the base saved state. writeToParcel writes
 * the base state first and then the flag as an int, and the Parcel constructor reads them back in
 * that same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import common.StateCreator;

import savedstate.SavedStateBase;

public final
class SavedState
extends SavedStateBase {
    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(1);
    public boolean checked;

    public SavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            SavedState.class.getClassLoader();
        }
        // Only 1 restores as checked; any other int read here becomes false.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    /**
     * Used when saving state; `checked` starts as false and must be set before the state is
     * written.
     */
    public SavedState(Parcelable superState) {
        super(superState);
    }
}
