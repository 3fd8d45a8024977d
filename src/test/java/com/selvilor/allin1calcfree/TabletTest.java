/*
 * Starts the tablet activity at two screen sizes and checks the window size, the absence of the
 * drawer, one calculation and a swipe to another page. startAndCheck does the shared steps and
 * returns the finished activity; each test then checks the static Allin1Calc.shortSide left
 * behind, here 20 below the asserted window width (480 gives 460, 432 gives 412).
 */
package com.selvilor.allin1calcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TabletTest {

    Allin1CalcTablet startAndCheck(int width, int height) {
        Allin1CalcTablet a = Robolectric.buildActivity(Allin1CalcTablet.class).setup().get();
        WindowManager.LayoutParams window = a.getWindow().getAttributes();
        assertEquals(width, window.width);
        assertEquals(height, window.height);
        assertNull(a.findViewById(R.id.drawer_layout));
        for (int id : new int[] {R.id.button7, R.id.buttonMultiply, R.id.button6, R.id.buttonEquals}) {
            a.findViewById(id).performClick();
        }
        // 7 × 6 typed through the keys must show 42.
        assertEquals("42", ((TextView) a.findViewById(R.id.display)).getText().toString());
        long t = SystemClock.uptimeMillis();
        // A drag from x 300 to 100 in 20-pixel steps over 120 ms at constant y is sent as one
        // gesture sharing down time t.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int i = 1; i <= 10; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 300 - 20 * i, 300, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 300, 0));
        // Idling 300 ms of fake time lets delayed work from the swipe run before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(a.getString(R.string.trigonemetry), a.getTitle());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port")
    public void portraitPanel() {
        startAndCheck(480, 768);
        assertEquals(460, Allin1Calc.shortSide);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void landscapePanel() {
        startAndCheck(432, 720);
        assertEquals(412, Allin1Calc.shortSide);
    }
}
