/*
 * Robolectric tests that press calculator keys by name and check the display and status labels
 * across every page, its dialogs and its stored settings. press turns a short name into the R.id
 * field "button" + name by reflection, clicks it and drains the main looper, so each case reads
 * like a key sequence. JUnit makes a new instance for each test, so the field initialisers give
 * every test its own activity; restart builds another activity on the same app data to check what
 * persists, and controller.recreate checks saved instance state.
 */
package com.selvilor.allin1calcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    /**
     * The controller is kept so stateIsKeptWhenRecreated can recreate this same activity.
     */
    ActivityController<Allin1Calc> controller = Robolectric.buildActivity(Allin1Calc.class).setup();
    Allin1Calc a = controller.get();

    /** Clicks the views named by their R.id, without the "button" prefix, and returns the display. */
    String press(String keys) throws Exception {
        for (String key : keys.split(" ")) {
            // An unknown name makes getField throw, so the test fails instead of silently clicking
            // nothing.
            a.findViewById(R.id.class.getField("button" + key).getInt(null)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(R.id.display);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void page(int navId) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        // The looper is not drained here; the next press drains it.
        a.onNavigationItemSelected(nav.getMenu().findItem(navId));
    }

    void chooseInDialog(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Later calls act only on the new activity, while preferences and other app data carry over
     * from the old one.
     */
    void restart() {
        a = Robolectric.buildActivity(Allin1Calc.class).setup().get();
    }

    @Test
    public void arithmetic() throws Exception {
        // Multiplication binds first: 2 + (3 × 4) = 14, while brackets in the next case give 5 × 4
        // = 20.
        assertEquals("14", press("2 Add 3 Multiply 4 Equals"));
        assertEquals("20", press("OpenBracket 2 Add 3 CloseBracket Multiply 4 Equals"));
        // Starting with an operator continues from the last result, 20 + 3; Equals alone then
        // repeats + 3.
        assertEquals("23", press("Add 3 Equals"));
        assertEquals("26", press("Equals"));
        // Subtract right after Multiply gives 5 × −3.
        assertEquals("-15", press("5 Multiply Subtract 3 Equals"));
        // CE drops the last typed digit here, so 123 becomes 12.
        assertEquals("12", press("1 2 3 CE"));
        // Clear also forgets the operation to repeat, so Equals then shows 0; it also drops a
        // pending 5 +.
        assertEquals("0", press("2 Add 3 Equals Clear Equals"));
        assertEquals("2", press("5 Add 3 Clear 2 Equals"));
        assertEquals("0.0015", press("1 Dot 5 Exp Subtract 3 Equals"));
        // Digits after the thirteenth are ignored: fifteen presses show 1,234,567,890,123.
        assertEquals("1,234,567,890,123", press("Clear 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5"));
        // A fractional factorial, an overflowing factorial and the square root of a negative each
        // show their own message, and CE afterwards resets to 0.
        assertEquals("Error", press("Clear 3 Dot 5 Factorial"));
        assertEquals("Number too big", press("2 0 0 Factorial"));
        assertEquals("Invalid Operation", press("4 Negate SquareRoot"));
        assertEquals("0", press("CE"));
    }

    @Test
    public void scientificKeys() throws Exception {
        // Trig cases run in the default degree mode. Binary keys take their second operand after
        // the key and finish on Equals, as with XYR 3, 4 giving 5. DEC reads dd.mmss: 30.3015 is
        // 30 + 30/60 + 15/3600 = 30.5041666…. FE is a toggle that Clear does not reset, so the
        // last case turns it off and 2 shows plainly.
        String[][] cases = {
            {"3 Square", "9"}, {"9 SquareRoot", "3"}, {"4 Invert", "0.25"}, {"5 0 Percent", "0.5"},
            {"2 0 0 Add 1 0 Percent Equals", "220"}, {"5 Negate", "-5"}, {"5 Factorial", "120"},
            {"3 0 Sin", "0.5"}, {"6 0 Cos", "0.5"}, {"4 5 Tan", "1"}, {"1 Asin", "90"}, {"0 Acos", "90"},
            {"1 Atan", "45"}, {"1 Sinh", "1.175201193644"}, {"0 Cosh", "1"}, {"1 Tanh", "0.761594155956"},
            {"1 Asinh", "0.88137358702"}, {"1 Acosh", "0"}, {"0 Dot 5 Atanh", "0.549306144334"},
            {"1 Ln", "0"}, {"1 0 0 0 Log", "3"}, {"1 Ex", "2.718281828459"}, {"2 10x", "100"},
            {"2 Pow 1 0 Equals", "1,024"}, {"1 6 Root 2 Equals", "4"}, {"PI", "3.14159265359"},
            {"E", "2.718281828459"}, {"3 0 Dot 5 DMS", "30.3"}, {"3 0 Dot 3 0 1 5 DEC", "30.50416666667"},
            {"3 0 Dot 3 0 5 9 DEC", "30.51638888889"},
            {"3 XYR 4 Equals", "5"}, {"1 XY0 1 Equals", "45"}, {"2 R0X 6 0 Equals", "1"},
            {"2 R0Y 3 0 Equals", "1"}, {"1 2 3 4 FE", "1.23400000000e+03"}, {"2 FE", "2"}};
        for (String[] c : cases) {
            // Each case starts with Clear so pending operators do not leak between cases, and the
            // key sequence serves as the failure message.
            assertEquals(c[0], c[1], press("Clear " + c[0]));
        }
    }

    @Test
    public void angleUnitDialogs() throws Exception {
        // In the angle dialog index 1 is Rad and index 2 is Gra; in radians π/2 gives sin 1.
        press("DRG");
        chooseInDialog(1);
        assertEquals("Rad", text(R.id.angleunits));
        assertEquals("1", press("PI Divide 2 Equals Sin"));
        press("DRG");
        chooseInDialog(2);
        assertEquals("Gra", text(R.id.angleunits));
        // 100 grads is a right angle, so Sin gives 1.
        assertEquals("1", press("1 0 0 Sin"));
        // DRGconvert both changes the unit and converts the entry: 180 grads = 0.9π ≈
        // 2.827433388231 radians.
        press("1 8 0 DRGconvert");
        chooseInDialog(1);
        assertEquals("Rad", text(R.id.angleunits));
        assertEquals("2.827433388231", text(R.id.display));
    }

    @Test
    public void memoryIsKeptAcrossRestart() throws Exception {
        // MemPlus adds the entry, 5 + 3 = 8, and the stored value survives Clear.
        press("5 MemStore");
        assertEquals("M", text(R.id.memory));
        assertEquals("8", press("3 MemPlus Clear MemRecall"));
        // The new activity reads memory back from stored app data.
        restart();
        assertEquals("M", text(R.id.memory));
        assertEquals("8", press("MemRecall"));
        // MemClear removes the M indicator, and MemRecall then gives 0.
        press("MemClear");
        assertEquals("", text(R.id.memory));
        assertEquals("0", press("MemRecall"));
    }

    @Test
    public void constantsPageEntersEachConstant() throws Exception {
        // Very small and very large constants show in exponent form, while c, g, R and F stay
        // plain with grouping separators.
        String[][] cases = {{"C", "299,792,458"}, {"EV", "1.60217646000e-19"}, {"ME", "9.10938260000e-31"},
            {"MP", "1.67262158000e-27"}, {"MN", "1.67492716000e-27"}, {"NA", "6.02214199800e+23"},
            {"G", "6.67420000000e-11"}, {"G2", "9.80665"}, {"U", "1.25663706100e-06"},
            {"H", "6.62606930000e-34"}, {"R", "8.314472"}, {"K", "1.38065050000e-23"},
            {"F", "96,485.3415"}, {"AMU", "1.66053886000e-27"}};
        for (String[] c : cases) {
            // The constants page is opened again before each key, because the previous press
            // leaves a different page showing.
            page(R.id.nav_constants);
            assertEquals(c[0], c[1], press("Const" + c[0]));
        }
        // A constant returns to the home page.
        assertEquals(a.getString(R.string.app_name), a.getTitle());
    }

    @Test
    public void baseConversionPage() throws Exception {
        page(R.id.nav_base_conversion);
        // 255 is entered in decimal; dialog index 1 is HEX, which shows FF.
        press("2A 5A 5A Base");
        chooseInDialog(1);
        assertEquals("FF", text(R.id.display));
        assertEquals("HEX", text(R.id.base));
        assertEquals("2", press("HexA AND 3A EqualsA"));
        // 8 followed by seven zeros is 0x80000000 and shows without a sign.
        assertEquals("80000000", press("ClearA 8A 0A 0A 0A 0A 0A 0A 0A EqualsA"));
        // Outside decimal the Dot key is refused and a toast explains why.
        press("DotA");
        assertEquals("You are in Hex mode. Decimal point is not enabled", ShadowToast.getTextOfLatestToast());
        press("Base");
        chooseInDialog(2);
        assertEquals("BIN", text(R.id.base));
        // In binary only 1 and 0 are accepted, so 1 2 7 0 leaves 10 and the hex key adds nothing.
        assertEquals("10", press("1A 2A 7A 0A HexB"));
        press("Base");
        chooseInDialog(3);
        assertEquals("OCT", text(R.id.base));
        // Octal rejects 8 and 9, and back in decimal the value shows as 7.
        assertEquals("7", press("7A 8A 9A"));
        press("Base");
        chooseInDialog(0);
        assertEquals("DEC", text(R.id.base));
        assertEquals("7", press("HexA"));
        // 12 AND 10 = 8, 12 OR 3 = 15 and 12 XOR 10 = 6 in decimal.
        assertEquals("8", press("1A 2A AND 1A 0A EqualsA"));
        assertEquals("15", press("1A 2A OR 3A EqualsA"));
        assertEquals("6", press("1A 2A XOR 1A 0A EqualsA"));
        // NOT works as a bitwise complement, ~5 = −6; MOD 0 shows an error instead of a value.
        assertEquals("-6", press("5A NOT"));
        assertEquals("1", press("7A MOD 3A EqualsA"));
        assertEquals("Invalid Operation", press("7A MOD 0A EqualsA"));
    }

    /**
     * Fakes a horizontal drag at y = 300: a down event, ten moves 10 ms apart spread evenly up to
     * toX, and an up event at 120 ms, then moves the looper clock on 300 ms so any page animation
     * finishes.
     */
    void swipe(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        for (int i = 1; i <= 10; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 300, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void movingBetweenPages() throws Exception {
        // A leftward drag goes from basic to trigonometry; two rightward drags go back past basic
        // to currency, so the pages wrap around.
        swipe(300, 100);
        assertEquals(a.getString(R.string.trigonemetry), a.getTitle());
        swipe(100, 300);
        swipe(100, 300);
        assertEquals(a.getString(R.string.currency_conversion), a.getTitle());
        // A short drag springs back, and keys work again once the swipe is over.
        swipe(200, 180);
        assertEquals(a.getString(R.string.currency_conversion), a.getTitle());
        assertEquals("7", press("7C"));
        // Menu items and expected titles are paired by index.
        int[] items = {R.id.nav_basic, R.id.nav_trigonometry, R.id.nav_constants, R.id.nav_base_conversion,
            R.id.nav_unit_conversion, R.id.nav_currency_conversion};
        int[] titles = {R.string.app_name, R.string.trigonemetry, R.string.constants, R.string.base_conversion,
            R.string.unit_conversion, R.string.currency_conversion};
        for (int i = 0; i < items.length; i++) {
            page(items[i]);
            assertEquals(a.getString(titles[i]), a.getTitle());
        }
        // The last page chosen is opened again on a fresh start.
        page(R.id.nav_base_conversion);
        restart();
        assertEquals(a.getString(R.string.base_conversion), a.getTitle());
    }

    @Test
    public void swipeHintOnFirstLaunchThenUpdateNoticeOnce() {
        // The first launch shows the swipe hint, and later starts do not.
        assertEquals(a.getString(R.string.swipe_hint), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.reset();
        restart();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Removing showV2Message makes the next start show the update notice, and the start after
        // that shows nothing.
        a.getPreferences(0).edit().remove("showV2Message").commit();
        restart();
        assertEquals(a.getString(R.string.v2_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.reset();
        restart();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void displayCopyPasteAndMarketLink() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // In the display dialog item 0 is Copy and item 1 is Paste; pasting with an empty
        // clipboard leaves 1,234.
        press("1 2 3 4");
        a.findViewById(R.id.display).performClick();
        chooseInDialog(1);
        assertEquals("nothing to paste", "1,234", text(R.id.display));
        a.findViewById(R.id.display).performClick();
        chooseInDialog(0);
        assertEquals("1,234", clipboard.getText().toString());
        clipboard.setText("98765");
        a.findViewById(R.id.display).performClick();
        chooseInDialog(1);
        assertEquals("98,765", text(R.id.display));
        // While the display holds this exact text, a tap opens a market search instead of the
        // dialog.
        a.displayField.setText("Press here for the full version");
        a.findViewById(R.id.display).performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pname:com.selvilor.allin1calc", market.getDataString());
    }

    @Test
    public void stateIsKeptWhenRecreated() throws Exception {
        press("DRG");
        chooseInDialog(1);
        page(R.id.nav_base_conversion);
        press("Base");
        chooseInDialog(1);
        press("2A AddA 9A");
        // recreate goes through saved instance state: the entry 9, the pending 2 + and the Rad and
        // HEX choices survive, so Equals gives 0x2 + 0x9 = 0xB.
        a = controller.recreate().get();
        assertEquals("9", text(R.id.display));
        assertEquals("Rad", text(R.id.angleunits));
        assertEquals("HEX", text(R.id.base));
        assertEquals("B", press("EqualsA"));
    }

    @Test
    public void keysVibrateWhileFeedbackIsOn() throws Exception {
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        press("1");
        // Each key press vibrates for 20 ms while buttonFeedback is on.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
        // A new activity is built to read the changed setting, and cancel clears the earlier
        // vibration so isVibrating shows only the next press.
        a.getPreferences(0).edit().putBoolean("buttonFeedback", false).commit();
        restart();
        vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
        press("1");
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void clickForwardersPressTheTaggedKey() throws Exception {
        // Each forwarder gets a view tagged with a key label and presses that key: 4 + 2 = 6,
        // stored in memory, then negated to −6.
        Allin1Calc.ViewClickHandler[] forwarders = {new KeyClickForwarder(a), new ModeClickForwarder(a),
            new MemoryClickForwarder(a), new ConstantClickForwarder(a), new ConversionClickForwarder(a),
            new FunctionClickForwarder(a)};
        String[] tags = {"4", "Add", "2", "Equals", "MemStore", "Negate"};
        // new String("=") is a separate object equal in content, so the forwarder must compare
        // tags by value, not by reference.
        String[] keys = {"4", "+", "2", new String("="), "MemStore", "Negate"};
        for (int i = 0; i < forwarders.length; i++) {
            View v = new View(a);
            v.setTag(keys[i]);
            forwarders[i].onClick(v);
        }
        assertEquals("-6", text(R.id.display));
        assertEquals("M", text(R.id.memory));
    }
}
