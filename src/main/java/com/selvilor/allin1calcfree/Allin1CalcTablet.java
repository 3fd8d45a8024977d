/*
 * Tablet variant of the calculator activity that shrinks its window to a panel sized from the
 * display metrics, then hands the reduced size to the shared setup in initCalculator.
 */
package com.selvilor.allin1calcfree;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Allin1CalcTablet extends Allin1Calc {

    /**
     * Sizes the window as a panel on the screen and stores its size in shortSide and
     * longSide.
     */
    @Override
    protected void setupLayout() {
        setContentView(R.layout.main_tablet);
        
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        int tableWidth;
        int tableHeight;
        
        portrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        // In landscape the larger dimension goes to shortSide and the smaller to longSide, so the
        // landscape branch below scales from the smaller one; 1280x800 gives shortSide 1280 and
        // longSide 800.
        if (portrait) {
        	shortSide = Math.min(w, h);
        	longSide = Math.max(w, h);
        } else {
        	shortSide = Math.max(w, h);
        	longSide = Math.min(w, h);
        }
        
        // Adjust layout dimensions for screen size.
        if (portrait) {
            // Portrait takes 60% of each side: 800x1280 gives a 480x768 window.
            tableWidth = shortSide * 60 / 100;
            tableHeight = longSide * 60 / 100;
        } else {
            // 90% of the smaller side, with width held at a 480:800 ratio: 800 gives a height of
            // 720 and a width of 432.
            tableHeight = longSide * 90 / 100;
            tableWidth = tableHeight * 480 / 800;
            // From here portrait is true in both branches, so later code treats the panel as
            // portrait.
            portrait = true;
        }
        getWindow().setLayout(tableWidth, tableHeight);
        // Only the stored width loses 20 pixels, after the window is sized: 432 becomes 412 in
        // shortSide.
        tableWidth -= 20;

        // Store the reduced layout size.
        shortSide = tableWidth;
        longSide = tableHeight;

        swipeHintResId = R.string.swipe_hint_tablet;
        // Runs last, so shortSide, longSide, portrait and swipeHintResId are already set when it
        // runs.
        initCalculator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
