/*
 * Writes an ExtendableSavedState with a Bundle super state and two named Bundles to a Parcel and
 * reads it back through both creator entry points, checking that every value returns and the names
 * keep their insertion order.
 */
package savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {
    private static Bundle bundle(String value) {
        Bundle b = new Bundle();
        b.putString("v", value);
        return b;
    }

    @Test
    public void parcelRoundTripKeepsSuperStateAndStatesInOrder() {
        ExtendableSavedState state = new ExtendableSavedState(bundle("super"));
        // zeta goes in before alpha, so reading them back in that order shows insertion order is
        // kept, not sorted.
        state.states.put("zeta", bundle("z"));
        state.states.put("alpha", bundle("a"));
        Parcelable.ClassLoaderCreator<ExtendableSavedState> creator =
                (Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR;
        // The null pass uses createFromParcel without a loader, the other the loader overload.
        for (ClassLoader loader : new ClassLoader[] {null, getClass().getClassLoader()}) {
            Parcel parcel = Parcel.obtain();
            state.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            ExtendableSavedState read = loader == null
                    ? creator.createFromParcel(parcel) : creator.createFromParcel(parcel, loader);
            // Nothing left unread shows the reader consumed exactly what writeToParcel wrote.
            assertEquals(0, parcel.dataAvail());
            parcel.recycle();
            assertEquals("super", ((Bundle) read.getSuperState()).getString("v"));
            assertEquals(2, read.states.size());
            assertEquals("zeta", read.states.keyAt(0));
            assertEquals("z", read.states.valueAt(0).getString("v"));
            assertEquals("alpha", read.states.keyAt(1));
            assertEquals("a", read.states.valueAt(1).getString("v"));
        }
    }
}
