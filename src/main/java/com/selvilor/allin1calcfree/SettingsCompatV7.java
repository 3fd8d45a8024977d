/*
 * Settings screen activity that matches Settings step for step, but shows SupportSettingsFragment
 * through the support library's fragment manager. It chooses a theme from the stored "theme"
 * preference and inflates the settings layout with the toolbar as action bar. The up arrow
 * finishes the activity, and the window background and status bar are painted from the chosen
 * theme's attributes.
 */
package com.selvilor.allin1calcfree;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import preferences.SupportSettingsFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsCompatV7 extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // AppTheme is kept for any stored theme other than "default"; when the key is missing the
        // lookup returns "default", which selects Theme01.
        int themeID = R.style.AppTheme;
        // Set the theme first, then colors based on that theme
        String theme = getSharedPreferences("com.selvilor.allin1calcfree_preferences", MODE_PRIVATE).getString("theme", "default");
        if (theme.equals("default")) {
            themeID = R.style.Theme01;
        }

        // Must precede setContentView so views and the attribute lookups below pick up the chosen
        // theme.
        setTheme(themeID);

        setContentView(R.layout.settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null even after setSupportActionBar, hence the check.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        if(toolbar!=null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The window background comes from the theme's colorBackground, or black when that
        // attribute does not resolve.
        TypedValue typedValue = new TypedValue();
        int color = Color.BLACK;
        if (getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true)) {
            color = typedValue.data;
        }

        View decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(color);

        setTitle(R.string.action_settings);
        // Each onCreate, including a recreate, replaces the container's content with a new
        // SupportSettingsFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SupportSettingsFragment()).commit();

        TypedValue typedValue2 = new TypedValue();
        // The status bar is tinted with colorPrimaryDark only when the theme resolves it; the
        // added flag lets the window draw the bar background.
        if (getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue2, true)) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(typedValue2.data);
        }

    }
}
