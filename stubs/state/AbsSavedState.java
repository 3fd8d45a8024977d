/*
 * Stand-in for the UI library's AbsSavedState that savedstate.ExtendableSavedState extends; it
 * hands on to the platform's android.view.AbsSavedState, which keeps the superclass state.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState extends android.view.AbsSavedState {

    protected AbsSavedState(Parcelable superState) {
        super(superState);
    }

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
