/*
 * Robolectric tests that drive the unit and currency pages through their on-screen keys, swap
 * buttons and spinners, and check the rate table both in memory and in SQLite. Each test opens
 * activities with open, which selects a navigation item and drains the main looper; the other
 * helpers read labels, spinner choices, clipboard text after the Copy dialog, and rate maps.
 * Allin1Calc.currencyConverter is static, so freshConverter clears it before every test. The
 * rate-update test runs a local HTTP server as proxy and blocks its reply on a named pipe, so the
 * in-progress state can be observed.
 */
package com.selvilor.allin1calcfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import preferences.CurrencyDbAdapter;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    @Before
    public void freshConverter() {
        // Static, so it would outlive the per-test app data; each test's activity makes its own.
        Allin1Calc.currencyConverter = null;
    }

    @Test
    public void unitsPageConvertsLiveAndOnEqualsSwapsCopiesAndKeepsChoice() {
        Allin1Calc a = open(R.id.nav_unit_conversion);
        Spinner category = a.findViewById(R.id.unitCategories);
        Spinner from = a.findViewById(R.id.fromUnits), to = a.findViewById(R.id.toUnits);
        assertEquals("Length/Distance", category.getSelectedItem().toString());
        category.setSelection(5);
        idle();
        assertEquals("Temperature", category.getSelectedItem().toString());
        assertEquals(3, from.getCount());
        // Setting a spinner only queues its selection callback, so idle must run before the chosen
        // units take effect.
        from.setSelection(1);
        to.setSelection(0);
        idle();
        assertEquals("Fahrenheit", from.getSelectedItem().toString());

        // The result follows the entry live: 50 °F shows (50 − 32) × 5/9 = 10 °C.
        press(a, R.id.button5B, R.id.button0B);
        assertEquals("10", text(a, R.id.resultUnits));
        // Equals completes 50 + 162 = 212 on the display, and 212 °F converts to 100 °C.
        press(a, R.id.buttonAddB, R.id.button1B, R.id.button6B, R.id.button2B, R.id.buttonEqualsB);
        assertEquals("212", text(a, R.id.display));
        assertEquals("100", text(a, R.id.resultUnits));

        // Swap moves the converted result into the display and exchanges the units, so 100 °C now
        // reads as 212 °F.
        press(a, R.id.buttonSwapUnits);
        assertEquals("100", text(a, R.id.display));
        assertEquals("Celsius", from.getSelectedItem().toString());
        assertEquals("212", text(a, R.id.resultUnits));
        // Kelvin adds 273.15 to 100 °C, and copy returns the same text through the clipboard.
        to.setSelection(2);
        idle();
        assertEquals("373.15", text(a, R.id.resultUnits));
        assertEquals("373.15", copy(a, R.id.resultUnits));

        // A second activity must bring back the last category and unit choices from the first.
        Allin1Calc again = open(R.id.nav_unit_conversion);
        assertEquals("Temperature", selected(again, R.id.unitCategories));
        assertEquals("Celsius", selected(again, R.id.fromUnits));
        assertEquals("Kelvin", selected(again, R.id.toUnits));
        ((Spinner) again.findViewById(R.id.unitCategories)).setSelection(2);
        idle();
        ((Spinner) again.findViewById(R.id.toUnits)).setSelection(9);
        idle();
        // A key press refreshes the result: 1 kilogram shows as about 0.068522 slug.
        press(again, R.id.button1B);
        assertEquals("Kilogram", selected(again, R.id.fromUnits));
        assertEquals("Slug", selected(again, R.id.toUnits));
        assertEquals("0.068522", text(again, R.id.resultUnits));
    }

    @Test
    public void currencyPageShowsSeededListTwoDecimalsSwapsAndCopies() {
        Allin1Calc a = open(R.id.nav_currency_conversion);
        // The seeded list has 85 currencies, and the SQLite rows must match the in-memory list
        // exactly.
        assertEquals(85, ((Spinner) a.findViewById(R.id.fromCurrency)).getCount());
        assertEquals(shown(), stored(a));
        assertEquals("USD - US Dollars", selected(a, R.id.fromCurrency));
        assertEquals("GBP - UK Pounds", selected(a, R.id.toCurrency));

        // 100 USD shows 69.87 GBP, rounded to two decimals.
        press(a, R.id.button1C, R.id.button0C, R.id.button0C);
        assertEquals("69.87", text(a, R.id.resultCurrency));
        press(a, R.id.buttonMultiplyC, R.id.button1C, R.id.button0C, R.id.button0C, R.id.buttonEqualsC);
        // Rounding is applied only when the result is shown: 10,000 USD gives 6,986.87 rather than
        // 100 × 69.87 = 6,987.
        assertEquals("6,986.87", text(a, R.id.resultCurrency));

        // Swap puts 6,986.87 GBP into the display and converts it back to exactly 10,000 USD.
        press(a, R.id.buttonSwapCurrency);
        assertEquals("6,986.87", text(a, R.id.display));
        assertEquals("GBP - UK Pounds", selected(a, R.id.fromCurrency));
        assertEquals("10,000", text(a, R.id.resultCurrency));
        assertEquals("10,000", copy(a, R.id.resultCurrency));
    }

    @Test
    public void rateUpdateFetchesThroughProxyStoresAndFeedsConversions() throws Exception {
        // A named pipe as the rates file holds the request open until the test writes it.
        Path feed = Files.createTempDirectory("rates").resolve("Currencies.xml");
        // mkfifo must exist and succeed, so this test needs a platform that provides that command.
        assertEquals(0, new ProcessBuilder("mkfifo", feed.toString()).start().waitFor());
        // RatesServer is in the unnamed package, so it can only be reached reflectively.
        HttpServer server = (HttpServer) Class.forName("RatesServer")
                .getMethod("start", int.class, Path.class).invoke(null, 0, feed);
        // The earlier proxy settings are saved so that finally can restore them for later tests.
        String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
        // Plain HTTP requests from the app are now routed through the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        // The stamp is written to the app's default shared preferences before open builds the
        // activity, so the activity starts with a stale time.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.selvilor.allin1calcfree_preferences", 0)
                .edit().putLong("lastUpdateTime", System.currentTimeMillis() - 86460000L).commit();
        try {
            Allin1Calc a = open(R.id.nav_currency_conversion); // a day and a minute old: updates
            // The server's read blocks on the pipe, so the label stays at In progress... until the
            // feed is written.
            waitFor(() -> text(a, R.id.lastupdate).equals("In progress..."));
            // One GBP entry at factor 0.5 is enough; writing to the pipe releases the server's
            // reply.
            Files.write(feed, "<currencies><currency code=\"GBP\" factor=\"0.5\"/></currencies>".getBytes());
            waitFor(() -> !text(a, R.id.lastupdate).equals("In progress..."));
            // The new stamp must be under a minute old and be shown through Date.toLocaleString.
            java.util.Date updated = Allin1Calc.currencyConverter.getLastUpdateTime();
            assertTrue(System.currentTimeMillis() - updated.getTime() < 60000);
            assertEquals(updated.toLocaleString(), text(a, R.id.lastupdate));
            // The new factor reaches SQLite and the conversions: 10 USD × 0.5 = 5 GBP.
            assertEquals(0.5, stored(a).get("GBP"), 0);
            press(a, R.id.button1C, R.id.button0C);
            assertEquals("5", text(a, R.id.resultCurrency));

            // As in a new process: the list is read back from SQLite, and the fresh stamp means
            // no request (one would hang on the pipe and show "In progress...").
            Allin1Calc.currencyConverter = null;
            Allin1Calc again = open(R.id.nav_currency_conversion);
            // The pause gives any update that starts by mistake time to change the label before it
            // is checked.
            Thread.sleep(500);
            idle();
            assertEquals(updated.toLocaleString(), text(again, R.id.lastupdate));
            press(again, R.id.button1C, R.id.button0C);
            assertEquals("5", text(again, R.id.resultCurrency));
        } finally {
            // Opening the pipe read-write does not block, and closing it gives any reader still
            // waiting an end of file, so the server can stop and the files can be deleted.
            new RandomAccessFile(feed.toFile(), "rw").close(); // frees a request still waiting
            server.stop(0);
            Files.delete(feed);
            Files.delete(feed.getParent());
            restore("http.proxyHost", host);
            restore("http.proxyPort", port);
        }
    }

    @Test
    public void parseRatesKeepsMissingIgnoresUnknownAndSkipsBrokenDocuments() {
        Allin1Calc a = open(R.id.nav_currency_conversion);
        CurrencyRates rates = Allin1Calc.currencyConverter;
        // GBP is in the list and gets the new rate; XYZ is not and must not be added.
        rates.parseRates(xml("<currencies><currency code=\"GBP\" factor=\"0.5\"/>"
                + "<currency code=\"XYZ\" factor=\"9\"/></currencies>"));
        Map<String, Double> table = stored(a);
        assertEquals(0.5, table.get("GBP"), 0);
        // EUR keeps its seeded rate because the document leaves it out.
        assertEquals(0.7841595428, table.get("EUR"), 0);
        assertFalse(table.containsKey("XYZ"));
        assertEquals(85, table.size());
        assertEquals(table, shown());

        // A truncated document must change nothing: GBP stays 0.5 rather than taking the 0.7 read
        // before the break, so rates are applied only once the whole document has parsed.
        rates.parseRates(xml("<currencies><currency code=\"GBP\" factor=\"0.7\"/><currency code="));
        assertEquals(0.5, stored(a).get("GBP"), 0);
        assertEquals(table, stored(a));
        assertEquals(table, shown());
    }

    /**
     * Builds a fresh activity through its full lifecycle, switches page by calling the navigation
     * handler directly with the menu item, then drains the looper so inflation and listener setup
     * have run.
     */
    private static Allin1Calc open(int navItem) {
        Allin1Calc a = Robolectric.buildActivity(Allin1Calc.class).setup().get();
        NavigationView nav = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(nav.getMenu().findItem(navItem));
        idle();
        return a;
    }

    /**
     * Runs everything posted to the main looper; otherwise Robolectric leaves posted work pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks each id in order and drains the looper only after the last click.
     */
    private static void press(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String selected(Activity a, int id) {
        return ((Spinner) a.findViewById(id)).getSelectedItem().toString();
    }

    /** Taps the result field and picks Copy in its dialog; returns the clipboard text. */
    private static String copy(Activity a, int resultId) {
        // The dialog's first item is Copy, and it puts the result text on the clipboard.
        a.findViewById(resultId).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return a.getSystemService(ClipboardManager.class).getText().toString();
    }

    /**
     * Reads the currency table, taking column 1 as the code and column 3 as the rate.
     */
    private static Map<String, Double> stored(Activity a) {
        Map<String, Double> rates = new HashMap<>();
        CurrencyDbAdapter db = new CurrencyDbAdapter(a).open();
        try (Cursor c = db.queryCurrencies()) {
            while (c.moveToNext()) rates.put(c.getString(1), c.getDouble(3));
        } finally {
            db.close();
        }
        return rates;
    }

    /**
     * Maps the in-memory list by code, in the same shape as stored, so the two can be compared.
     */
    private static Map<String, Double> shown() {
        Map<String, Double> rates = new HashMap<>();
        for (CurrencyItem item : Allin1Calc.currencyConverter.currencies) rates.put(item.code, item.rate);
        return rates;
    }

    private static ByteArrayInputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    /**
     * Polls every 20 ms, draining the looper each round so results posted from background work get
     * applied, and fails once 10 seconds have passed.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    /**
     * A null value means the property was unset before the test, so it is cleared rather than set.
     */
    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }
}
