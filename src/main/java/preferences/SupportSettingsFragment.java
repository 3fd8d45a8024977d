/*
 * Same settings screen as the platform fragment, built on the support library's
 * PreferenceFragmentCompat so it runs on older devices. onCreate inflates R.xml.preferences, looks
 * up the five preferences by key and sets their summaries from values read out of a named
 * SharedPreferences file. While the fragment is resumed it listens for changes on the preference
 * screen's SharedPreferences and refreshes only the summary whose key changed; onPause stops
 * listening. The private summary helpers depend on the preference fields that onCreate assigns.
 */
package preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.util.Log;

import com.selvilor.allin1calcfree.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SupportSettingsFragment extends PreferenceFragmentCompat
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
        // Fixed English text chosen by the checkbox state: true describes grouping with thousands
        // separators, false says none is used.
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
        // True says each press vibrates, false says presses do not vibrate.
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
        // The enabled and disabled texts come from string resources rather than literals.
        String label = getString(checked ? R.string.hide_title_bar_enabled : R.string.hide_title_bar_disabled);
        hideTitleBarPref.setSummary(label);
    }

    /**
     * Set the theme summary based on the selected theme
     *
     * @param selectedTheme The currently selected theme
     */
    private void updateThemeSummary(String selectedTheme) {
        // Stays empty for any value besides "default" and "old_buttons", so an unknown theme shows
        // a blank summary.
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
        // An empty string is replaced by "20" and written back to the named file with a
        // synchronous commit(), so the summary never shows an empty strength. Example: input ""
        // yields the summary "The current vibration strength is 20".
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
        // The superclass call must precede addPreferencesFromResource, since it creates the
        // preference manager that inflation needs.
        super.onCreate(savedInstanceState);
        try {
            // Inflation happens here rather than in onCreatePreferences; an exception is only
            // logged, and the lookups below still run.
            addPreferencesFromResource(R.xml.preferences);
        } catch (Exception e) {
            Log.i("x", e.getMessage());
        }
        // The lookups depend on these keys existing in the XML with matching preference types, or
        // the casts fail.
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

        // Defaults used when a key is missing: digitGrouping false, buttonFeedback true,
        // vibrationStrength "20", hideTitleBar false.
        SharedPreferences sharedPref = getActivity()
                .getSharedPreferences("com.selvilor.allin1calcfree_preferences",
                        Context.MODE_PRIVATE);
        String vibrationStrength = sharedPref.getString("vibrationStrength", "20");
        // The edit dialog then starts with the stored value instead of being empty.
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

        // These labels are matched to entry values by index, so their order matters.
        final CharSequence[] entries = {getString(R.string.theme_default), getString(R.string.theme_old_buttons)};

        if (themePref != null) {
            themePref.setEntries(entries);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume so callbacks stop while the fragment is not in the
        // foreground.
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
        // Only these five keys trigger a refresh; any other key is ignored. The theme branch
        // defaults to the literal "default", while onCreate uses a string resource as its default.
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

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {

    }
}
