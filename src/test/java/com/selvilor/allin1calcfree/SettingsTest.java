/*
 * Drives both settings screens and the main calculator under Robolectric around one shared
 * preferences file. Both settings tests pass their activity and container fragment to checkScreen,
 * which reaches preferences only through call, so the same steps serve the platform and compat
 * fragments. It checks key order, the opening summaries, the summary after each change, the stored
 * values, finishing from the toolbar and a fresh instance's bar colour. The last test edits the
 * file itself between opening settings and returning, then checks that the main screen applies the
 * values and recreates itself only on a theme change.
 */
package com.selvilor.allin1calcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.util.TypedValue;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Both the stored-value check in checkScreen and the direct edits in throughSettings go
     * through this file; the map assertion in checkScreen shows it is the one the settings widgets
     * write.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.selvilor.allin1calcfree_preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void settingsScreenKeepsSummariesInStep() throws Exception {
        Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
        checkScreen(activity, activity.getFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void compatSettingsScreenKeepsSummariesInStep() throws Exception {
        SettingsCompatV7 activity = Robolectric.buildActivity(SettingsCompatV7.class).setup().get();
        // The compat activity keeps its fragment in the support fragment manager, so the platform
        // manager would find nothing in the container.
        checkScreen(activity, activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /**
     * The platform and the preference-v7 classes share their method names but no types, so both
     * screens are driven through these names.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        // Matches by name and argument count only, taking the first public method getMethods
        // lists; Method.invoke unboxes arguments such as the Boolean given to setChecked and boxes
        // results, hence the Integer cast below.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) return m.invoke(target, args);
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * The key doubles as the assertion message, so a failure names the preference whose summary
     * did not follow the new value.
     */
    private static void change(Object screen, String key, String setter, Object value, String summary) throws Exception {
        Object pref = call(screen, "findPreference", key);
        call(pref, setter, value);
        assertEquals(key, summary, call(pref, "getSummary").toString());
    }

    private static void checkScreen(AppCompatActivity activity, Object fragment) throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.action_settings), toolbar.getTitle().toString());
        // The navigation icon sits in an ImageButton child of the toolbar, which the loop near the
        // end clicks to finish the activity.
        assertNotNull(toolbar.getNavigationIcon());

        Object screen = call(fragment, "getPreferenceScreen");
        List<String> keys = new ArrayList<>();
        // Only the screen's direct children are listed, in display order.
        for (int i = 0; i < (Integer) call(screen, "getPreferenceCount"); i++) {
            keys.add((String) call(call(screen, "getPreference", i), "getKey"));
        }
        assertEquals(Arrays.asList("digitGrouping", "buttonFeedback", "vibrationStrength", "theme", "hideTitleBar"), keys);

        // Summaries on opening follow the defaults of xml/preferences.
        String[] opening = {"Digits are grouped using the appropriate thousands separator",
                "The phone vibrates on each button press", "The current vibration strength is 20",
                activity.getString(R.string.default_theme_summary), activity.getString(R.string.hide_title_bar_disabled)};
        for (int i = 0; i < keys.size(); i++) {
            assertEquals(keys.get(i), opening[i], call(call(screen, "findPreference", keys.get(i)), "getSummary").toString());
        }

        change(screen, "digitGrouping", "setChecked", false, "No digit grouping is used");
        change(screen, "buttonFeedback", "setChecked", false, "The phone does NOT vibrate when a button is pressed");
        change(screen, "vibrationStrength", "setText", "35", "The current vibration strength is 35");
        change(screen, "theme", "setValue", "old_buttons", activity.getString(R.string.old_buttons_theme_summary));
        change(screen, "hideTitleBar", "setChecked", true, activity.getString(R.string.hide_title_bar_enabled));
        // Clearing the strength shows the 20 fallback, and this last write is what the stored map
        // must hold, so it has to come after the 35 above.
        change(screen, "vibrationStrength", "setText", "", "The current vibration strength is 20");

        // The widgets write the file the main screen reads, an empty strength written back as "20".
        Map<String, ?> stored = prefs(activity).getAll();
        // Map equality ignores order but needs exact types: booleans for the switches, strings for
        // strength and theme, and no other keys in the file.
        assertEquals(Map.of("digitGrouping", false, "buttonFeedback", false, "vibrationStrength", "20",
                "theme", "old_buttons", "hideTitleBar", true), stored);

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());

        // Opened again, the screen's own bar takes the chosen theme's colour.
        AppCompatActivity again = Robolectric.buildActivity(activity.getClass()).setup().get();
        // Built from activity.getClass(), so each settings variant reopens as itself; the cast
        // assumes a ColorDrawable background.
        assertEquals(primaryOf(again, R.style.AppTheme), ((ColorDrawable) again.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    /**
     * Reads colorPrimary from the given style resource, not from the context's current theme,
     * giving 0 when the style does not set it; the TypedArray is recycled before returning.
     */
    private static int primaryOf(Context context, int style) {
        TypedArray theme = context.obtainStyledAttributes(style, new int[] {R.attr.colorPrimary});
        int color = theme.getColor(0, 0);
        theme.recycle();
        return color;
    }

    /** Opens settings from the drawer, stores the changes made there and returns to the main screen. */
    private static void throughSettings(Allin1Calc activity, SharedPreferences.Editor changes) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the drawer handler directly, as a tap on the settings item would, without opening
        // the drawer.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_settings));
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.class.getName(), started.intent.getComponent().getClassName());
        // The main screen must start Settings for a result with request code 0.
        assertEquals(0, started.requestCode);
        // commit() writes synchronously, so the values are on file before the result below reaches
        // the main screen.
        changes.commit();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void returningFromSettingsAppliesTheChanges() {
        ActivityController<Allin1Calc> controller = Robolectric.buildActivity(Allin1Calc.class).setup();
        Allin1Calc activity = controller.get();
        TextView display = activity.findViewById(R.id.display);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Keys 1, 2, 3, 4 give 1234, shown as 1,234 while digit grouping is on by default.
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            activity.findViewById(id).performClick();
        }
        assertEquals("1,234", display.getText().toString());

        throughSettings(activity, prefs(activity).edit().putBoolean("digitGrouping", false)
                .putString("vibrationStrength", "35").putBoolean("hideTitleBar", true));
        assertEquals("1234", display.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        activity.findViewById(R.id.button5).performClick();
        // Button5's press vibrates for the 35 ms just stored, not the default 20.
        assertEquals(35, shadowOf(vibrator).getMilliseconds());
        // Idling runs any posted recreation; with the theme unchanged the controller still holds
        // the first instance.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("same theme, no recreation", activity, controller.get());

        throughSettings(activity, prefs(activity).edit().putBoolean("buttonFeedback", false)
                .putString("vibrationStrength", "50").putBoolean("hideTitleBar", false).putString("theme", "old_buttons"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        activity.findViewById(R.id.button6).performClick();
        // getMilliseconds keeps the last vibration's length, so an unchanged 35 shows button6 did
        // not vibrate.
        assertEquals("feedback off: no 50 ms vibration", 35, shadowOf(vibrator).getMilliseconds());

        // The theme change queues a recreation that only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Allin1Calc recreated = controller.get();
        assertNotSame(activity, recreated);
        // The new theme is set before the layout is inflated, so the toolbar and keys take its look.
        TypedValue primary = new TypedValue();
        recreated.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(primaryOf(recreated, R.style.AppTheme), primary.data);
        assertEquals(primary.data, ((ColorDrawable) recreated.findViewById(R.id.toolbar).getBackground()).getColor());
    }
}
