/*
 * Keeps a list of currencies with rates against a US dollar base of 1.0, and converts amounts
 * between any two of them. The constructor loads the list from the currency database, or seeds it
 * with a built-in table the first time, and then starts a background thread. Every 30 minutes that
 * thread checks whether 24 hours have passed since the last successful update stored in the
 * activity's preferences. When they have, it downloads an XML rate feed, parses it with
 * CurrencyXmlHandler, copies the new rates into the shared list and the database, and records the
 * time. The thread raises the public updating flag around each download and posts
 * Allin1Calc.updateCurrencyStatusTask to the handler so the UI can show progress.
 */
package com.selvilor.allin1calcfree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import preferences.CurrencyDbAdapter;

public class CurrencyRates {
	
	/**
	 * Filled in database row order, or in default-table order on first run; parseRates later
	 * overwrites the rate fields of these same objects from the background thread.
	 */
	public final ArrayList<CurrencyItem> currencies = new ArrayList<CurrencyItem>();
	private CurrencyDbAdapter database = null;
	private SharedPreferences preferences = null;
	/**
	 * Preference key for the time of the last successful update, in milliseconds since the epoch;
	 * when it is missing the value reads as 0, so the first check always downloads.
	 */
	private final String lastUpdateKey = "lastUpdateTime";
	/**
	 * Used only to post Allin1Calc.updateCurrencyStatusTask when the updating flag changes.
	 */
	private Handler handler = null;
	/**
	 * True while a download is running. Each change is followed by posting Allin1Calc.updateCurrencyStatusTask
	 * to the handler so the UI can reflect it.
	 */
	public Boolean updating = false;
	
	/**
	 * The list must be filled before the update thread starts, because parseRates walks it. Any
	 * exception while opening or reading the database is swallowed, and the list keeps whatever
	 * rows were read before it.
	 */
	CurrencyRates(Activity parent, Handler handler) {
		this.handler = handler;
		preferences = parent.getPreferences(Activity.MODE_PRIVATE);

		database = new CurrencyDbAdapter(parent);
		try {
			database.open();
			try {
				Cursor c = database.queryCurrencies();
				while (c.moveToNext()) {
					// Cursor columns 1, 2 and 3 are read as code, name and rate.
					CurrencyItem item = new CurrencyItem(c.getString(1), c.getString(2), c.getDouble(3));
					currencies.add(item);
				}
				c.close();
				// The defaults are written while the database is still open, before the finally
				// block closes it; they are seeded only when the table gave no rows.
				if (currencies.size() == 0) {
					populateDefaults(database);
				}
			} catch (Exception ex) {
			} finally {
				try {
					database.close();
				} catch (Exception ex) {
				}
			}
		} catch (Exception ex) {
		}
		
		// The loop in updateTask has no exit, so each CurrencyRates instance starts its own thread
		// that runs for the life of the process.
		Thread thread = new Thread(updateTask);
		thread.start();
	}

	Runnable updateTask = new Runnable() {
	    final String url = "http://www.currency-data.example/Data/Currencies.xml";

	    public void run() {
			Response response = null;
			while (true) {
				try {
					// The time is re-read on every pass, so a successful update holds off
					// downloads for a day. Example: 25 hours since the last update gives a
					// difference of 90,000,000 ms, which is at least 86,400,000, so a download
					// starts.
					Date lastUpdate = new Date(preferences.getLong(lastUpdateKey, 0));
					long updateDiff = System.currentTimeMillis() - lastUpdate.getTime();
					// Update every 24 hours (86400000 ms)
					if (updateDiff >= 86400000) {
						// The flag is set and the status task is posted before the blocking
						// network call, so the UI can show progress while the download runs.
						updating = true;
						handler.post(Allin1Calc.updateCurrencyStatusTask);
						Request req = new Request.Builder()
							.url(url)
							.build();
						OkHttpClient cli = new OkHttpClient();
						// OkHttp's execute blocks this background thread until the response
						// headers arrive or an IOException is thrown.
						response = cli.newCall(req).execute();
						// The timestamp depends on both the HTTP status and parseRates returning
						// true, so a feed that fails to parse counts as a failed update.
						if(response.isSuccessful() && response.body().byteStream() != null
								&& parseRates(response.body().byteStream())) {
							SharedPreferences.Editor editor = preferences.edit(); 
							// Stored only after a successful response whose rates were applied, so
							// a failed update is tried again at the next 30-minute check rather
							// than a day later.
							editor.putLong(lastUpdateKey, System.currentTimeMillis()); 
							editor.commit(); 
						}
					}
				} catch (IOException e) {
					// Errors are only printed; the loop goes on and still sleeps before the next
					// check.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closing the response releases its connection; any error while closing is
					// ignored.
					try { if (response != null) response.close(); } catch (Exception ex) {}
					// Resetting only when the flag was set means that passes which skip the
					// download post nothing to the UI.
					if (updating) {
						updating = false;
						handler.post(Allin1Calc.updateCurrencyStatusTask);
					}
				}
				try {
					// A 30-minute sleep against a 24-hour threshold gives about 48 quiet checks
					// after each success. An interrupt is only printed and does not stop the loop.
					Thread.sleep(1800000); // Check every 30 mins
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
	    }
	};

	
	/**
	 * Clears the list, fills it with a fixed table of rates against USD = 1.0, then inserts each
	 * entry in list order. The caller must already have the database open.
	 */
	private void populateDefaults(CurrencyDbAdapter database) {
		currencies.clear();
		// Populate default currencies
		currencies.add(new CurrencyItem("USD", "US Dollars", 1.0));
		currencies.add(new CurrencyItem("GBP","UK Pounds",0.6986866634));
		currencies.add(new CurrencyItem("EUR","Euro",0.7841595428));
		currencies.add(new CurrencyItem("CAD","Canada Dollars",1.2484616778));
		currencies.add(new CurrencyItem("AUD","Australia Dollars",1.5351352727));
		currencies.add(new CurrencyItem("JPY","Japan Yen",98.3691448546));
		currencies.add(new CurrencyItem("INR","India Rupees",50.489749224));
		currencies.add(new CurrencyItem("NZD","New Zealand Dollars",1.9599030238));
		currencies.add(new CurrencyItem("CHF","Switzerland Francs",1.1649088098));
		currencies.add(new CurrencyItem("ZAR","South Africa Rand",9.8934536925));
		currencies.add(new CurrencyItem("AFN","Afghanistan Afghanis",47.318974429));
		currencies.add(new CurrencyItem("ALL","Albania Leke",101.483));
		currencies.add(new CurrencyItem("DZD","Algeria Dinars",71.9899974798));
		currencies.add(new CurrencyItem("ARS","Argentina Pesos",3.5613907921));
		currencies.add(new CurrencyItem("BSD","Bahamas Dollars",1.0));
		currencies.add(new CurrencyItem("BHD","Bahrain Dinars",0.3769600093));
		currencies.add(new CurrencyItem("BDT","Bangladesh Taka",68.0999984741));
		currencies.add(new CurrencyItem("BBD","Barbados Dollars",2.0));
		currencies.add(new CurrencyItem("BMD","Bermuda Dollars",1.0));
		currencies.add(new CurrencyItem("BRL","Brazil Reais",2.3544999217));
		currencies.add(new CurrencyItem("BGN","Bulgaria Leva",1.5336199376));
		currencies.add(new CurrencyItem("XOF","CFA Francs BCEAO",514.3749412486));
		currencies.add(new CurrencyItem("XAF","CFA Francs BEAC",514.3749412486));
		currencies.add(new CurrencyItem("XPF","CFP Francs",93.575124445));
		currencies.add(new CurrencyItem("CLP","Chile Pesos",597.5764229666));
		currencies.add(new CurrencyItem("CNY","China Yuan Renminbi",6.837100029));
		currencies.add(new CurrencyItem("COP","Colombia Pesos",2550.5));
		currencies.add(new CurrencyItem("CRC","Costa Rica Colones",557.145));
		currencies.add(new CurrencyItem("HRK","Croatia Kuna",5.7563361849));
		currencies.add(new CurrencyItem("CYP","Cyprus Pounds",0.4589481923));
		currencies.add(new CurrencyItem("CZK","Czech Republic Koruny",22.1006846624));
		currencies.add(new CurrencyItem("DKK","Denmark Kroner",5.8423936143));
		currencies.add(new CurrencyItem("DOP","Dominican Republic Pesos",35.65));
		currencies.add(new CurrencyItem("XCD","East Caribbean Dollars",2.6199998856));
		currencies.add(new CurrencyItem("EGP","Egypt Pounds",5.6056344671));
		currencies.add(new CurrencyItem("EEK","Estonia Krooni",12.2694620695));
		currencies.add(new CurrencyItem("FJD","Fiji Dollars",1.8648999929));
		currencies.add(new CurrencyItem("XAU","Gold Ounces",0.0010593204));
		currencies.add(new CurrencyItem("HKD","Hong Kong Dollars",7.7538));
		currencies.add(new CurrencyItem("HUF","Hungary Forint",236.0381346433
));
		currencies.add(new CurrencyItem("ISK","Iceland Kronur",112.3819725079));
		currencies.add(new CurrencyItem("XDR","IMF Special Drawing Rights",0.678696011));
		currencies.add(new CurrencyItem("IDR","Indonesia Rupiahs",12033.1753157258));
		currencies.add(new CurrencyItem("IRR","Iran Rials",9679.0));
		currencies.add(new CurrencyItem("IQD","Iraq Dinars",1147.5999755859));
		currencies.add(new CurrencyItem("ILS","Israel New Shekels",4.1866255991));
		currencies.add(new CurrencyItem("JMD","Jamaica Dollars",88.0282685512));
		currencies.add(new CurrencyItem("JOD","Jordan Dinars",0.7090699947));
		currencies.add(new CurrencyItem("KZT","Kazakhstan Tenge",149.9993209751));
		currencies.add(new CurrencyItem("KES","Kenya Shillings",79.5));
		currencies.add(new CurrencyItem("KWD","Kuwait Dinars",0.29351));
		currencies.add(new CurrencyItem("LBP","Lebanon Pounds",1501.0));
		currencies.add(new CurrencyItem("MYR","Malaysia Ringgits",3.6739860219));
		currencies.add(new CurrencyItem("MTL","Malta Liri",0.3366396917));
		currencies.add(new CurrencyItem("MUR","Mauritius Rupees",34.2583689821));
		currencies.add(new CurrencyItem("MXN","Mexico Pesos",14.9694597771));
		currencies.add(new CurrencyItem("MAD","Morocco Dirhams",8.6688571719));
		currencies.add(new CurrencyItem("NGN","Nigeria Nairas",147.0500030518));
		currencies.add(new CurrencyItem("NOK","Norway Kroner",6.9369585869));
		currencies.add(new CurrencyItem("OMR","Oman Rials",0.3849599957));
		currencies.add(new CurrencyItem("PKR","Pakistan Rupees",79.8800048828));
		currencies.add(new CurrencyItem("XPD","Palladium Ounces",0.0051020408));
		currencies.add(new CurrencyItem("PEN","Peru Nuevos Soles",3.2750000954));
		currencies.add(new CurrencyItem("PHP","Philippines Pesos",48.4274761383));
		currencies.add(new CurrencyItem("XPT","Platinum Ounces",0.0009496678));
		currencies.add(new CurrencyItem("PLN","Poland Zlotych",3.6972334604));
		currencies.add(new CurrencyItem("QAR","Qatar Riyals",3.6415998936));
		currencies.add(new CurrencyItem("RON","Romania New Lei",3.3576186823));
		currencies.add(new CurrencyItem("RUB","Russia Rubles",35.6529998779));
		currencies.add(new CurrencyItem("SAR","Saudi Arabia Riyals",3.7447800697));
		currencies.add(new CurrencyItem("XAG","Silver Ounces",0.0759705077));
		currencies.add(new CurrencyItem("SGD","Singapore Dollars",1.5381016));
		currencies.add(new CurrencyItem("KRW","South Korea Won",1514.3202388007));
		currencies.add(new CurrencyItem("LKR","Sri Lanka Rupees",115.2266419981));
		currencies.add(new CurrencyItem("SDG","Sudan Pounds",2.27635));
		currencies.add(new CurrencyItem("SEK","Sweden Kronor",8.9709303515));
		currencies.add(new CurrencyItem("TWD","Taiwan New Dollars",34.8899993896));
		currencies.add(new CurrencyItem("THB","Thailand Baht",35.9548230618));
		currencies.add(new CurrencyItem("TTD","Trinidad and Tobago Dollars",6.2257010932));
		currencies.add(new CurrencyItem("TND","Tunisia Dinars",1.4449999705));
		currencies.add(new CurrencyItem("TRY","Turkey Lira",1.6890543988));
		currencies.add(new CurrencyItem("AED","United Arab Emirates Dirhams",3.6730999947));
		currencies.add(new CurrencyItem("VEF","Venezuela Bolivares Fuertes",2.15));
		currencies.add(new CurrencyItem("VND","Vietnam Dong",17435.0));
		currencies.add(new CurrencyItem("ZMK","Zambia Kwacha",5590.0));		
		
		// insert the above list into the db for later use
		for(int i=0; i < currencies.size(); i++) {
			CurrencyItem item = currencies.get(i);
			database.insertCurrency(item.code, item.name, item.rate);
		}
	}
		
	/**
	 * Divides by the source rate to reach the base, then multiplies by the target rate. Example:
	 * 100 GBP to EUR is 100 / 0.6986866634 ≈ 143.13, then × 0.7841595428 ≈ 112.23. A null amount
	 * returns 0.0; a source rate of 0 gives an infinite or NaN result under double arithmetic.
	 */
	public Double convert(Double amount, CurrencyItem fromItem, CurrencyItem toItem) {
		// Convert incoming amount to base (USD) using the fromItem rate
		Double result = 0.0;
		if (amount != null) {
			Double initialConversion = amount / fromItem.rate;
			result = initialConversion * toItem.rate;
		}
		return result;
	}
	

	/**
	 * Copies downloaded rates onto matching items and saves each to the database. Codes absent
	 * from the feed keep their old rate; feed codes not in the list are ignored. Any exception
	 * ends the update and returns false, so the caller keeps the old update time.
	 */
	boolean parseRates(InputStream file) {
		// The whole document is parsed before the list is touched, so a malformed feed, or a
		// factor that is not a number, throws here and leaves every rate unchanged.
		try {
			// Create a new SAX parser factory.
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// CurrencyXmlHandler matches on localName, which only a namespace-aware parser fills.
			spf.setNamespaceAware(true);
			// Create a new SAX parser.
			SAXParser sp = spf.newSAXParser();
			// Get the encapsulated SAX XML reader.
			XMLReader xr = sp.getXMLReader();
			// Don't resolve external entities in the downloaded document
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ex) {
				// Feature not supported by this parser
			}
			// Set the content handler of the XML reader.
			CurrencyXmlHandler parser = new CurrencyXmlHandler();
			xr.setContentHandler(parser);
			xr.parse(new InputSource(file));
			
			// The database opened in the constructor was closed there, so it is reopened for these
			// updates.
			database.open();
			for(int i=0; i < currencies.size(); i++) {
				CurrencyItem item = currencies.get(i);
				// Codes are matched by exact, case-sensitive string keys in the handler's
				// Hashtable.
				if (parser.rates.containsKey(item.code)) {
					// The rate is changed in place on the shared item, so readers of the list see
					// the new value without reloading it.
					item.rate = parser.rates.get(item.code).rate;
					database.updateCurrency(item.code, item.name, item.rate);
				}
			}
			database.close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Returns the epoch date (time 0) if no update has ever succeeded.
	 */
	public Date getLastUpdateTime() {
		return new Date(preferences.getLong(lastUpdateKey, 0));
	}
}
