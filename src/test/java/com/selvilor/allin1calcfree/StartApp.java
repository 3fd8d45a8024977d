/*
 * Launches a chosen activity of the app under Robolectric, replays clicks named in system
 * properties and prints the visible readout fields, optionally saving a screenshot. start resolves
 * the activity class and each R.id by reflection, idles the main looper after every click, then
 * hands each readout view to print, which prints it only when it is on screen.
 */
package com.selvilor.allin1calcfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on its host, Robolectric: mvn -B test -Dtest=StartApp -Dclicks="button7 buttonMultiply
 * button6 buttonEquals" [-Dactivity=Allin1CalcTablet|Settings|SettingsCompatV7] [-Dshot=FILE
 * -Drobolectric.graphicsMode=NATIVE]. Clicks the views named by their R.id (a nav_* name selects
 * that drawer item) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "Allin1Calc");
        // An unknown name fails in Class.forName, and a class that is not an Activity fails in
        // asSubclass, before anything is built.
        Class<? extends Activity> type = Class.forName("com.selvilor.allin1calcfree." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // With no clicks property the split yields one empty string, which the next line skips.
        for (String click : System.getProperty("clicks", "").trim().split("\\s+")) {
            if (click.isEmpty()) continue;
            // A misspelt view name throws NoSuchFieldException here.
            int id = R.id.class.getField(click).getInt(null);
            // Drawer items are chosen through Allin1Calc's handler, so nav_ names need an
            // Allin1Calc activity or subclass; other activities fail the cast.
            if (click.startsWith("nav_")) {
                NavigationView nav = activity.findViewById(R.id.nav_view);
                ((Allin1Calc) activity).onNavigationItemSelected(nav.getMenu().findItem(id));
            } else {
                activity.findViewById(id).performClick();
            }
            // Idling after each click lets posted work, such as a recreation, finish before the
            // next click.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("title:    " + activity.getTitle());
        print(activity, "display:  ", R.id.display);
        print(activity, "memory:   ", R.id.memory);
        print(activity, "angle:    ", R.id.angleunits);
        print(activity, "base:     ", R.id.base);
        print(activity, "units:    ", R.id.resultUnits);
        print(activity, "currency: ", R.id.resultCurrency);
        String shot = System.getProperty("shot");
        if (shot != null) {
            View decor = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so the decor view must already be laid
            // out.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("shot:     " + shot);
        }
    }

    private static void print(Activity activity, String label, int id) {
        TextView view = activity.findViewById(id);
        // Off-page views are attached too, scrolled out of sight: only the shown ones print.
        if (view != null && view.getGlobalVisibleRect(new Rect())) System.out.println(label + view.getText());
    }
}
