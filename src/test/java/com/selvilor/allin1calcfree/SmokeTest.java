/*
 * Starts the main calculator activity and checks its first state: the display reads 0, the title
 * is the app name, and one press of the 7 key replaces the 0 with 7 rather than appending to it.
 */
package com.selvilor.allin1calcfree;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void startsOnBasicPageAndShowsTypedDigit() {
        Allin1Calc activity = Robolectric.buildActivity(Allin1Calc.class).setup().get();
        EditText display = activity.findViewById(R.id.display);
        assertEquals("0", display.getText().toString());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        activity.findViewById(R.id.button7).performClick();
        assertEquals("7", display.getText().toString());
    }
}
