/*
 * Saved state that adds a SparseArray of Parcelable entries, keyed by int, to the state kept by
 * AbsSavedState. writeToParcel writes the superclass state, then the entry count, then all keys,
 * then all values. The Parcel constructor reads these back in the same order and rebuilds
 * behaviorStates.
 */
package e0;

import Y0.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.AbsSavedState;

public final class SavedState extends AbsSavedState {
    public SparseArray behaviorStates;

    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(3);

    public SavedState(final Parcel source, final ClassLoader loader) {
        super(source, loader);

        final int size = source.readInt();

        final int[] ids = new int[size];
        source.readIntArray(ids);

        final Parcelable[] states = source.readParcelableArray(loader);

        // Keys come back in the order they were written, which is ascending key order, so each
        // append adds to the end.
        behaviorStates = new SparseArray(size);
        for (int i = 0; i < size; i++)
            behaviorStates.append(ids[i], states[i]);
    }

    /**
     * behaviorStates stays null here until it is filled; writeToParcel accepts that.
     */
    public SavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null behaviorStates is written as size 0, so reading it back gives an empty array, not
        // null.
        final int size = behaviorStates != null ? behaviorStates.size() : 0;
        dest.writeInt(size);
        // Keys and values go into two parallel arrays where index i of each belongs to the same
        // entry; for example {5 → s} writes [5] and then [s].
        final int[] ids = new int[size];
        final Parcelable[] states = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            ids[i] = behaviorStates.keyAt(i);
            states[i] = (Parcelable) behaviorStates.valueAt(i);
        }
        dest.writeIntArray(ids);
        dest.writeParcelableArray(states, flags);
    }

}
