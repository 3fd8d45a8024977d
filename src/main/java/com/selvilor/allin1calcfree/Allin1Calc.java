package com.selvilor.allin1calcfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.icu.text.DecimalFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.security.InvalidParameterException;
import java.util.Hashtable;

/**
 * Acts as its own gesture listener, where only onScroll does any work, and as the navigation
 * drawer's item listener.
 */
public class Allin1Calc extends AppCompatActivity implements GestureDetector.OnGestureListener,
		NavigationView.OnNavigationItemSelectedListener {
	
	/**
	 * Becomes true in onScroll once a horizontal drag passes scrollThreshold. While it is set,
	 * onKeyPressed drops every key, so a swipe that started on a button does not also press it. It
	 * is static so the static resetDragFlagsTask can clear it.
	 */
	private static boolean dragActive = false;
	/**
	 * Set by the first onScroll event of a gesture. From then on, distances are added to
	 * scrollDistance instead of replacing it, until a finger lift clears the flag.
	 */
	private static boolean dragStarted = false;
	/**
	 * When true, formatNumber sends every decimal value to formatScientific. It is toggled by
	 * toggleScientificFormat and carried across recreation under the key displayScientific.
	 */
	public static boolean scientificDisplay = false;
	private static boolean tempFeedback = false;
	private static boolean tempDigitGrouping = false;
	/**
	 * Loaded from the buttonFeedback preference (default true) at start and again after the
	 * settings screen returns; vibrateFeedback does nothing while it is false.
	 */
	private static boolean buttonFeedback = false;
	/**
	 * Loaded from the digitGrouping preference (default true) and passed to setGroupingUsed
	 * wherever a DecimalFormat builds display or result text, so 1234 shows as 1,234 only while it
	 * is on.
	 */
	private static boolean digitGrouping = false;
	private static boolean orgDigitGrouping = false;
	
	/**
	 * Main display. setDisplayText writes it together with displayValue, and the swap methods do
	 * the same inline, so the two always hold the same text.
	 */
	EditText displayField;
	EditText unitsResultField;
	EditText currencyResultField;
	TextView memoryIndicator;
	TextView angleUnitsLabel;
	TextView baseLabel;
	/**
	 * Created the first time the units panel is bound and kept for later binds; its categories
	 * list feeds the category spinner.
	 */
	UnitCatalog unitConverter;
	Spinner unitCategorySpinner;
	Spinner fromUnitSpinner;
	Spinner toUnitSpinner;
	Spinner fromCurrencySpinner;
	Spinner toCurrencySpinner;
	/**
	 * False until the category spinner first reports a selection. Only that first report restores
	 * the saved from and to unit positions, so later category changes do not apply positions saved
	 * for another category.
	 */
	private boolean unitSpinnersReady;
	private Vibrator vibrator;
	/**
	 * Boxed flag set in setupLayout before any panel is built. initCalculator and every bind
	 * method unbox it, so calling them before setupLayout would throw.
	 */
	protected Boolean portrait;
	private DrawerLayout drawerLayout;
	/**
	 * Static so the static updateCurrencyStatus can write to it; assigned when the currency panel
	 * is bound.
	 */
	static TextView lastUpdateView;
	/**
	 * Locale decimal symbol taken from a default DecimalFormat, for example ',' in many European
	 * locales. It is kept as a String for contains() checks, while parseInput uses its first char.
	 */
	private String decimalSeparator;
	/**
	 * Locale grouping symbol. parseInput strips it before parsing, so a grouped display such as
	 * 12,345 parses as 12345.
	 */
	private char groupingSeparator;
	GestureDetector gestureDetector;
	/**
	 * Page shown when no CurrentHomePage preference exists; 0 is the basic panel, the first page
	 * added in initCalculator.
	 */
	private final int initialIndex = 0;
	/**
	 * Running total of onScroll distanceX values until the drag becomes active. With the threshold
	 * of 80, scrolls of 30, 30 and 30 pixels start the drag on the third event, with a total of
	 * 90.
	 */
	private float scrollDistance = 0;
	/**
	 * Pixels of accumulated horizontal scroll needed before the view starts to follow the finger;
	 * smaller movements stay ordinary taps on the buttons.
	 */
	private final double scrollThreshold = 80;
	/**
	 * True when the next digit should replace the display rather than append to it. It is set
	 * after =, after non-terminal operators and after an error, and cleared once typing starts.
	 */
	private boolean startNewNumber = true;
	/**
	 * True when the display holds a number that was typed, pasted or swapped in and that the
	 * engine has not yet received. = and operators feed the display value to the engine only while
	 * this is set; otherwise they work on the engine's own current value, and the conversion pages
	 * convert that value instead of the display text.
	 */
	private boolean newNumberAdded = true;
	private Calculator calcEngine = null;
	/**
	 * Operator prototypes keyed by the label strings the buttons send. registerOperations fills
	 * it, and handleInput works on the result of clone() on each press instead of the registered
	 * instance.
	 */
	private Hashtable<String, Operator> operations = new Hashtable<String, Operator>();
	private PageSwitcher pagerController = null;
	/**
	 * Fetched lazily. applyTheme, setupLayout and initCalculator each check for null because any
	 * of them may be the first to need it.
	 */
	SharedPreferences prefs = null;
	/**
	 * Set by the unit spinners' listeners; a unit conversion runs only once both ends are
	 * non-null.
	 */
	private UnitEntry fromUnit = null;
	private UnitEntry toUnit = null;
	/**
	 * Set by the currency spinners' listeners; a currency conversion runs only once both ends are
	 * non-null.
	 */
	private CurrencyItem fromCurrency = null;
	private CurrencyItem toCurrency = null;
	/**
	 * Static, so it is created once with the first activity and its uiHandler, and later instances
	 * reuse it after recreation.
	 */
	static CurrencyRates currencyConverter;
	/**
	 * -1 matches no style, so the first applyTheme call always applies a theme and reports a
	 * change.
	 */
	private int themeId = -1;
	/**
	 * Kept current by the drawer listener added in setupLayout. onScroll ignores drags unless this
	 * is STATE_IDLE, so dragging the drawer does not also move the pages.
	 */
	private int drawerState = DrawerLayout.STATE_IDLE;
	/**
	 * Text copy of the display that handleInput, parseInput and the dot and Exp handlers inspect
	 * instead of reading the EditText.
	 */
	String displayValue = "";

	/**
	 * Static, set by the category spinner. The from and to listeners index its units list by
	 * spinner position, so it must be set before they fire.
	 */
	private static UnitCategory selectedUnitCategory;
	
	/**
	 * Set in setupLayout to the smaller screen dimension in portrait and the larger in landscape,
	 * which in both cases is the current width: 1080 for a 1080x1920 screen held upright, 1920
	 * once it is turned. It serves as the page width for swiping and as the base for every button
	 * width.
	 */
	public static int shortSide;
	public static int longSide;
	
	/**
	 * Static context set in initCalculator, used by the spinner adapters and by
	 * showDecimalWarning.
	 */
	public static Context appContext;
	
	/**
	 * Created together with the activity on the main thread. It carries the delayed drag-flag
	 * reset and is handed to CurrencyRates.
	 */
	final Handler uiHandler = new Handler();

	abstract class ViewConfigurer {
		abstract void configure(View view);
	}

	/**
	 * Click listener whose subclasses forward each click to one of the on...Click methods below.
	 */
	abstract class ViewClickHandler implements OnClickListener {
		public void onClick(View v) {
			handleClick(v);
		}

		abstract void handleClick(View v);
	}

	/**
	 * The forwarders' targets: each presses the key whose label the clicked view carries as its tag.
	 * The label is interned because handleInput compares labels by reference.
	 */
	void onKeyClick(View v) {
		onKeyPressed(((String) v.getTag()).intern(), "");
	}

	/**
	 * The mode, memory, constant, conversion and function forwards all end in onKeyClick, so only
	 * the tag label decides what a click does.
	 */
	void onModeClick(View v) {
		onKeyClick(v);
	}

	void onMemoryClick(View v) {
		onKeyClick(v);
	}

	void onConstantClick(View v) {
		onKeyClick(v);
	}

	void onConversionClick(View v) {
		onKeyClick(v);
	}

	void onFunctionClick(View v) {
		onKeyClick(v);
	}

	/**
	 * Static wrapper around updateCurrencyStatus, in a form that can be posted to a Handler
	 * without holding an activity instance.
	 */
	static final Runnable updateCurrencyStatusTask = new Runnable() {
		public void run() {
			updateCurrencyStatus();
		}
	};

	/**
	 * Posted 300 ms after a lift that moves to another page. The delay keeps dragActive set long
	 * enough that a click from the same lift is still dropped by onKeyPressed.
	 */
	static final Runnable resetDragFlagsTask = new Runnable() {
		public void run() {
			dragActive = false;
			dragStarted = false;
		}
	};

	/**
	 * Adds no items of its own; returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// IDs 1 to 6 select pages 0 to 5 in the order the pages were added, and 7 opens settings;
		// any other ID only reaches the superclass.
		case 1:
			pagerController.setCurrentPage(0);
			break;
		case 2:
			pagerController.setCurrentPage(1);
			break;
		case 3:
			pagerController.setCurrentPage(2);
			break;
		case 4:
			pagerController.setCurrentPage(3);
			break;
		case 5:
			pagerController.setCurrentPage(4);
			break;
		case 6:
			pagerController.setCurrentPage(5);
			break;
		case 7:
			openSettings();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Drawer entries map to the page indexes fixed by the order in initCalculator: basic 0,
		// trigonometry 1, constants 2, base conversion 3, units 4, currency 5.
		int id = item.getItemId();
		if(id == R.id.nav_basic) {
			pagerController.setCurrentPage(0);
		} else if(id == R.id.nav_trigonometry) {
			pagerController.setCurrentPage(1);
		} else if(id == R.id.nav_unit_conversion) {
			pagerController.setCurrentPage(4);
		} else if(id == R.id.nav_currency_conversion) {
			pagerController.setCurrentPage(5);
		} else if(id == R.id.nav_base_conversion) {
			pagerController.setCurrentPage(3);
		} else if(id == R.id.nav_constants) {
			pagerController.setCurrentPage(2);
		} else if(id == R.id.nav_settings) {
			openSettings();
		}
		// The drawer closes after every selection, settings included.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	private void openSettings() {
		Intent settingsActivity = new Intent(this, Settings.class);
		// Request code 0 is the one onActivityResult reacts to by reloading the preferences.
		startActivityForResult(settingsActivity, 0);
	}

	/**
	 * Builds the engine from saved preferences, wires the display, creates the six pages,
	 * registers the operators, restores the last page, shows a one-time dialog, and reads the
	 * feedback, grouping and locale separator settings. It relies on portrait and shortSide having
	 * been set by setupLayout.
	 */
	protected void initCalculator() {
		try {
			this.calcEngine = new Calculator(getPreferences(MODE_PRIVATE));
			
			// Initialize the Display View
			this.displayField = (EditText) findViewById(R.id.display);
			this.displayField.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// A display that starts with Press opens the ACTION_VIEW intent below and
					// shows any failure in the display; any other text opens the copy/paste dialog
					// 5.
					if(displayField.getText().toString().startsWith("Press")) {
						try {
					        Uri uri = Uri.parse("market://search?q=pname:com.selvilor.allin1calc");
					        startActivity(new Intent(Intent.ACTION_VIEW, uri));
						} catch(Exception ex) {
							displayField.setText("Error: " + ex.getMessage());
						}
					} else {
						showDialog(5);
					}

				}
			});

			if (this.portrait) {
				// The font scales with screen width in portrait only, so a 1080-pixel width gives
				// text of about 82 px; landscape keeps the layout's size.
				float textSize = 0.075925924f * shortSide;
				this.displayField.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						textSize);
			}
			
			// Initialize the memory indicator view
			this.memoryIndicator = (TextView) findViewById(R.id.memory);
			// The indicator stays blank unless the engine loaded with memory occupied.
			if (calcEngine.memOccupied) {
				this.memoryIndicator.setText("M");
			}

			// Initialize the angle units label and numbers base label
			this.angleUnitsLabel = (TextView) findViewById(R.id.angleunits);
			this.baseLabel = (TextView) findViewById(R.id.base);

			// Display and engine both start cleared. The next digit replaces this 0 because
			// startNewNumber starts out true.
			this.setDisplayText("0");

			this.calcEngine.resetState();
			// The detector calls back into this activity; only onScroll does work, fed from
			// dispatchTouchEvent.
			gestureDetector = new GestureDetector(this);
			ViewGroup mainView = (ViewGroup) findViewById(R.id.main);
			
			// The page width is shortSide, the same value dispatchTouchEvent and onScroll use to
			// snap and clamp the scroll.
			pagerController = new PageSwitcher(mainView, this, shortSide);

			// Pages are added in a fixed order, and their positions serve as IDs elsewhere: 0
			// basic, 1 trigonometry, 2 constants, 3 base conversion, 4 units, 5 currency. Each
			// page picks a portrait or landscape layout.
			int baseGenericResourceFile = this.portrait ? R.layout.basic_generic
					: R.layout.basic_generic_l;
			this.pagerController.pages.add(new LayoutInserter(new BasicPanelBinder(this),
					baseGenericResourceFile, this, mainView, true, null));
			
			int trigonometryGenericResourceFile = this.portrait ? R.layout.trigonometry_generic
					: R.layout.trigonometry_generic_l;
			this.pagerController.pages.add(new LayoutInserter(new TrigonometryPanelBinder(this),
					trigonometryGenericResourceFile,
					this, mainView, false, null));

			int constantsGenericResourceFile = this.portrait ? R.layout.constants_generic
					: R.layout.constants_generic_l;
			this.pagerController.pages.add(new LayoutInserter(new ConstantsPanelBinder(this),
					constantsGenericResourceFile,
					this, mainView, false, null));

			int baseconversionGenericResourceFile = this.portrait ? R.layout.baseconversion_generic
					: R.layout.baseconversion_generic_l;
			this.pagerController.pages.add(new LayoutInserter(new BaseConversionPanelBinder(this),
					baseconversionGenericResourceFile,
					this, mainView, true, null));

			int unitconversionGenericResourceFile = this.portrait ? R.layout.unitconversion_generic
					: R.layout.unitconversion_generic_l;
			this.pagerController.pages.add(new LayoutInserter(new UnitConversionPanelBinder(this),
					unitconversionGenericResourceFile,
					this, mainView, true, new Callback() {

						@Override
						void run() {
							// The callback recomputes the units result, but only once both
							// spinners have produced a unit, because the conversion needs both.
							if (fromUnit != null && toUnit != null) {
								updateUnitsResult();
							}
						}

					}));

			int currencyconversionGenericResourceFile = this.portrait ? R.layout.currencyconversion_generic
					: R.layout.currencyconversion_generic_l;
			this.pagerController.pages.add(new LayoutInserter(new CurrencyConversionPanelBinder(this),
					currencyconversionGenericResourceFile,
					this, mainView, true, new Callback() {

						@Override
						void run() {
							// Same guard for currencies: no conversion until both spinners have
							// produced a currency.
							if (fromCurrency != null && toCurrency != null) {
								updateCurrencyResult();
							}
						}
					}));

			appContext = this;
			// Vibrator used by vibrateFeedback for key feedback.
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			
			// Must come before any key press, since handleInput looks up every non-digit label in
			// this table.
			this.registerOperations();
			if(prefs == null)
				prefs = getPreferences(MODE_PRIVATE);
			// Show the last used home page
			this.pagerController.setIndexSilently(prefs.getInt("CurrentHomePage", initialIndex));
			// The saved page index is set silently first, then the views are refreshed and that
			// page is shown.
			pagerController.refreshViews();
			pagerController.showCurrentPage();

			// A first launch shows the swipe hint (dialog 4) and clears both flags, so the update
			// notice is not shown as well. Otherwise the update notice (dialog 8) appears once and
			// then its flag is cleared.
			if(prefs.getBoolean("showSwipeHint", true)) {
				showDialog(4);

				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("showSwipeHint", false);
				editor.putBoolean("showV2Message", false);
				// Commit the changes
				editor.commit();
			} else if(prefs.getBoolean("showV2Message", true)) {
				showDialog(8);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("showV2Message", false);
				editor.commit();
			}
			
			buttonFeedback = prefs.getBoolean("buttonFeedback", true);
			digitGrouping = prefs.getBoolean("digitGrouping", true);
			// Stored as a string preference, for example the default "20", and parsed to the long
			// that vibrate() takes as milliseconds.
			vibrationStrength = Long.parseLong(prefs.getString("vibrationStrength", "20"));

			// Separators come from the default locale: in a German locale the decimal is ',' and
			// the grouping '.', so 1234.5 is typed and shown as 1.234,5.
			DecimalFormat df = new DecimalFormat();
			decimalSeparator = String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator());
			groupingSeparator = df.getDecimalFormatSymbols().getGroupingSeparator();

		} catch (Exception ex) {
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {

		// Every touch reaches the gesture detector first, and normal dispatch runs only if the
		// detector did not consume it. Since onScroll returns false, a drag does not by itself
		// stop buttons from receiving the touch.
		boolean ret = gestureDetector.onTouchEvent(e);
		if (!ret)
			ret = super.dispatchTouchEvent(e);

		final ViewGroup view = (ViewGroup) findViewById(R.id.main);

		// On lift the offset snaps to the nearest of 0, shortSide and 2*shortSide. With shortSide
		// 1080, scrollX 300 goes to the previous page, 1500 springs back to 1080, and 1700 goes to
		// the next page. A plain tap leaves scrollX at 1080, so it takes the spring-back branch
		// and clears the drag flags at once.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			int first = 0;
			int second = shortSide;
			int third = shortSide * 2;

			int scrollX = view.getScrollX();

			int p0 = Math.abs(scrollX - first);
			int p1 = Math.abs(scrollX - second);
			int p2 = Math.abs(scrollX - third);

			if (p0 < p1) {
				uiHandler.postDelayed(resetDragFlagsTask, 300);
				if (p0 < p2) {
					this.pagerController.previousPage();
					return ret;
				}
			} else {
				if (p1 < p2) {
					// Springing back resets the flags immediately, so the next key press works
					// without waiting.
					view.scrollTo(shortSide, 0);
					dragActive = false;
					dragStarted = false;
					return ret;
				} else {
					uiHandler.postDelayed(resetDragFlagsTask, 300);
				}
			}

			// Reached only when the right-hand position is nearest; the flags clear 300 ms later
			// through the posted task.
			this.pagerController.nextPage();
		}
		return ret;
	}

	@Override
	public SharedPreferences getPreferences(int mode) {
		// Routes every getPreferences call, including this class's own, to one named shared file
		// instead of the per-activity default; the mode is passed through unchanged.
		return getSharedPreferences("com.selvilor.allin1calcfree_preferences", mode);
	}

	protected void setupLayout() {
        // Works out orientation and screen sides, sets the theme and content view, wires the
        // toolbar and drawer, and then calls initCalculator. onCreate calls it once per activity
        // instance.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
		
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        Configuration config = getResources().getConfiguration();
        this.portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;

        if (this.portrait) {
            shortSide = Math.min(displayHeight, displayWidth);
            longSide = Math.max(displayHeight, displayWidth);
        } else {
            shortSide = Math.max(displayHeight, displayWidth);
            longSide = Math.min(displayHeight, displayWidth);
        }

		// The theme must be set before the layout is inflated, and the layout before the toolbar
		// and drawer lookups below. initCalculator runs last because it reads portrait, shortSide
		// and prefs, which are set here.
		applyTheme();
		setContentView(R.layout.main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if(prefs == null)
			prefs = getPreferences(MODE_PRIVATE);
		// Hides the toolbar at start when the hideTitleBar preference is set; onActivityResult
		// repeats this check after settings.
		if(prefs.getBoolean("hideTitleBar", false)) toolbar.setVisibility(View.GONE);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Layouts without a drawer skip the toggle and navigation wiring; onScroll and
		// onBackPressed also allow for a missing drawer.
		if(drawerLayout != null) {
			ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
			drawerLayout.addDrawerListener(toggle);
			// This second listener only records the drawer state for the drag check in onScroll.
			drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
				@Override
				public void onDrawerStateChanged(int newState) {
					super.onDrawerStateChanged(newState);
					drawerState = newState;
				}
			});
			// Brings the toggle's icon in line with the drawer's current state after the listeners
			// are attached.
			toggle.syncState();
			NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
			if(navigationView != null) {
				navigationView.setNavigationItemSelectedListener(this);
			}
		}
		// Set before initCalculator because that call may show dialog 4, whose message is this
		// resource.
		swipeHintResId = R.string.swipe_hint;
		initCalculator();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setupLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pages are refreshed on every start, not only after creation.
		pagerController.refreshViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from openSettings. The result code is not checked, so returning
		// from settings by any route reloads the preferences.
		if (requestCode == 0) {
			// This local shadows the static field of the same name and only records the old
			// grouping flag; the static field is not touched here.
			boolean tempDigitGrouping = digitGrouping;
			digitGrouping = prefs.getBoolean("digitGrouping",
					true);
			buttonFeedback = prefs.getBoolean(
					"buttonFeedback", true);
			// Only a change of grouping re-renders the display, re-parsing it and formatting it
			// with the new flag, so 12345 becomes 12,345 or the reverse.
			if(tempDigitGrouping != digitGrouping) {
				String formattedText = formatNumber(getDisplayValue());
				setDisplayText(formattedText);
			}
			vibrationStrength = Long.parseLong(prefs.getString("vibrationStrength", "20"));
			boolean themeChanged = applyTheme();
			// A changed theme recreates the activity, because setTheme only affects views inflated
			// after it is called.
			if(themeChanged) {
				this.recreate();
			}
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			boolean toolbarHidden = toolbar.getVisibility() == View.GONE;
			boolean hideTitleBar = prefs.getBoolean("hideTitleBar", false);

			// Visibility is changed only when it differs from the preference.
			if(hideTitleBar != toolbarHidden)
				toolbar.setVisibility(hideTitleBar ? View.GONE : View.VISIBLE);
			applyTheme();
		}
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Not used at the moment.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Not used at the moment.
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// Turns horizontal drags into scrolling of the main view and ignores them while the drawer
		// moves or is open. Distances below scrollThreshold only accumulate; once the threshold is
		// crossed, the whole total is applied at once so the early movement is not lost. The
		// method always returns false, so the detector never consumes the event.
		Float dragDistance = distanceX;
		View drawerView = drawerLayout != null ? drawerLayout.getChildAt(1) : null;

		if(drawerState != DrawerLayout.STATE_IDLE || drawerLayout != null && drawerView != null && drawerLayout.isDrawerOpen(drawerView)) return false;

		if (!dragActive) {
			if (!dragStarted) {
				dragStarted = true;
				scrollDistance = dragDistance;
			} else {
				scrollDistance += dragDistance;
			}

			if (Math.abs(scrollDistance) > scrollThreshold) {
				dragActive = true;
				// The first active event applies the full accumulated total, for example 90 after
				// three scrolls of 30.
				dragDistance = scrollDistance;
			}
		}

		if (dragActive) {
			View view = findViewById(R.id.main);
			view.scrollBy(dragDistance.intValue(), 0);
			// Without a usable precision, half of the distance is used.
			Float virtualDragDistance = null;
			// Each active event scrolls twice: once by distanceX, then by the scaled amount. With
			// xPrecision 1 and a distance of 10 the content moves 20 in all, and 15 when no
			// precision is available.
			if (e1 != null && e1.getXPrecision() > 0) {
				virtualDragDistance = dragDistance * e1.getXPrecision();
			} else {
				virtualDragDistance = dragDistance / 2;
			}

			// The clamp checks only the second step, after the first is applied. With shortSide
			// 1080, scrollX 2150, a distance of 20 and precision 1, the view reaches 2170 and then
			// would reach 2190, past 2160, so it is set to 2160 instead.
			if (virtualDragDistance < 0) {
				if (view.getScrollX() + virtualDragDistance.intValue() < 0) {

					view.scrollTo(0, 0);
					return false;
				}
			} else {
				if (view.getScrollX() + virtualDragDistance.intValue() > (shortSide * 2)) {
					view.scrollTo(shortSide * 2, 0);
					return false;
				}
			}
			view.scrollBy(virtualDragDistance.intValue(), 0);
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		// Not used at the moment.

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Not used at the moment.
		return false;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onStart, so the engine and views built by initCalculator already exist when
		// restoreState uses them.
		super.onRestoreInstanceState(savedInstanceState);
		restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);

		// Each key written here is read back by restoreState, and the engine adds its own state to
		// the same bundle.
		state.putBoolean("startNewNumber", this.startNewNumber);
		state.putBoolean("newNumberAdded", this.newNumberAdded);

		state.putBoolean("displayScientific", scientificDisplay);
		state.putBoolean("tempFeedback", tempFeedback);

		state.putBoolean("tempDigitGrouping", tempDigitGrouping);
		state.putBoolean("feedback", buttonFeedback);
		state.putBoolean("digitGrouping", digitGrouping);
		state.putBoolean("orgDigitGrouping", orgDigitGrouping);
		state.putLong("vibrationStrength", vibrationStrength);

		// The display text is saved as shown, so its grouping and locale separators come back
		// unchanged.
		state.putString("displayedText", this.displayValue);

		// Save the UI state
		calcEngine.saveState(state);
	}

	/**
	 * Each flag falls back to its current value when its key is absent. The display text is put
	 * back as saved without reformatting, and the engine is restored with the operator table that
	 * initCalculator has already filled.
	 */
	private void restoreState(Bundle savedInstanceState) {
		this.startNewNumber = savedInstanceState.getBoolean("startNewNumber",
				this.startNewNumber);
		this.newNumberAdded = savedInstanceState.getBoolean("newNumberAdded",
				this.newNumberAdded);

		scientificDisplay = savedInstanceState.getBoolean(
				"displayScientific", scientificDisplay);
		tempFeedback = savedInstanceState.getBoolean("tempFeedback",
				tempFeedback);

		tempDigitGrouping = savedInstanceState.getBoolean("tempDigitGrouping",
				tempDigitGrouping);
		buttonFeedback = savedInstanceState.getBoolean("feedback",
				buttonFeedback);
		digitGrouping = savedInstanceState.getBoolean("digitGrouping",
				digitGrouping);
		orgDigitGrouping = savedInstanceState.getBoolean("orgDigitGrouping",
				orgDigitGrouping);
		vibrationStrength = savedInstanceState.getLong("vibrationStrength", vibrationStrength);

		String displayedText = savedInstanceState.getString("displayedText");
		this.setDisplayText(displayedText);

		// Restore the UI state
		calcEngine.restoreState(savedInstanceState, operations);

		// Only sets the M indicator; a restore with empty memory leaves whatever initCalculator
		// showed.
		if(calcEngine.memOccupied) {
			this.memoryIndicator.setText("M");
		}
	}

	/**
	 * Entry point for keys. Keys are dropped while a drag is active; otherwise handleInput runs. A
	 * CalcArithmeticException shows Number too big, and any other exception shows Error; both
	 * restore the saved page and make the next digit start a new number. The finally block
	 * vibrates for every key that gets past the drag check, failures included.
	 */
	private void onKeyPressed(String operatorLabelText, String displayText) {
		if (dragActive) {
			return;
		}
		try {
			this.handleInput(operatorLabelText);
		} catch (CalcArithmeticException exception) {
			this.setDisplayText("Number too big");
			pagerController.restoreSavedPage();
			startNewNumber = true;
		} catch (Exception ex) {
			this.setDisplayText("Error");
			pagerController.restoreSavedPage();
			startNewNumber = true;
		} finally {
			vibrateFeedback();
		}
	}

	/**
	 * Dispatches one key label. Labels are compared with ==, which matches because the buttons
	 * pass string literals and onKeyClick interns tag labels; a label built at run time without
	 * intern would miss these branches. Only single characters among 0 to 9, . and = take the
	 * typing path, and every other label goes to the operator table.
	 */
	private void handleInput(String buttonLabelText) {

		// User has pressed a minus sign
		if (buttonLabelText == "-" && this.startNewNumber && calcEngine.operatorCount() > 0) {
			this.setDisplayText("-");
			this.startNewNumber = false;
			this.newNumberAdded = true;
		} else if (buttonLabelText == "-" && displayValue.endsWith("e")) {
			// User has pressed a minus sign exponentiation
			this.setDisplayText(displayValue + "-");
		} else if (buttonLabelText.length() == 1 && "0123456789.=".contains(buttonLabelText)) {
			// = first hands the engine any typed number. If none is pending and the engine holds
			// exactly one value and no operators, its stored lastOperator and lastValue are pushed
			// back before flushAll, so that operation runs again on the current result.
			if (buttonLabelText == "=") {
				if(newNumberAdded) {
					calcEngine.enterValue(getDisplayValue());
					newNumberAdded = false;
				} else if(calcEngine.lastOperator != null && calcEngine.lastValue != null && calcEngine.operators.size() == 0 && calcEngine.values.size() == 1) {
					calcEngine.operators.push(calcEngine.lastOperator);
					calcEngine.values.push(calcEngine.lastValue);
				}
				calcEngine.flushAll();
				this.refreshDisplay();
				// After =, the conversion pages recompute from the engine's result, since
				// newNumberAdded is now false.
				if (pagerController.getCurrentPage() == 4) {
					updateUnitsResult();
				} else if (pagerController.getCurrentPage() == 5) {
					updateCurrencyResult();
				}
				// Force start a new number on next input event
				startNewNumber = true;
			} else {
				// While appending, input stops at 16 characters of displayed text, separators and
				// sign included. 1,234,567,890,123 is 17 characters, so it takes no further digit;
				// starting a new number is never blocked.
				if (!startNewNumber && displayField.getText().length() >= 16) {
					return;
				}
				// Input keys
				if (buttonLabelText.compareTo("0") >= 0
						&& buttonLabelText.compareTo("9") <= 0) {
					// These base filters repeat the ones in the click handlers, so digits from any
					// panel respect the base: binary takes only 0 and 1, and octal rejects 8 and
					// 9.
					if (calcEngine.numericBase == NumberMode.eBinary) {
						if (buttonLabelText != "0" && buttonLabelText != "1") {
							return;
						}
					}
					if (calcEngine.numericBase == NumberMode.eOctal) {
						if (buttonLabelText == "8" || buttonLabelText == "9") {
							return;
						}
					}

					// When appending, a lone 0 is cleared first, so typing 5 gives 5 rather than
					// 05.
					if (!this.startNewNumber) {
						if ("0".equals(displayValue)) {
							this.setDisplayText("");
						}
						String newText = displayField.getText()
								+ buttonLabelText;
						// Decimal integers are regrouped after each digit: 1,234 plus 5 gives
						// 1,2345, which parses as 12345 and shows as 12,345. Once a separator or
						// exponent is present the raw text is kept, so typed trailing zeros such
						// as those in 1.50 survive.
						if(calcEngine.numericBase == NumberMode.eDecimal && !displayValue.contains(decimalSeparator) && !displayValue.contains("e"))
							newText = formatNumber(parseInput(newText));
						this.setDisplayText(newText);
					} else {
						this.setDisplayText(buttonLabelText);
						startNewNumber = false;
						newNumberAdded = true;
					}
				} else {
					// A dot appends the locale separator only once. As the first key of a number
					// it gives 0. or 0, depending on the locale.
					if (buttonLabelText == ".") {
						if (!startNewNumber) {
							if (!displayValue.contains(decimalSeparator)) {
								String newText = displayField.getText()
								+ decimalSeparator;
								this.setDisplayText(newText);
							}
						} else {
							String newNumber = "0" + decimalSeparator;
							this.setDisplayText(newNumber);
							startNewNumber = false;
							newNumberAdded = true;
						}

					}
				}
				// If the display is not a pending typed number, the conversion results are left
				// alone. Otherwise typing refreshes the units or currency page as each digit
				// lands, and other pages stop here.
				if(!newNumberAdded) {
					return;
				}
				if (pagerController.getCurrentPage() == 4) {
					if (fromUnit != null && toUnit != null) {
						updateUnitsResult();
					}
					return;
				} else if (pagerController.getCurrentPage() == 5) {
					if (fromCurrency != null && toCurrency != null) {
						updateCurrencyResult();
					}
				} else {
					return;
				}
			}
		} else {
			// Any other label must be in the operations table. An unknown label makes get return
			// null, and the resulting NullPointerException shows as Error through onKeyPressed.
			Operator operation = (Operator) operations.get(buttonLabelText).clone();
			// Terminal operators rewrite the display through formatInput, starting from 0 on a
			// fresh number, and leave the result as a pending typed number instead of evaluating
			// anything.
			if(operation.terminal) {
				if(startNewNumber) {
					setDisplayText(operation.formatInput("0"));
				} else {
					setDisplayText(operation.formatInput(displayValue));
				}
				startNewNumber = false;
				newNumberAdded = true;
			} else {
				// A pending typed number is entered together with the operator; otherwise the
				// operator is applied to the value the engine already holds.
				if(newNumberAdded) {
					applyOperation(operation);
					newNumberAdded = false;
					refreshDisplay();
				} else {
					calcEngine.applyOperator(operation);
				}
				refreshDisplay();
				// Force start a new number on next input event
				startNewNumber = true;
				// Only operators that are not unary set needNewNumber on the engine.
				if(!operation.unaryOp)
					calcEngine.needNewNumber = true;
			}
			// After an operator, the saved page is restored and the visible conversion page is
			// recomputed when both of its ends are chosen.
			pagerController.restoreSavedPage();
			if (pagerController.getCurrentPage() == 4 && fromUnit != null && toUnit != null) {
				updateUnitsResult();
			}
			else if (pagerController.getCurrentPage() == 5 && fromCurrency != null && toCurrency != null) {
				updateCurrencyResult();
			}
		}
	}

	private Double getDisplayValue() {
		// Parses the mirrored display text in the engine's current base.
		return parseInput(displayValue);
	}

	/**
	 * Turns text into a double using the engine's current base. Any parse failure is swallowed and
	 * gives 0, so Error, Number too big or an octal string beyond the int range all read as 0.
	 */
	private Double parseInput(String input) {
		double newNumber = 0;
		try {
			if(calcEngine.numericBase == NumberMode.eHex) {
				newNumber = this.parseHexString(input);
			} else if(calcEngine.numericBase == NumberMode.eOctal) {
				newNumber = Integer.valueOf(input, 8);
			} else if(calcEngine.numericBase == NumberMode.eBinary) {
				newNumber = Integer.valueOf(input, 2);
			} else {
				// Decimal text is normalised by removing grouping and turning the locale decimal
				// into '.', so German 1.234,5 becomes 1234.5. Spaces are removed too, because
				// grouping is first mapped to a space.
				String cleanedInput = input.replace(groupingSeparator, ' ').replaceAll(" ", "").replace(decimalSeparator.charAt(0), '.');
				// Trailing e, + and - are dropped so that half-typed exponents parse: 2.5e-
				// becomes 2.5, and a lone - becomes empty and then 0.
				while (cleanedInput.endsWith("e") || cleanedInput.endsWith("+") || cleanedInput.endsWith("-"))
					cleanedInput = cleanedInput.substring(0, cleanedInput.length() - 1);
				if (cleanedInput.length() == 0) {
					cleanedInput = "0";
				}
				newNumber = Double.valueOf(cleanedInput);
			}
		} catch (Exception ex) {
		}
		return newNumber;
	}

	private String formatNumber(Double number) {
		String result = "";

		// NaN and infinity map to message strings before any base handling, so they read the same
		// in every base; deleteLastDigit turns these messages back into 0.
		if(Double.isNaN(number)) {
			result = "Invalid Operation";
		} else if(Double.isInfinite(number)) {
			result = "Number too big";
		} else if (calcEngine.numericBase == NumberMode.eHex) {
			try {
				// Non-decimal bases truncate toward zero and keep the low 32 bits, so negatives show
				// in two's complement and 80000000 stays as typed. For example, 2.9 shows as "2"
				// and -1 in hex as "FFFFFFFF".
				result = Integer.toHexString((int) number.longValue()).toUpperCase();
			} catch (Exception ex) {
			}
		} else if (calcEngine.numericBase == NumberMode.eOctal) {
			try {
				result = Integer.toOctalString((int) number.longValue());
			} catch (Exception ex) {
			}
		} else if (calcEngine.numericBase == NumberMode.eBinary) {
			try {
				result = Integer.toBinaryString((int) number.longValue());
			} catch (Exception ex) {
			}
		} else {
			// Decimal values of magnitude 1e13 up, and every value while scientificDisplay is on, end in
			// formatScientific. Values of magnitude 1 or more, and zero, get 13 significant digits
			// with trailing fractional zeros stripped. 2.5 formats as "2.500000000000" and shows
			// "2.5"; 1234 shows "1,234" with grouping on.
			if (!scientificDisplay && !(Math.abs(number) >= Math.pow(10,13))) {
				// Nonzero values strictly between -1 and 1 skip the significant-digit pattern and
				// take the Double.toString route below.
				if (!(number > 0 && number < 1) && !(number < 0 && number > -1)) {
					// Whole or large numbers are shown with significant digits
					DecimalFormat df = new DecimalFormat("@,@@@,@@@,@@@,@@@");
					df.setGroupingUsed(digitGrouping);
					result = df.format(number);
					if (result.endsWith(".0"))
						result = result.substring(0, result.length() - 2);
					if (result.endsWith("+"))
						result = result.substring(0, result.length() - 1);
					if (result.endsWith("-"))
						result = result.substring(0, result.length() - 1);
					// Zero trimming is guarded by the separator test, so whole numbers such as 100
					// or 1,000 keep their zeros.
					if (result.contains(decimalSeparator)) {
						while (result.endsWith("0"))
							result = result.substring(0, result.length() - 1);
					}
					if (result.endsWith(decimalSeparator))
						result = result.substring(0, result.length() - 1);
					return result;
				}
				// Fractions use Double.toString when its text has no exponent, and that text
				// always uses '.' whatever the locale. 0.25 stays 0.25, while 1/3 gives
				// 0.3333333333333333, which is longer than 13 characters and is cut to
				// 0.333333333333 with the locale separator. Text with an E, such as 1.0E-4 for
				// 0.0001, falls through to formatScientific.
				if(!number.toString().contains("E")) {
					result = number.toString();
					if(result.length() > 13) {
						if ((number > 0 && number < Math.pow(10,-8))
							|| number < 0 && number > Math.pow(10,-8) * -1) {
							result = formatScientific(number);
						} else {
							DecimalFormat df = new DecimalFormat("0.############");
							df.setGroupingUsed(digitGrouping);
							result = df.format(number);
						}
						while(result.endsWith("0"))
							result = result.substring(0, result.length() - 1);
					}
					return result;
				}
			}
			result = formatScientific(number);
		}
		return result;
	}

	private String formatScientific(Double number) {
		// Eleven digits after the point, in the default locale: 1.5e13 gives 1.50000000000e+13,
		// with a comma as the decimal in comma locales.
		return String.format("%.11e",number);
	}

	private void setDisplayText(String text) {
		// The only helper that sets both the display and its mirror; the assignment inside the
		// call keeps them identical.
		this.displayField.setText(displayValue = text);
	}

	/**
	 * Converts the pending typed number if there is one and otherwise the engine's current value,
	 * so the result follows both typing and evaluation. Any failure, such as a unit that is still
	 * null, shows 0.
	 */
	private void updateUnitsResult() {
		Double result;
		try {
			if (newNumberAdded) {
				result = unitConverter.convert(getDisplayValue(), fromUnit, toUnit);
			} else {
				result = unitConverter.convert(this.calcEngine.currentValue(), fromUnit, toUnit);
			}
			showUnitsResult(result);
		} catch (Exception ex) {
			result = 0d;
			showUnitsResult(result);
		}

	}

	private void showUnitsResult(Double result) {
		// Formatted like the main display, so base, grouping and scientific mode all apply to the
		// result.
		unitsResultField.setText(this.formatNumber(result));
	}

	/**
	 * Same choice of source value as updateUnitsResult, using the currency pair; any failure shows
	 * 0.
	 */
	private void updateCurrencyResult() {
		Double result;
		try {
			if (newNumberAdded) {
				result = currencyConverter.convert(getDisplayValue(), fromCurrency, toCurrency);
			} else {
				result = currencyConverter.convert(this.calcEngine.currentValue(), fromCurrency, toCurrency);
			}
			showCurrencyResult(result);
		} catch (Exception ex) {
			result = 0d;
			showCurrencyResult(result);
		}
	}

	private void applyOperation(Operator operator) {
		// Gives the engine the display value and the operator together; handleInput clears
		// newNumberAdded right after, so the same value is not entered twice.
		calcEngine.enterValueWithOp(getDisplayValue(), operator);
	}

	private void showCurrencyResult(Double result) {
		// Results below 1e13, negatives included, get a grouped pattern with at most two decimals,
		// so 1234.567 shows as 1,234.57 and 5 as 5. Larger results go through formatNumber.
		if (result >= Math.pow(10,13)) {
			currencyResultField.setText(this.formatNumber(result));
		} else {
			DecimalFormat df = new DecimalFormat("##,###,###,###,##0.##");
			df.setGroupingUsed(digitGrouping);
			String formattedResult = df.format(result);
			currencyResultField.setText(formattedResult);
		}
	}

	// Helper method to convert hex strings to numbers
	private double parseHexString(String displayValue) {
		String upperHex = displayValue.toLowerCase();
		String validDigits = "0123456789abcdef";
		long highest = 1;
		long result = 0;
		for (int counter = upperHex.length() - 1; counter >= 0; counter--) {
			String aChar = upperHex.substring(counter, counter + 1);
			int index = validDigits.indexOf(aChar);
			if (index == -1) {
				throw new InvalidParameterException();
			}
			long addVal = index * highest;
			result += addVal;
			highest *= 16;
		}
		return result;
	}

	/**
	 * Backspace. Message texts are replaced by 0. Otherwise one character is dropped and the rest
	 * is re-read: 12,345 becomes 12,34, which parses as 1234 and shows as 1,234, and a single 5
	 * becomes empty and then 0. Text with an exponent is kept as cut. The result always counts as
	 * a pending typed number, and exceptions are swallowed.
	 */
	private void deleteLastDigit() {
		try {
			String displayedEntry = displayValue;
			if (displayedEntry == "Invalid Operation" || displayedEntry.contentEquals("Error") || displayedEntry.startsWith("Number too") || displayedEntry.startsWith("Press")) {
				this.setDisplayText("0");
			} else {
				if (displayedEntry.length() <= 0)
					return;
				this.setDisplayText(displayedEntry.subSequence(0,
						displayedEntry.length() - 1).toString());

				displayedEntry = displayValue;
				if (displayedEntry.length() == 0 || displayedEntry == "-") {
					this.setDisplayText("0");

				} else {
					if(displayedEntry.contains("e"))
						this.setDisplayText(displayedEntry.substring(0, displayedEntry.length()));
					else
						this.setDisplayText(formatNumber(getDisplayValue()));
				}
			}

			newNumberAdded = true;
		} catch (Exception ex) {
		}

	}

	/**
	 * The text-only clipboard class is deprecated, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	private void copyCurrentValue() {
		// Copies the display exactly as shown, separators included; pasteValue can read such text
		// back, since parseInput strips grouping.
		ClipboardManager clipboard = (ClipboardManager)
				getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(displayValue);
		Toast.makeText(this, "Current value saved to clipboard", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Pasted text is parsed in the current base and then reformatted, so text that doesn't parse
	 * shows as "0". An empty clipboard leaves the display as it is.
	 */
	@SuppressWarnings("deprecation")
	private void pasteValue() {
		ClipboardManager clipboard = (ClipboardManager)
				getSystemService(Context.CLIPBOARD_SERVICE);
		if (!clipboard.hasText())
			return;
		this.setDisplayText(
				formatNumber(parseInput(clipboard.getText().toString())));
		newNumberAdded = true;
	}

	@SuppressWarnings("deprecation")
	private void copyUnitsResult() {
		// Copies the formatted result text, not the underlying number.
		ClipboardManager clipboard = (ClipboardManager)
				getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(unitsResultField.getText().toString());
		Toast.makeText(this, "Units result saved to clipboard", Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("deprecation")
	private void copyCurrencyResult() {
		// Copies the formatted currency result, with grouping and at most two decimals as shown.
		ClipboardManager clipboard = (ClipboardManager)
				getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(currencyResultField.getText().toString());
		Toast.makeText(this, "Currency result saved to clipboard", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds the numbered dialogs that showDialog requests: 1 base, 2 angle mode, 3 angle
	 * conversion, 4 swipe hint, 5 copy or paste the display, 6 and 7 copy the currency or units
	 * result, and 8 the update notice. The activity builds a managed dialog once per ID and then
	 * reuses it, and unknown IDs return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			return new android.app.AlertDialog.Builder(this)
					.setTitle(R.string.select_base)
					.setItems(R.array.bases,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									// The list position picks the base, and the display is then
									// rebuilt from the engine's current value, so 255 shows as FF
									// in hex and 11111111 in binary.
									switch (whichButton) {
									case 0:
										calcEngine.numericBase = NumberMode.eDecimal;
										baseLabel.setText("DEC");
										break;
									case 1:
										calcEngine.numericBase = NumberMode.eHex;
										baseLabel.setText("HEX");
										break;
									case 2:
										calcEngine.numericBase = NumberMode.eBinary;
										baseLabel.setText("BIN");
										break;
									case 3:
										calcEngine.numericBase = NumberMode.eOctal;
										baseLabel.setText("OCT");
										break;
									}
									setDisplayText(formatNumber(calcEngine.currentValue()));
								}
							}).create();
		case 2:
			return new android.app.AlertDialog.Builder(this)
					.setTitle(R.string.select_drg)
					.setItems(R.array.angle_units,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Sets angleUnits directly and only updates the label; unlike
									// dialog 3, the shown value is left as it is.
									switch (whichButton) {
									case 0:
										calcEngine.angleUnits = AngleUnit.degrees;
										break;
									case 1:
										calcEngine.angleUnits = AngleUnit.radians;
										break;
									case 2:
										calcEngine.angleUnits = AngleUnit.grads;
										break;
									}
									updateAngleLabel();
								}
							}).create();
		case 3: // convert_drg
			return new android.app.AlertDialog.Builder(this)
					.setTitle(R.string.convert_drg)
					.setItems(R.array.angle_units,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Goes through setAngleUnits, then replaces the display with
									// the engine's current value formatted afresh.
									switch (whichButton) {
									case 0:
										calcEngine.setAngleUnits(AngleUnit.degrees);
										break;
									case 1:
										calcEngine.setAngleUnits(AngleUnit.radians);
										break;
									case 2:
										calcEngine.setAngleUnits(AngleUnit.grads);
										break;
									}
									updateAngleLabel();
									String formattedResult = formatNumber(calcEngine.currentValue());
									setDisplayText(formattedResult);
								}
							}).create();
		case 4: //swipeHint
			return new android.app.AlertDialog.Builder(this)
			.setTitle("Hint").setMessage(swipeHintResId)
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					}).create();
		case 5: // Copy or paste the current value
			return new android.app.AlertDialog.Builder(this)
			.setItems(R.array.copy_paste_menu,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichmenu) {
							switch (whichmenu) {
							case 0:
								copyCurrentValue();
								break;
							case 1:
								pasteValue();
								break;
							}
						}
					}).create();
		case 6: // Copy currency result
			return new android.app.AlertDialog.Builder(this)
			.setItems(R.array.copy_menu,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichmenu) {
							switch (whichmenu) {
							case 0:
								copyCurrencyResult();
								break;
							}
						}
					}).create();
		case 7: // Copy units result
			return new android.app.AlertDialog.Builder(this)
			.setItems(R.array.copy_menu,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichmenu) {
							switch (whichmenu) {
							case 0:
								copyUnitsResult();
								break;
							}
						}
					}).create();
		case 8: //v2 message
			return new AlertDialog.Builder(this)
					.setTitle("Update").setMessage(R.string.v2_message)
					.setPositiveButton("OK", null).create();
		}
		return null;
	}

	private void updateAngleLabel() {
		// Any unit other than degrees or radians is labelled Gra.
		if (calcEngine.angleUnits == AngleUnit.degrees) {
			this.angleUnitsLabel.setText("Deg");
		} else if (calcEngine.angleUnits == AngleUnit.radians) {
			this.angleUnitsLabel.setText("Rad");
		} else {
			this.angleUnitsLabel.setText("Gra");
		}
	}

	private void vibrateFeedback() {
		// Vibrates for vibrationStrength milliseconds when feedback is on.
		if (buttonFeedback) {
			this.vibrator.vibrate(vibrationStrength);
		}
	}
	/**
	 * Vibration length in milliseconds, from the vibrationStrength string preference (default 20),
	 * kept across recreation in the bundle.
	 */
	private long vibrationStrength;
	/**
	 * String resource shown by dialog 4; assigned in setupLayout.
	 */
	protected int swipeHintResId;

	/**
	 * Wires the base-conversion panel. Digits are filtered by base at click time: 2 to 7 are
	 * blocked in binary, 8 and 9 work only in decimal or hex, and A to F only in hex. The dot
	 * works only in decimal.
	 */
	final void bindProgrammerButtons(View v) {
		Button buttonCEA = (Button) v.findViewById(R.id.buttonCEA);
		Button buttonBase = (Button) v.findViewById(R.id.buttonBase);
		Button button0A = (Button) v.findViewById(R.id.button0A);
		Button button1A = (Button) v.findViewById(R.id.button1A);
		Button button2A = (Button) v.findViewById(R.id.button2A);
		Button button3A = (Button) v.findViewById(R.id.button3A);
		Button button4A = (Button) v.findViewById(R.id.button4A);
		Button button5A = (Button) v.findViewById(R.id.button5A);
		Button button6A = (Button) v.findViewById(R.id.button6A);
		Button button7A = (Button) v.findViewById(R.id.button7A);
		Button button8A = (Button) v.findViewById(R.id.button8A);
		Button button9A = (Button) v.findViewById(R.id.button9A);
		Button buttonDotA = (Button) v.findViewById(R.id.buttonDotA);
		Button buttonEqualsA = (Button) v.findViewById(R.id.buttonEqualsA);
		Button buttonAddA = (Button) v.findViewById(R.id.buttonAddA);
		Button buttonSubtractA = (Button) v.findViewById(R.id.buttonSubtractA);
		Button buttonMultiplyA = (Button) v.findViewById(R.id.buttonMultiplyA);
		Button buttonDivideA = (Button) v.findViewById(R.id.buttonDivideA);
		Button buttonClearA = (Button) v.findViewById(R.id.buttonClearA);


		Button buttonHexA = (Button) v.findViewById(R.id.buttonHexA);
		Button buttonHexB = (Button) v.findViewById(R.id.buttonHexB);
		Button buttonHexC = (Button) v.findViewById(R.id.buttonHexC);
		Button buttonHexD = (Button) v.findViewById(R.id.buttonHexD);
		Button buttonHexE = (Button) v.findViewById(R.id.buttonHexE);
		Button buttonHexF = (Button) v.findViewById(R.id.buttonHexF);
		Button buttonAND = (Button) v.findViewById(R.id.buttonAND);
		Button buttonOR = (Button) v.findViewById(R.id.buttonOR);
		Button buttonXOR = (Button) v.findViewById(R.id.buttonXOR);
		Button buttonNOT = (Button) v.findViewById(R.id.buttonNOT);
		Button buttonMOD = (Button) v.findViewById(R.id.buttonMOD);

		// Bind a numeric click event handlers
		button0A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("0", "0");
			}

		});

		button1A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("1", "1");
			}

		});

		button2A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("2", "2");
				}
			}

		});

		button3A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("3", "3");
				}
			}

		});

		button4A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("4", "4");
				}
			}

		});

		button5A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("5", "5");
				}
			}

		});

		button6A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("6", "6");
				}
			}

		});

		button7A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("7", "7");
				}
			}

		});

		button8A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase == NumberMode.eDecimal
						|| calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("8", "8");
				}
			}

		});

		button9A.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase == NumberMode.eDecimal
						|| calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("9", "9");
				}
			}

		});

		// Outside decimal mode the dot only shows a warning. In decimal it passes when a new
		// number is due or when the display has neither a separator nor an exponent, so 1.5 or 2e5
		// ignore a second dot.
		buttonDotA.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase != NumberMode.eDecimal) {
					showDecimalWarning();
				} else if (startNewNumber
						|| !displayValue.contains(decimalSeparator)
						&& !displayValue.contains("e")) {
					onKeyPressed(".", decimalSeparator);
				}
			}

		});

		buttonEqualsA.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("=", "");

			}

		});

		buttonAddA.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("+", "+");
			}

		});

		buttonSubtractA.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("-", "-");
			}

		});

		buttonMultiplyA.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("x", "x");
			}

		});

		buttonDivideA.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("/", "/");
			}

		});

		buttonClearA.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("Clear", "");
			}

		});

		// Backspace calls deleteLastDigit directly rather than onKeyPressed, so it skips the drag
		// guard and the error handling and vibrates on its own.
		buttonCEA.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				deleteLastDigit();
				vibrateFeedback();
			}

		});

		// Hex digits are sent as HexA to HexF and resolve through the operations table, since the
		// single-character typing path handles only 0 to 9.
		buttonHexA.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("HexA", "A");
				}
			}

		});

		buttonHexB.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("HexB", "B");
				}
			}

		});

		buttonHexC.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("HexC", "C");
				}
			}

		});

		buttonHexD.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("HexD", "D");
				}
			}

		});

		buttonHexE.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("HexE", "E");
				}
			}

		});

		buttonHexF.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("HexF", "F");
				}
			}

		});

		buttonAND.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("AND", "AND");

			}

		});

		buttonOR.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("OR", "OR");
			}

		});

		buttonXOR.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("XOR", "XOR");
			}

		});

		buttonNOT.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("NOT", "NOT");
			}

		});

		buttonMOD.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				onKeyPressed("MOD", "MOD");
			}

		});

		buttonBase.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Base", "Base");
			}

		});

		buttonDivideA.setText("\u00F7");
		buttonDivideA.setTextSize(30f);

		// Scale button sizes seperately based on the width of the display
		int buttonWidth = this.portrait ? (shortSide / 5)
				: (shortSide / 6);

		buttonCEA.getLayoutParams().width = buttonWidth;
		buttonBase.getLayoutParams().width = buttonWidth;
		button0A.getLayoutParams().width = buttonWidth;
		button1A.getLayoutParams().width = buttonWidth;
		button2A.getLayoutParams().width = buttonWidth;
		button3A.getLayoutParams().width = buttonWidth;
		button4A.getLayoutParams().width = buttonWidth;
		button5A.getLayoutParams().width = buttonWidth;
		button6A.getLayoutParams().width = buttonWidth;
		button7A.getLayoutParams().width = buttonWidth;
		button8A.getLayoutParams().width = buttonWidth;
		button9A.getLayoutParams().width = buttonWidth;
		buttonDotA.getLayoutParams().width = buttonWidth;
		buttonEqualsA.getLayoutParams().width = buttonWidth;
		buttonAddA.getLayoutParams().width = buttonWidth;
		buttonSubtractA.getLayoutParams().width = buttonWidth;
		buttonMultiplyA.getLayoutParams().width = buttonWidth;
		buttonDivideA.getLayoutParams().width = buttonWidth;
		buttonClearA.getLayoutParams().width = buttonWidth;
		buttonHexA.getLayoutParams().width = buttonWidth;
		buttonHexB.getLayoutParams().width = buttonWidth;
		buttonHexC.getLayoutParams().width = buttonWidth;
		buttonHexD.getLayoutParams().width = buttonWidth;
		buttonHexE.getLayoutParams().width = buttonWidth;
		buttonHexF.getLayoutParams().width = buttonWidth;
		buttonAND.getLayoutParams().width = buttonWidth;
		buttonOR.getLayoutParams().width = buttonWidth;
		buttonXOR.getLayoutParams().width = buttonWidth;
		buttonNOT.getLayoutParams().width = buttonWidth;
		buttonMOD.getLayoutParams().width = buttonWidth;
	}

	/**
	 * Wires the basic panel with the same digit, dot and backspace rules as the base-conversion
	 * panel, plus memory, bracket, percent, power and exponent keys.
	 */
	final void bindBasicButtons(View v) {

		// Basic section buttons
		Button button0 = (Button) v.findViewById(R.id.button0);
		Button button1 = (Button) v.findViewById(R.id.button1);
		Button button2 = (Button) v.findViewById(R.id.button2);
		Button button3 = (Button) v.findViewById(R.id.button3);
		Button button4 = (Button) v.findViewById(R.id.button4);
		Button button5 = (Button) v.findViewById(R.id.button5);
		Button button6 = (Button) v.findViewById(R.id.button6);
		Button button7 = (Button) v.findViewById(R.id.button7);
		Button button8 = (Button) v.findViewById(R.id.button8);
		Button button9 = (Button) v.findViewById(R.id.button9);
		Button buttonDot = (Button) v.findViewById(R.id.buttonDot);

		Button buttonEquals = (Button) v.findViewById(R.id.buttonEquals);
		Button buttonAdd = (Button) v.findViewById(R.id.buttonAdd);
		Button buttonSubtract = (Button) v.findViewById(R.id.buttonSubtract);
		Button buttonMultiply = (Button) v.findViewById(R.id.buttonMultiply);
		Button buttonDivide = (Button) v.findViewById(R.id.buttonDivide);
		Button buttonClear = (Button) v.findViewById(R.id.buttonClear);

		Button buttonCloseBracket = (Button) v
				.findViewById(R.id.buttonCloseBracket);
		Button buttonInvert = (Button) v.findViewById(R.id.buttonInvert);
		Button buttonMemClear = (Button) v.findViewById(R.id.buttonMemClear);
		Button buttonMemPlus = (Button) v.findViewById(R.id.buttonMemPlus);
		Button buttonMemRecall = (Button) v.findViewById(R.id.buttonMemRecall);
		Button buttonMemStore = (Button) v.findViewById(R.id.buttonMemStore);
		Button buttonNegate = (Button) v.findViewById(R.id.buttonNegate);
		Button buttonOpenBracket = (Button) v
				.findViewById(R.id.buttonOpenBracket);
		Button buttonPercent = (Button) v.findViewById(R.id.buttonPercent);
		Button buttonSquare = (Button) v.findViewById(R.id.buttonSquare);
		ImageButton buttonSquareRoot = (ImageButton) v.findViewById(R.id.buttonSquareRoot);
		Button buttonExp = (Button) v.findViewById(R.id.buttonExp);
		Button buttonCE = (Button) v.findViewById(R.id.buttonCE);

		// Attach click events handlers for the basic panel buttons
		button0.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("0", "0");
			}
		});

		button1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("1", "1");
			}
		});

		button2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("2", "2");
				}
			}
		});

		button3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("3", "3");
				}
			}
		});

		button4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("4", "4");
				}
			}
		});

		button5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("5", "5");
				}
			}
		});

		button6.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("6", "6");
				}
			}
		});

		button7.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("7", "7");
				}
			}
		});

		button8.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase == NumberMode.eDecimal
						|| calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("8", "8");
				}
			}
		});

		button9.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase == NumberMode.eDecimal
						|| calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("9", "9");
				}
			}
		});

		buttonDot.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eDecimal) {
					showDecimalWarning();
				} else if (startNewNumber
						|| !displayValue.contains(decimalSeparator)
								&& !displayValue.contains("e")) {
					onKeyPressed(".", decimalSeparator);
				}
			}
		});

		buttonEquals.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("=", "");
			}
		});

		buttonAdd.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("+", "+");
			}
		});

		buttonSubtract.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("-", "-");
			}
		});

		buttonMultiply.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("x", "x");
			}
		});

		buttonDivide.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("/", "/");
			}
		});

		buttonClear.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Clear", "");
			}
		});

		buttonCE.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				deleteLastDigit();
				vibrateFeedback();
			}
		});

		buttonCloseBracket.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("CloseBracket", ")");
			}
		});

		buttonInvert.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("Invert", "Inv(");
			}
		});

		buttonMemClear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemClear", "");
			}
		});

		buttonMemPlus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemPlus", "");
			}
		});

		buttonMemRecall.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemRecall", "");
			}
		});

		buttonMemStore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemStore", "");
			}
		});

		buttonNegate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("Negate", "");
			}
		});

		buttonOpenBracket.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("OpenBracket", "(");
			}
		});

		buttonPercent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("Percent", "%");
			}
		});

		buttonSquare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("Square", "^2");
			}
		});

		buttonSquareRoot.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("SquareRoot", "Sqrt(");
			}
		});

		// Exp works only in decimal, once per number, and not on a bare 0: 12 accepts it, while 0
		// and 1.5e3 do not.
		buttonExp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (calcEngine.numericBase == NumberMode.eDecimal
						&& !displayValue.contains("e")
						&& !displayValue.contentEquals("0")) {
					onKeyPressed("Exp", "E");
				}
			}
		});

		// Labels with special glyphs (÷, x², ±) and their text sizes are set in code.
		buttonDivide.setText("\u00F7");
		buttonDivide.setTextSize(30f);

		buttonSquare.setText("x\u00B2");
		buttonSquare.setTextSize(20f);

		buttonNegate.setText("\u00B1");
		buttonNegate.setTextSize(24f);

		// Scale button sizes separately based on the width of the display
		int buttonWidth = this.portrait ? (shortSide / 5)
				: (shortSide / 6);

		button0.getLayoutParams().width = buttonWidth;
		button1.getLayoutParams().width = buttonWidth;
		button2.getLayoutParams().width = buttonWidth;
		button3.getLayoutParams().width = buttonWidth;
		button4.getLayoutParams().width = buttonWidth;
		button5.getLayoutParams().width = buttonWidth;
		button6.getLayoutParams().width = buttonWidth;
		button7.getLayoutParams().width = buttonWidth;
		button8.getLayoutParams().width = buttonWidth;
		button9.getLayoutParams().width = buttonWidth;
		buttonDot.getLayoutParams().width = buttonWidth;
		buttonEquals.getLayoutParams().width = buttonWidth;
		buttonAdd.getLayoutParams().width = buttonWidth;
		buttonSubtract.getLayoutParams().width = buttonWidth;
		buttonMultiply.getLayoutParams().width = buttonWidth;
		buttonDivide.getLayoutParams().width = buttonWidth;
		buttonClear.getLayoutParams().width = buttonWidth;
		buttonCloseBracket.getLayoutParams().width = buttonWidth;
		buttonInvert.getLayoutParams().width = buttonWidth;
		buttonMemClear.getLayoutParams().width = buttonWidth;
		buttonMemPlus.getLayoutParams().width = buttonWidth;
		buttonMemRecall.getLayoutParams().width = buttonWidth;
		buttonMemStore.getLayoutParams().width = buttonWidth;
		buttonNegate.getLayoutParams().width = buttonWidth;
		buttonOpenBracket.getLayoutParams().width = buttonWidth;
		buttonPercent.getLayoutParams().width = buttonWidth;
		buttonSquare.getLayoutParams().width = buttonWidth;
		buttonSquareRoot.getLayoutParams().width = buttonWidth;
		buttonExp.getLayoutParams().width = buttonWidth;
		buttonCE.getLayoutParams().width = buttonWidth;
	}

	/**
	 * Wires the constants panel. Every key sends its label with empty display text, so what each
	 * constant does is decided by its operator in the table.
	 */
	final void bindConstantButtons(View v) {
		Button buttonConstC = (Button) v.findViewById(R.id.buttonConstC);
		Button buttonConstEV = (Button) v.findViewById(R.id.buttonConstEV);
		Button buttonConstME = (Button) v.findViewById(R.id.buttonConstME);
		Button buttonConstMP = (Button) v.findViewById(R.id.buttonConstMP);
		Button buttonConstMN = (Button) v.findViewById(R.id.buttonConstMN);
		Button buttonConstNA = (Button) v.findViewById(R.id.buttonConstNA);
		Button buttonConstG = (Button) v.findViewById(R.id.buttonConstG);
		Button buttonConstG2 = (Button) v.findViewById(R.id.buttonConstG2);
		Button buttonConstU = (Button) v.findViewById(R.id.buttonConstU);
		Button buttonConstH = (Button) v.findViewById(R.id.buttonConstH);
		Button buttonConstR = (Button) v.findViewById(R.id.buttonConstR);
		Button buttonConstK = (Button) v.findViewById(R.id.buttonConstK);
		Button buttonConstF = (Button) v.findViewById(R.id.buttonConstF);
		Button buttonConstAMU = (Button) v.findViewById(R.id.buttonConstAMU);

		buttonConstC.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstC", "");
			}

		});

		buttonConstEV.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstEV", "");
			}

		});

		buttonConstME.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstME", "");
			}

		});

		buttonConstMP.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstMP", "");
			}

		});

		buttonConstMN.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstMN", "");
			}

		});

		buttonConstNA.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstNA", "");
			}

		});

		buttonConstG.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstG", "");
			}

		});

		buttonConstG2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstG2", "");
			}

		});

		buttonConstU.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstU", "");
			}

		});

		buttonConstH.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstH", "");
			}

		});

		buttonConstR.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstR", "");
			}

		});

		buttonConstK.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstK", "");
			}

		});

		buttonConstF.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstF", "");
			}

		});

		buttonConstAMU.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("ConstAMU", "");
			}

		});

		// Portrait fits three keys per row at a third of the width (360 px of 1080), with G2 and K
		// at half width; landscape mixes quarters and thirds.
		if (this.portrait) {
			int oneThirdDisplayWidth = shortSide / 3;
			int halfWidth = shortSide / 2;

			buttonConstC.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstEV.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstME.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstMP.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstMN.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstNA.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstG.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstU.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstH.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstR.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstF.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstAMU.getLayoutParams().width = oneThirdDisplayWidth;

			buttonConstG2.getLayoutParams().width = halfWidth;
			buttonConstK.getLayoutParams().width = halfWidth;
		} else {
			int oneQuarterDisplayWidth = shortSide / 4;
			int oneThirdDisplayWidth = shortSide / 3;

			buttonConstC.getLayoutParams().width = oneQuarterDisplayWidth;
			buttonConstEV.getLayoutParams().width = oneQuarterDisplayWidth;
			buttonConstME.getLayoutParams().width = oneQuarterDisplayWidth;
			buttonConstMP.getLayoutParams().width = oneQuarterDisplayWidth;
			buttonConstMN.getLayoutParams().width = oneQuarterDisplayWidth;
			buttonConstU.getLayoutParams().width = oneQuarterDisplayWidth;
			buttonConstH.getLayoutParams().width = oneQuarterDisplayWidth;
			buttonConstF.getLayoutParams().width = oneQuarterDisplayWidth;

			buttonConstG.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstNA.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstK.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstG2.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstR.getLayoutParams().width = oneThirdDisplayWidth;
			buttonConstAMU.getLayoutParams().width = oneThirdDisplayWidth;
		}

	}

	/**
	 * Wires the scientific panel. Each key sends its label to onKeyPressed, and mode keys such as
	 * the angle-unit ones are resolved through the operations table like any other label.
	 */
	final void bindTrigPanel(View v) {
		Button buttonFactorial = (Button) v.findViewById(R.id.buttonFactorial);
		Button buttonDMS = (Button) v.findViewById(R.id.buttonDMS);
		Button buttonDEC = (Button) v.findViewById(R.id.buttonDEC);
		Button buttonR0Y = (Button) v.findViewById(R.id.buttonR0Y);
		Button buttonR0X = (Button) v.findViewById(R.id.buttonR0X);
		Button buttonXYR = (Button) v.findViewById(R.id.buttonXYR);
		Button buttonXY0 = (Button) v.findViewById(R.id.buttonXY0);
		Button buttonCos = (Button) v.findViewById(R.id.buttonCos);
		Button buttonSin = (Button) v.findViewById(R.id.buttonSin);
		Button buttonTan = (Button) v.findViewById(R.id.buttonTan);
		Button buttonAcos = (Button) v.findViewById(R.id.buttonAcos);
		Button buttonAsin = (Button) v.findViewById(R.id.buttonAsin);
		Button buttonAtan = (Button) v.findViewById(R.id.buttonAtan);
		Button buttonCosh = (Button) v.findViewById(R.id.buttonCosh);
		Button buttonSinh = (Button) v.findViewById(R.id.buttonSinh);
		Button buttonTanh = (Button) v.findViewById(R.id.buttonTanh);
		Button buttonAcosh = (Button) v.findViewById(R.id.buttonAcosh);
		Button buttonAsinh = (Button) v.findViewById(R.id.buttonAsinh);
		Button buttonAtanh = (Button) v.findViewById(R.id.buttonAtanh);
		Button buttonLn = (Button) v.findViewById(R.id.buttonLn);
		Button buttonLog = (Button) v.findViewById(R.id.buttonLog);
		ImageButton buttonEx = (ImageButton) v.findViewById(R.id.buttonEx);
		ImageButton button10x = (ImageButton) v.findViewById(R.id.button10x);
		ImageButton buttonPI = (ImageButton) v.findViewById(R.id.buttonPI);
		Button buttonE = (Button) v.findViewById(R.id.buttonE);
		Button buttonFE = (Button) v.findViewById(R.id.buttonFE);
		Button buttonDRG = (Button) v.findViewById(R.id.buttonDRG);
		Button buttonDRGconvert = (Button) v.findViewById(R.id.buttonDRGconvert);
		ImageButton buttonPow = (ImageButton) v.findViewById(R.id.buttonPow);
		ImageButton buttonRoot = (ImageButton) v.findViewById(R.id.buttonRoot);

		// Attach click handler to every button on Trigonometric panel
		buttonCos.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Cos", "Cos(");
			}

		});

		buttonSin.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Sin", "Sin(");
			}

		});

		buttonTan.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Tan", "Tan(");
			}

		});

		buttonAcos.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Acos", "Acos(");
			}

		});

		buttonAsin.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Asin", "Asin(");
			}

		});

		buttonAtan.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Atan", "Atan(");
			}

		});

		buttonCosh.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Cosh", "Cosh(");
			}

		});

		buttonSinh.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Sinh", "Sinh(");
			}

		});

		buttonTanh.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Tanh", "Tanh(");
			}

		});

		buttonAcosh.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Acosh", "Acosh(");
			}

		});

		buttonAsinh.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Asinh", "Asinh(");
			}

		});

		buttonAtanh.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Atanh", "Atanh(");
			}

		});

		buttonLn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Ln", "Ln(");
			}

		});

		buttonLog.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Log", "Log(");
			}

		});

		buttonEx.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Ex", "e^");
			}

		});

		button10x.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("10x", "10^");
			}

		});

		buttonPI.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("PI", "");
			}

		});

		buttonE.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("constE", "e");
			}

		});

		buttonFE.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("FE", "");
			}

		});

		buttonDRG.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("DRG", "");
			}

		});

		buttonDRGconvert.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("DRGconvert", "");
			}
		});

		buttonPow.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Pow", "^");
			}

		});

		buttonRoot.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Root", "Root");
			}

		});

		buttonFactorial.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Factorial", "!");
			}

		});

		buttonDMS.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("DMS", "");
			}

		});

		buttonDEC.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("DEC", "");
			}

		});

		buttonXYR.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("XYR", "");
			}

		});

		buttonXY0.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("XY0", "");
			}

		});

		buttonR0X.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("R0X", "");
			}

		});

		buttonR0Y.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("R0Y", "");
			}

		});

		// The labels containing ø are set in code.
		buttonXY0.setText("XY>\u00F8");
		buttonR0X.setText("R\u00F8>X");
		buttonR0Y.setText("R\u00F8>Y");

		// Same width rule as the basic panel: a fifth of the width in portrait and a sixth in
		// landscape.
		int buttonWidth = this.portrait ? (shortSide / 5)
				: (shortSide / 6);

		buttonFactorial.getLayoutParams().width = buttonWidth;

		buttonDMS.getLayoutParams().width = buttonWidth;
		buttonDEC.getLayoutParams().width = buttonWidth;
		buttonR0Y.getLayoutParams().width = buttonWidth;
		buttonR0X.getLayoutParams().width = buttonWidth;
		buttonXYR.getLayoutParams().width = buttonWidth;
		buttonXY0.getLayoutParams().width = buttonWidth;
		buttonCos.getLayoutParams().width = buttonWidth;
		buttonSin.getLayoutParams().width = buttonWidth;
		buttonTan.getLayoutParams().width = buttonWidth;
		buttonAcos.getLayoutParams().width = buttonWidth;
		buttonAsin.getLayoutParams().width = buttonWidth;
		buttonAtan.getLayoutParams().width = buttonWidth;
		buttonCosh.getLayoutParams().width = buttonWidth;
		buttonSinh.getLayoutParams().width = buttonWidth;
		buttonTanh.getLayoutParams().width = buttonWidth;
		buttonAcosh.getLayoutParams().width = buttonWidth;
		buttonAsinh.getLayoutParams().width = buttonWidth;
		buttonAtanh.getLayoutParams().width = buttonWidth;
		buttonLn.getLayoutParams().width = buttonWidth;
		buttonLog.getLayoutParams().width = buttonWidth;
		buttonEx.getLayoutParams().width = buttonWidth;
		button10x.getLayoutParams().width = buttonWidth;
		buttonPI.getLayoutParams().width = buttonWidth;
		buttonE.getLayoutParams().width = buttonWidth;
		buttonFE.getLayoutParams().width = buttonWidth;

		buttonDRG.getLayoutParams().width = buttonWidth;
		buttonDRGconvert.getLayoutParams().width = buttonWidth;

		buttonPow.getLayoutParams().width = buttonWidth;
		buttonRoot.getLayoutParams().width = buttonWidth;

	}

	/**
	 * Wires the units panel: a keypad like the basic one, a swap button, a result field whose tap
	 * opens dialog 7, and three spinners. Choosing a category rebuilds both unit adapters.
	 * Choosing a unit stores fromUnit or toUnit and, once both are known, recomputes the result
	 * and saves the position.
	 */
	final void bindUnitsPanel(View v) {
		unitsResultField = (EditText) v.findViewById(R.id.resultUnits);

		Button buttonSwapUnits = (Button) v.findViewById(R.id.buttonSwapUnits);
		Button button0B = (Button) v.findViewById(R.id.button0B);
		Button button1B = (Button) v.findViewById(R.id.button1B);
		Button button2B = (Button) v.findViewById(R.id.button2B);
		Button button3B = (Button) v.findViewById(R.id.button3B);
		Button button4B = (Button) v.findViewById(R.id.button4B);
		Button button5B = (Button) v.findViewById(R.id.button5B);
		Button button6B = (Button) v.findViewById(R.id.button6B);
		Button button7B = (Button) v.findViewById(R.id.button7B);
		Button button8B = (Button) v.findViewById(R.id.button8B);
		Button button9B = (Button) v.findViewById(R.id.button9B);
		Button buttonEqualsB = (Button) v.findViewById(R.id.buttonEqualsB);
		Button buttonAddB = (Button) v.findViewById(R.id.buttonAddB);
		Button buttonSubtractB = (Button) v.findViewById(R.id.buttonSubtractB);
		Button buttonMultiplyB = (Button) v.findViewById(R.id.buttonMultiplyB);
		Button buttonDivideB = (Button) v.findViewById(R.id.buttonDivideB);
		Button buttonClearB = (Button) v.findViewById(R.id.buttonClearB);
		Button buttonMemClearB = (Button) v.findViewById(R.id.buttonMemClearB);
		Button buttonMemRecallB = (Button) v
				.findViewById(R.id.buttonMemRecallB);
		Button buttonMemStoreB = (Button) v.findViewById(R.id.buttonMemStoreB);
		Button buttonDotB = (Button) v.findViewById(R.id.buttonDotB);

		unitsResultField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(7);
			}
		});

		buttonSwapUnits.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				swapUnits();
			}

		});

		button0B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("0", "0");
			}
		});

		button1B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("1", "1");
			}
		});

		button2B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("2", "2");
				}
			}
		});

		button3B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("3", "3");
				}
			}
		});

		button4B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("4", "4");
				}
			}
		});

		button5B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("5", "5");
				}
			}
		});

		button6B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("6", "6");
				}
			}
		});

		button7B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eBinary) {
					onKeyPressed("7", "7");
				}
			}
		});

		button8B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase == NumberMode.eDecimal
						|| calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("8", "8");
				}
			}
		});

		button9B.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase == NumberMode.eDecimal
						|| calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("9", "9");
				}
			}
		});

		buttonDotB.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eDecimal) {
					showDecimalWarning();
				} else if (startNewNumber
						|| !displayValue.contains(decimalSeparator)
								&& !displayValue.contains("e")) {
					onKeyPressed(".", decimalSeparator);
				}
			}
		});

		buttonEqualsB.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("=", "");
			}
		});

		buttonAddB.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("+", "+");
			}
		});

		buttonSubtractB.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("-", "-");
			}
		});

		buttonMultiplyB.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("x", "x");
			}
		});

		buttonDivideB.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("/", "/");
			}
		});

		buttonClearB.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Clear", "");
			}
		});

		buttonMemClearB.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemClear", "");
			}
		});

		buttonMemRecallB.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemRecall", "");
			}
		});

		buttonMemStoreB.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemStore", "");
			}
		});

		buttonDivideB.setText("\u00F7");
		buttonDivideB.setTextSize(30f);

		if (unitConverter == null) {
			unitConverter = new UnitCatalog();
		}

		fromUnitSpinner = (Spinner) v.findViewById(R.id.fromUnits);
		toUnitSpinner = (Spinner) v.findViewById(R.id.toUnits);
		unitCategorySpinner = (Spinner) v.findViewById(R.id.unitCategories);

		// Connect the unit categories list to its UI control
		ArrayAdapter<UnitCategory> categoryAdapter = new ArrayAdapter<UnitCategory>(
				this, android.R.layout.simple_spinner_item,
				unitConverter.categories);
		categoryAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitCategorySpinner.setAdapter(categoryAdapter);
		unitCategorySpinner.setPrompt("Select Unit Type");

		// Restore the user's selection from the preferences
		try {
			// The saved category is applied before the listener is attached, and the spinner still
			// reports it to the listener once it lays out, which is what first fills the unit
			// spinners. An exception here falls back to the first category.
			unitCategorySpinner.setSelection(getPreferences(MODE_PRIVATE)
					.getInt("unitType", 0));
		} catch (Exception ex) {
			unitCategorySpinner.setSelection(0);
		}

		unitCategorySpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// The static category is what the from and to listeners index into, so it is set
				// before their adapters are replaced.
				UnitCategory category = selectedUnitCategory = unitConverter.categories
						.get(position);
				ArrayAdapter<UnitEntry> fromSpinnerAdapter = new ArrayAdapter<UnitEntry>(
						appContext,
						android.R.layout.simple_spinner_item,
						category.units);
				fromSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				fromUnitSpinner.setAdapter(fromSpinnerAdapter);
				fromUnitSpinner.setPrompt("Select From Unit");
				int fromUnitPosition = getPreferences(MODE_PRIVATE)
						.getInt("fromUnit", 0);
				// Saved unit positions apply only before the first category event; after that, a
				// category change keeps whatever positions setAdapter leaves.
				if (!unitSpinnersReady) {
					try {
						fromUnitSpinner
						.setSelection(fromUnitPosition);
					} catch (Exception ex) {
						fromUnitSpinner.setSelection(0);
					}
				}
				ArrayAdapter<UnitEntry> toSpinnerAdapter = new ArrayAdapter<UnitEntry>(
						appContext,
						android.R.layout.simple_spinner_item,
						category.units);
				toSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				toUnitSpinner.setAdapter(toSpinnerAdapter);
				toUnitSpinner.setPrompt("Select To Unit");
				// The to-unit defaults to 1, so a fresh start converts between two different
				// units.
				int toUnitPosition = getPreferences(MODE_PRIVATE)
						.getInt("toUnit", 1);
				if (!unitSpinnersReady) {
					try {
						toUnitSpinner
						.setSelection(toUnitPosition);
					} catch (Exception ex) {
					}
				}
				toUnitSpinner.refreshDrawableState();

				// Save the user's selection in the preferences
				unitSpinnersReady = true;
				SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE)
						.edit();
				editor.putInt("unitType", position);
				editor.commit();

			}

			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected, the activity's default key handling is switched off.
				setDefaultKeyMode(Activity.DEFAULT_KEYS_DISABLE);
			}
		});

		// Connect the unit conversion lists to their containing controls
		fromUnitSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				fromUnit = selectedUnitCategory.units
						.get(position);

				// Conversion and saving wait until the other side is chosen, so the first spinner
				// to report only stores its unit.
				if (toUnit != null) {
					updateUnitsResult();
					// Save the currently selected unit
					SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE)
							.edit();
					editor.putInt("fromUnit", position);
					editor.commit();
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				setDefaultKeyMode(Activity.DEFAULT_KEYS_DISABLE);
			}
		});

		toUnitSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				toUnit = selectedUnitCategory.units
						.get(position);

				if (fromUnit != null) {
					updateUnitsResult();
					// Save the currently selected unit
					SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE)
							.edit();
					editor.putInt("toUnit", position);
					editor.commit();
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				setDefaultKeyMode(Activity.DEFAULT_KEYS_DISABLE);
			}
		});

		// Scaling button sizes seperately based on the width of the display
		int buttonWidth = shortSide / 5;
		if (!this.portrait) {
			buttonWidth /= 2;
		}

		button1B.getLayoutParams().width = buttonWidth;
		button2B.getLayoutParams().width = buttonWidth;
		button3B.getLayoutParams().width = buttonWidth;
		button4B.getLayoutParams().width = buttonWidth;
		button5B.getLayoutParams().width = buttonWidth;
		button6B.getLayoutParams().width = buttonWidth;
		button7B.getLayoutParams().width = buttonWidth;
		button8B.getLayoutParams().width = buttonWidth;
		button9B.getLayoutParams().width = buttonWidth;
		button0B.getLayoutParams().width = buttonWidth;
		buttonEqualsB.getLayoutParams().width = buttonWidth;
		buttonAddB.getLayoutParams().width = buttonWidth;
		buttonSubtractB.getLayoutParams().width = buttonWidth;
		buttonMultiplyB.getLayoutParams().width = buttonWidth;
		buttonDivideB.getLayoutParams().width = buttonWidth;
		buttonClearB.getLayoutParams().width = buttonWidth;
		buttonMemClearB.getLayoutParams().width = buttonWidth;
		buttonMemRecallB.getLayoutParams().width = buttonWidth;
		buttonMemStoreB.getLayoutParams().width = buttonWidth;
		buttonDotB.getLayoutParams().width = buttonWidth;

	}

	/**
	 * Wires the currency panel the same way: a keypad, a swap button, a result field whose tap
	 * opens dialog 6, the last-update label and two currency spinners restored from preferences.
	 * Digits 2 to 7 are sent without a base check here; handleInput still rejects them in binary.
	 */
	final void bindCurrencyPanel(View v) {
		currencyResultField = (EditText) v.findViewById(R.id.resultCurrency);
		lastUpdateView = (TextView) v.findViewById(R.id.lastupdate);

		Button buttonSwapCurrency = (Button) v.findViewById(R.id.buttonSwapCurrency);

		Button button0C = (Button) v.findViewById(R.id.button0C);
		Button button1C = (Button) v.findViewById(R.id.button1C);
		Button button2C = (Button) v.findViewById(R.id.button2C);
		Button button3C = (Button) v.findViewById(R.id.button3C);
		Button button4C = (Button) v.findViewById(R.id.button4C);
		Button button5C = (Button) v.findViewById(R.id.button5C);
		Button button6C = (Button) v.findViewById(R.id.button6C);
		Button button7C = (Button) v.findViewById(R.id.button7C);
		Button button8C = (Button) v.findViewById(R.id.button8C);
		Button button9C = (Button) v.findViewById(R.id.button9C);
		Button buttonEqualsC = (Button) v.findViewById(R.id.buttonEqualsC);
		Button buttonAddC = (Button) v.findViewById(R.id.buttonAddC);
		Button buttonSubtractC = (Button) v.findViewById(R.id.buttonSubtractC);
		Button buttonMultiplyC = (Button) v.findViewById(R.id.buttonMultiplyC);
		Button buttonDivideC = (Button) v.findViewById(R.id.buttonDivideC);
		Button buttonClearC = (Button) v.findViewById(R.id.buttonClearC);
		Button buttonMemClearC = (Button) v.findViewById(R.id.buttonMemClearC);
		Button buttonMemRecallC = (Button) v
				.findViewById(R.id.buttonMemRecallC);
		Button buttonMemStoreC = (Button) v.findViewById(R.id.buttonMemStoreC);
		Button buttonDotC = (Button) v.findViewById(R.id.buttonDotC);

		// Connect the click even handler for the copy result
		currencyResultField
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(6);
			}
		});

		buttonSwapCurrency.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				swapCurrencies();
			}

		});

		button0C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("0", "0");
			}
		});

		button1C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("1", "1");
			}
		});

		button2C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("2", "2");
			}
		});

		button3C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("3", "3");
			}
		});

		button4C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("4", "4");
			}
		});

		button5C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("5", "5");
			}
		});

		button6C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("6", "6");
			}
		});

		button7C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("7", "7");
			}
		});

		button8C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase == NumberMode.eDecimal
						|| calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("8", "8");
				}
			}
		});

		button9C.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase == NumberMode.eDecimal
						|| calcEngine.numericBase == NumberMode.eHex) {
					onKeyPressed("9", "9");
				}
			}
		});

		buttonEqualsC.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("=", "");
			}
		});

		buttonAddC.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("+", "+");
			}
		});

		buttonSubtractC.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("-", "-");
			}
		});

		buttonMultiplyC.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("x", "x");
			}
		});

		buttonDivideC.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("/", "/");
			}
		});

		buttonClearC.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onKeyPressed("Clear", "");
			}
		});

		buttonMemClearC.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemClear", "");
			}
		});

		buttonMemRecallC.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemRecall", "");
			}
		});

		buttonMemStoreC.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onKeyPressed("MemStore", "");
			}
		});

		buttonDotC.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (calcEngine.numericBase != NumberMode.eDecimal) {
					showDecimalWarning();
				} else if (startNewNumber
						|| !displayValue.contains(decimalSeparator)
								&& !displayValue.contains("e")) {
					onKeyPressed(".", decimalSeparator);
				}
			}
		});

		buttonDivideC.setText("\u00F7");
		buttonDivideC.setTextSize(30f);

		// One CurrencyRates is shared through the static field, and later binds reuse it.
		if (currencyConverter == null) {
			currencyConverter = new CurrencyRates(this, uiHandler);
		}

		// The label shows the converter's last update time in locale format until
		// updateCurrencyStatus changes it.
		lastUpdateView.setText(currencyConverter.getLastUpdateTime()
				.toLocaleString());

		fromCurrencySpinner = (Spinner) v.findViewById(R.id.fromCurrency);
		toCurrencySpinner = (Spinner) v.findViewById(R.id.toCurrency);

		// Connect the currency conversion lists to their containing controls
		ArrayAdapter<CurrencyItem> currencyAdapter = new ArrayAdapter<CurrencyItem>(
				appContext,
				android.R.layout.simple_spinner_item, currencyConverter.currencies);
		currencyAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fromCurrencySpinner.setAdapter(currencyAdapter);
		fromCurrencySpinner.setPrompt("Select From Currency");

		// Restore the selected currency application setting
		try {
			// Saved positions default to 0 and 1, so the pair starts as two different currencies;
			// a failing restore falls back to the same defaults.
			fromCurrencySpinner.setSelection(getPreferences(MODE_PRIVATE)
					.getInt("fromCurrency", 0));
		} catch (Exception ex) {
			fromCurrencySpinner.setSelection(0);
		}

		ArrayAdapter<CurrencyItem> currencyAdapter2 = new ArrayAdapter<CurrencyItem>(
				appContext,
				android.R.layout.simple_spinner_item, currencyConverter.currencies);
		currencyAdapter2
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		toCurrencySpinner.setAdapter(currencyAdapter2);
		toCurrencySpinner.setPrompt("Select To Currency");

		// Restore the selected currency application setting
		try {
			toCurrencySpinner.setSelection(getPreferences(MODE_PRIVATE).getInt(
					"toCurrency", 1));
		} catch (Exception ex) {
			toCurrencySpinner.setSelection(1);
		}

		fromCurrencySpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				fromCurrency = currencyConverter.currencies
						.get(position);
				// As with units, the result is computed and the position saved only once the other
				// currency is known.
				if (toCurrency != null) {
					updateCurrencyResult();
					// Save the currently selected currency
					SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE)
							.edit();
					editor.putInt("fromCurrency", position);
					editor.commit();
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				setDefaultKeyMode(Activity.DEFAULT_KEYS_DISABLE);
			}
		});

		toCurrencySpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				toCurrency = currencyConverter.currencies
						.get(position);
				if (fromCurrency != null) {
					updateCurrencyResult();
					// Save the currently selected currency
					SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE)
							.edit();
					editor.putInt("toCurrency", position);
					editor.commit();
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
				setDefaultKeyMode(Activity.DEFAULT_KEYS_DISABLE);
			}
		});

		// Scale button sizes separately based on the width of the display
		int buttonWidth = shortSide / 5;
		// Same rule as the units panel: a fifth of the width, halved in landscape.
		if (!this.portrait) {
			buttonWidth /= 2;
		}

		button1C.getLayoutParams().width = buttonWidth;
		button2C.getLayoutParams().width = buttonWidth;
		button3C.getLayoutParams().width = buttonWidth;
		button4C.getLayoutParams().width = buttonWidth;
		button5C.getLayoutParams().width = buttonWidth;
		button6C.getLayoutParams().width = buttonWidth;
		button7C.getLayoutParams().width = buttonWidth;
		button8C.getLayoutParams().width = buttonWidth;
		button9C.getLayoutParams().width = buttonWidth;
		button0C.getLayoutParams().width = buttonWidth;
		buttonEqualsC.getLayoutParams().width = buttonWidth;
		buttonAddC.getLayoutParams().width = buttonWidth;
		buttonSubtractC.getLayoutParams().width = buttonWidth;
		buttonMultiplyC.getLayoutParams().width = buttonWidth;
		buttonDivideC.getLayoutParams().width = buttonWidth;
		buttonClearC.getLayoutParams().width = buttonWidth;
		buttonMemClearC.getLayoutParams().width = buttonWidth;
		buttonMemRecallC.getLayoutParams().width = buttonWidth;
		buttonMemStoreC.getLayoutParams().width = buttonWidth;
		buttonDotC.getLayoutParams().width = buttonWidth;

	}

	/**
	 * Shows In progress... while the converter's updating flag is set, and otherwise its last
	 * update time; any exception blanks the label.
	 */
	private static void updateCurrencyStatus() {
		try {
			if (currencyConverter.updating)
				lastUpdateView.setText("In progress...");
			else
				lastUpdateView.setText(currencyConverter.getLastUpdateTime()
						.toLocaleString());
		} catch (Exception exception) {
			lastUpdateView.setText("");
		}
	}

	/**
	 * Names the current base in a long toast when the dot key is pressed outside decimal mode.
	 */
	private void showDecimalWarning() {
		String baseNum = calcEngine.numericBase == NumberMode.eHex ? "Hex"
						: calcEngine.numericBase == NumberMode.eOctal ? "Octal"
								: calcEngine.numericBase == NumberMode.eBinary ? "Binary"
										: "Decimal";
		Toast.makeText(
				appContext, String.format("You are in %s mode. Decimal point is not enabled", baseNum),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Puts the current result into the display as a pending typed number and swaps the two
	 * positions; the spinners' listeners then recompute the result in the new direction.
	 * Converting 100 from A to B with a result of 92 leaves 92 converting from B to A. Any
	 * grouping in the result text is stripped again by parseInput.
	 */
	private void swapCurrencies() {
		String currentCurrencyResult = currencyResultField.getText().toString();
		int fromPos = fromCurrencySpinner.getSelectedItemPosition();
		int toPos = toCurrencySpinner.getSelectedItemPosition();
		displayField.setText(displayValue = currentCurrencyResult);
		newNumberAdded = true;
		fromCurrencySpinner.setSelection(toPos);
		toCurrencySpinner.setSelection(fromPos);
		vibrateFeedback();
		return;
	}

	/**
	 * The same swap for units: the result becomes the input and the two unit positions trade
	 * places, so 1 km to m giving 1,000 becomes 1,000 m to km.
	 */
	private void swapUnits() {
		String currentUnitResult = unitsResultField.getText().toString();
		int fromPos = fromUnitSpinner.getSelectedItemPosition();
		int toPos = toUnitSpinner.getSelectedItemPosition();
		displayField.setText(displayValue = currentUnitResult);
		newNumberAdded = true;
		fromUnitSpinner.setSelection(toPos);
		toUnitSpinner.setSelection(fromPos);
		vibrateFeedback();
		return;
	}

	/**
	 * Flips the scientific flag and re-renders the engine's current value, so 1234 alternates
	 * between 1,234 and 1.23400000000e+03.
	 */
	private void toggleScientificFormat() {
		scientificDisplay = !scientificDisplay;
		String formattedText = formatNumber(calcEngine.currentValue());
		setDisplayText(formattedText);
	}

	/**
	 * Maps the theme preference to a style, with default giving Theme01 and any other value
	 * AppTheme, and calls setTheme only when that differs from the last one applied. The return
	 * value tells onActivityResult whether the activity must be recreated.
	 */
	private boolean applyTheme() {
    	if(prefs == null)
    		prefs = getPreferences(MODE_PRIVATE);
		String selectedTheme = prefs.getString("theme", "default");
		int selectedThemeId = selectedTheme.equals("default") ? R.style.Theme01 : R.style.AppTheme;
		if(selectedThemeId != themeId) {
			setTheme(selectedThemeId);
			themeId = selectedThemeId;
			return true;
		}
		return false;
	}
	
	/**
	 * Shows the engine's current value, formatted for the current base and display mode.
	 */
	private void refreshDisplay() {
		setDisplayText(formatNumber(calcEngine.currentValue()));
	}

	/**
	 * Keys each operator under its class's defaultLabel, which must equal the label a button
	 * sends, or that button ends in Error. Memory operators receive callbacks that show or clear
	 * the M indicator, and mode operators receive callbacks that toggle scientific format or open
	 * dialogs 1 to 3. A repeated label replaces the earlier entry.
	 */
	private void registerOperations() {
		operations.put(Add.defaultLabel(), new Add());
		operations.put(MinusOperator.defaultLabel(), new MinusOperator());
		operations.put(Multiply.defaultLabel(), new Multiply());
		operations.put(Divide.defaultLabel(), new Divide());
		operations.put(ExOp.defaultLabel(), new ExOp());
		operations.put(CloseBracketOp.defaultLabel(), new CloseBracketOp());
		operations.put(FactorialOp.defaultLabel(), new FactorialOp());
		operations.put(ReciprocalOp.defaultLabel(), new ReciprocalOp());
		// MemClear gets only the callback that clears the indicator, while MemPlus and MemStore
		// each get one that sets it and one that clears it.
		operations.put(MemClear.defaultLabel(), new MemClear(new Callback() {

			@Override
			void run() {
				memoryIndicator.setText("");
			}
		}));
		operations.put(MemPlus.defaultLabel(), new MemPlus(new Callback() {
			@Override
			void run() {
				memoryIndicator.setText("M");
			}

		}, new Callback() {
			@Override
			void run() {
				memoryIndicator.setText("");
			}
		}));
		operations.put(MemRecall.defaultLabel(), new MemRecall());
		operations.put(MemStore.defaultLabel(), new MemStore(new Callback() {
			@Override
			void run() {
				memoryIndicator.setText("M");
			}

		}, new Callback() {
			@Override
			void run() {
				memoryIndicator.setText("");
			}
		}));
		operations.put(Negate.defaultLabel(), new Negate());
		operations.put(OpenBracket.defaultLabel(), new OpenBracket());
		operations.put(PercentOp.defaultLabel(), new PercentOp());
		operations.put(SquareOperator.defaultLabel(), new SquareOperator());
		operations.put(SquareRootOp.defaultLabel(), new SquareRootOp());
		operations.put(Cosine.defaultLabel(), new Cosine());
		operations.put(SinOp.defaultLabel(), new SinOp());
		operations.put(TangentOperator.defaultLabel(), new TangentOperator());
		operations.put(ArcCosine.defaultLabel(), new ArcCosine());
		operations.put(ArcSine.defaultLabel(), new ArcSine());
		operations.put(ArcTangent.defaultLabel(), new ArcTangent());
		operations.put(HyperbolicCosine.defaultLabel(), new HyperbolicCosine());
		operations.put(SinhOp.defaultLabel(), new SinhOp());
		operations.put(HyperbolicTangentOperator.defaultLabel(), new HyperbolicTangentOperator());
		operations.put(InverseHyperbolicCosine.defaultLabel(), new InverseHyperbolicCosine());
		operations.put(InverseHyperbolicSine.defaultLabel(), new InverseHyperbolicSine());
		operations.put(NaturalLogOp.defaultLabel(), new NaturalLogOp());
		operations.put(Log10Op.defaultLabel(), new Log10Op());
		operations.put(PowOp.defaultLabel(), new PowOp());
		operations.put(TenPower.defaultLabel(), new TenPower());
		operations.put(Pi.defaultLabel(), new Pi());
		operations.put(EulerConstant.defaultLabel(), new EulerConstant());
		operations.put(ExpFormatOp.defaultLabel(), new ExpFormatOp());
		operations.put(ToggleScientificOp.defaultLabel(), new ToggleScientificOp(new Callback() {
			@Override
			void run() {
				toggleScientificFormat();
			}
		}));
		operations.put(AngleModeToggle.defaultLabel(), new AngleModeToggle(new Callback() {
			@Override
			void run() {
				showDialog(2);
			}
		}));
		operations.put(AngleConvert.defaultLabel(), new AngleConvert(new Callback() {
			@Override
			void run() {
				showDialog(3);
			}
		}));
		operations.put(BaseSelectOp.defaultLabel(), new BaseSelectOp(new Callback() {
			@Override
			void run() {
				showDialog(1);
			}
		}));
		operations.put(CubeOp.defaultLabel(), new CubeOp());
		operations.put(ClearOp.defaultLabel(), new ClearOp());
		operations.put(InverseHyperbolicTangent.defaultLabel(), new InverseHyperbolicTangent());
		operations.put(PolarToX.defaultLabel(), new PolarToX());
		operations.put(PolarToY.defaultLabel(), new PolarToY());
		operations.put(HexAOp.defaultLabel(), new HexAOp());
		operations.put(HexBOp.defaultLabel(), new HexBOp());
		operations.put(HexCOp.defaultLabel(), new HexCOp());
		operations.put(HexDigitD.defaultLabel(), new HexDigitD());
		operations.put(HexDigitE.defaultLabel(), new HexDigitE());
		operations.put(HexDigitF.defaultLabel(), new HexDigitF());
		operations.put(BitwiseAnd.defaultLabel(), new BitwiseAnd());
		operations.put(BitwiseOr.defaultLabel(), new BitwiseOr());
		operations.put(XorOp.defaultLabel(), new XorOp());
		operations.put(BitwiseNot.defaultLabel(), new BitwiseNot());
		operations.put(ModOp.defaultLabel(), new ModOp());
		operations.put(DecimalToDms.defaultLabel(), new DecimalToDms());
		operations.put(DmsToDecimal.defaultLabel(), new DmsToDecimal());
		operations.put(Atan2Op.defaultLabel(), new Atan2Op());
		operations.put(HypotOp.defaultLabel(), new HypotOp());
		operations.put(RootOp.defaultLabel(), new RootOp());
		operations.put(SpeedOfLightOp.defaultLabel(), new SpeedOfLightOp());
		operations.put(ElementaryChargeOp.defaultLabel(), new ElementaryChargeOp());
		operations.put(ElectronMassOp.defaultLabel(), new ElectronMassOp());
		operations.put(ProtonMassOp.defaultLabel(), new ProtonMassOp());
		operations.put(NeutronMassOp.defaultLabel(), new NeutronMassOp());
		operations.put(AvogadroConstant.defaultLabel(), new AvogadroConstant());
		operations.put(GravitationalConstant.defaultLabel(), new GravitationalConstant());
		operations.put(StandardGravityConstant.defaultLabel(), new StandardGravityConstant());
		operations.put(VacuumPermeability.defaultLabel(), new VacuumPermeability());
		operations.put(PlanckConstant.defaultLabel(), new PlanckConstant());
		operations.put(GasConstant.defaultLabel(), new GasConstant());
		operations.put(BoltzmannConstOp.defaultLabel(), new BoltzmannConstOp());
		operations.put(FaradayConstant.defaultLabel(), new FaradayConstant());
		operations.put(AmuConstOp.defaultLabel(), new AmuConstOp());
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first, and leaves the activity only when no drawer is open.
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		if(drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}
}
