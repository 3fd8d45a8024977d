/*
 * Shows the settings screen from R.xml.preferences on the platform PreferenceFragment and keeps
 * each preference's summary text matched to its stored value. onCreate finds the five preferences
 * by key, reads their current values from a named SharedPreferences file and sets the first
 * summaries through the update helpers. Between onResume and onPause the fragment is registered as
 * a listener on the preference screen's SharedPreferences, and each change to one of the five keys
 * re-runs the matching helper. The helpers write to the fields set in onCreate, so they rely on
 * onCreate having run first.
 */
package preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.selvilor.allin1calcfree.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Digit grouping preference
     */
    private CheckBoxPreference digitGroupingPref;

    /**
     * Button feedback preference
     */
    private CheckBoxPreference buttonFeedbackPref;

    /**
     * Vibration strength preference
     */
    private EditTextPreference vibrationStrengthPref;

    /**
     * Theme preference
     */
    private ListPreference themePref;

    /**
     * Hide title bar preference
     */
    private CheckBoxPreference hideTitleBarPref;

    /**
     * Set the digit grouping summary (wording)
     *
     * @param checked whether to use digit grouping or not
     */
    private void updateDigitGroupingSummary(boolean checked) {
        // Hard-coded wording: true gives the grouping sentence, false the no-grouping sentence.
        String summary = checked ? "Digits are grouped using the " +
                "appropriate thousands separator" : "No digit grouping " +
                "is used";
        digitGroupingPref.setSummary(summary);
    }

    /**
     * Set the button feedback summary (wording)
     *
     * @param checked whether button presses vibrate or not
     */
    private void updateButtonFeedbackSummary(boolean checked) {
        String summary = checked ? "The phone vibrates on each button press" :
                "The phone does NOT vibrate when a button is pressed";
        buttonFeedbackPref.setSummary(summary);
    }

    /**
     * Set the hide title bar summary (wording)
     *
     * @param checked whether to hide the title bar or not
     */
    private void updateHideTitleBarSummary(boolean checked) {
        // Unlike the two summaries above, this wording comes from string resources.
        String label = getString(checked ? R.string.hide_title_bar_enabled : R.string.hide_title_bar_disabled);
        hideTitleBarPref.setSummary(label);
    }

    /**
     * Set the theme summary based on the selected theme
     *
     * @param selectedTheme The currently selected theme
     */
    private void updateThemeSummary(String selectedTheme) {
        // Any theme value other than "default" or "old_buttons" leaves this empty, which clears
        // whatever summary was shown before.
        String themeSummary = "";
        if (themePref != null) {
            if (selectedTheme.equals("default")) {
                themeSummary = getString(R.string.default_theme_summary);
            } else if (selectedTheme.equals("old_buttons")) {
                themeSummary = getString(R.string.old_buttons_theme_summary);
            }

            // Set the summary for the theme preference
            themePref.setSummary(themeSummary);
        }
    }

    /**
     * Set the vibration strength summary
     *
     * @param value of the vibration strength
     */
    private void updateVibrationSummary(String value) {
        // An empty value, for example after the user clears the text field, is replaced by "20"
        // both for the summary and in the stored file; commit() writes synchronously. Example: ""
        // is stored as "20" and the summary reads "The current vibration strength is 20".
        if (value.length() == 0) {
            value = "20";
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "com.selvilor.allin1calcfree_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("vibrationStrength", "20");
            edit.commit();
        }

        String summary = "The current vibration strength is " + value;
        vibrationStrengthPref.setSummary(summary);
    }

    /**
     * Set up preferences
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first because it sets up the preference manager that
        // addPreferencesFromResource uses.
        super.onCreate(savedInstanceState);
        try {
            // An exception while inflating is only logged at info level, and setup continues with
            // the lookups below.
            addPreferencesFromResource(R.xml.preferences);
        } catch (Exception e) {
            Log.i("x", e.getMessage());
        }
        // Each key must match a key in the preferences XML, and the casts require the declared
        // preference types there.
        digitGroupingPref = (CheckBoxPreference)
                getPreferenceScreen().findPreference("digitGrouping");
        buttonFeedbackPref = (CheckBoxPreference) getPreferenceScreen()
                .findPreference("buttonFeedback");
        vibrationStrengthPref = (EditTextPreference) getPreferenceScreen()
                .findPreference("vibrationStrength");
        themePref = (ListPreference) getPreferenceScreen()
                .findPreference("theme");
        themePref.setDialogTitle(R.string.choose_theme);
        hideTitleBarPref = (CheckBoxPreference)
                getPreferenceScreen().findPreference("hideTitleBar");

        // Initial values come from this named file with defaults: digitGrouping false,
        // buttonFeedback true, vibrationStrength "20", hideTitleBar false.
        SharedPreferences sharedPref = this.getActivity()
                .getSharedPreferences("com.selvilor.allin1calcfree_preferences",
                        Context.MODE_PRIVATE);
        String vibrationStrength = sharedPref.getString("vibrationStrength", "20");
        // Seeding the text field means the edit dialog opens showing the stored strength.
        vibrationStrengthPref.setText(vibrationStrength);

        // Set digit grouping summary
        updateDigitGroupingSummary(sharedPref.getBoolean("digitGrouping",
                false));

        // Set button feedback summary
        updateButtonFeedbackSummary(sharedPref.getBoolean("buttonFeedback",
                true));

        // Set vibration strength summary
        updateVibrationSummary(vibrationStrength);

        // Set theme summary
        updateThemeSummary(sharedPref.getString("theme", getString(R.string.theme_summary_default)));

        // Set hide title bar summary
        updateHideTitleBarSummary(sharedPref.getBoolean("hideTitleBar", false));

        // Entries are applied by position, so their order must line up with the list preference's
        // entry values.
        final CharSequence[] entries = {getString(R.string.theme_default), getString(R.string.theme_old_buttons)};

        if (themePref != null) {
            themePref.setEntries(entries);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so no summary updates arrive
        // while the fragment is paused.
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Keys other than these five are ignored. Each branch rereads with the same default as
        // onCreate, except theme, which falls back to the literal "default" here rather than a
        // string resource.
        if (key.equals("digitGrouping")) {
            updateDigitGroupingSummary(sharedPreferences.getBoolean(key, false));
        } else if (key.equals("buttonFeedback")) {
            updateButtonFeedbackSummary(sharedPreferences.getBoolean
                    ("buttonFeedback", true));
        } else if (key.equals("vibrationStrength")) {
            updateVibrationSummary(sharedPreferences.getString
                    ("vibrationStrength", "20"));
        } else if (key.equals("theme")) {
            updateThemeSummary(sharedPreferences.getString
                    ("theme", "default"));
        } else if (key.equals("hideTitleBar")) {
            updateHideTitleBarSummary(sharedPreferences.getBoolean("hideTitleBar", false));
        }
    }
}
