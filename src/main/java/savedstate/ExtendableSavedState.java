/*
 * Saved view state that carries, besides the parent state kept by AbsSavedState, a map of named
 * Bundles so several separate pieces of state can travel in one Parcelable. writeToParcel writes
 * the super state, the entry count, the keys as a string array and the Bundles as a typed array;
 * the private parcel constructor reads them back in that same order, so the two must always change
 * together. CREATOR passes along a class loader when the platform supplies one.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel) {
            // The one-argument path has no class loader and passes null.
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    /**
     * Public and mutable: callers put and fetch their own Bundles by key before saving and after
     * restoring.
     */
    public final ArrayMap<String, Bundle> states;

    private ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count written first sizes both arrays, and readStringArray needs an array whose
        // length matches the written one.
        int size = parcel.readInt();
        String[] keys = new String[size];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[size];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        this.states = new ArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            // Pairs keys[i] with bundles[i]; the keys were written from a map, so they arrive
            // without duplicates.
            this.states.put(keys[i], bundles[i]);
        }
    }

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new ArrayMap<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        int size = this.states.size();
        parcel.writeInt(size);
        // Example: states {"a"→b1, "b"→b2} is written as 2, then ["a","b"], then [b1,b2].
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            bundles[i] = this.states.valueAt(i);
        }
        parcel.writeStringArray(keys);
        // Passes 0 as the flags for the Bundles instead of the caller's flags.
        parcel.writeTypedArray(bundles, 0);
    }
}
