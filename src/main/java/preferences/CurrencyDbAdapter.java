/*
 * Stores currencies as rows of code, name and conversion factor in a SQLite table named "currency"
 * inside a database named "data", created by the private open-helper class. open() must run before
 * any insert, update, query or close, because it builds the helper and the writable database that
 * those methods use; until then both fields are null. The schema is at version 1, and an upgrade
 * drops the table and recreates it empty.
 */
package preferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CurrencyDbAdapter {

	private final Context context;
	/**
	 * Both this and the database are assigned only by open(); each call to open() creates a fresh
	 * helper.
	 */
	private CurrencyOpenHelper dbHelper;
	private SQLiteDatabase database;

    /**
     * Create adapter for the given context
     */
	public CurrencyDbAdapter(Context ctx) {
		this.context = ctx;
	}

    /**
     * Close database
     */
	public void close() {
		dbHelper.close();
	}

    /**
     * Insert currency into database
     */
	public long insertCurrency(String code, String name, Double factor) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(CurrencyOpenHelper.KEY_CODE, code);
		initialValues.put(CurrencyOpenHelper.KEY_NAME, name);
		initialValues.put(CurrencyOpenHelper.KEY_FACTOR, factor);
		// The result is the new row id, or -1 if the insert fails. The schema has no unique
		// constraint on code, so inserting the same code twice gives two rows.
		return database.insert(CurrencyOpenHelper.CURRENCY_TABLE,
				null, initialValues);
	}

    public Cursor queryCurrencies() {
		// Returns every row with no filter or ordering; the caller owns the cursor and must close
		// it.
		return database.query(CurrencyOpenHelper.CURRENCY_TABLE,
				new String[]{
						CurrencyOpenHelper.KEY_ROWID,
						CurrencyOpenHelper.KEY_CODE,
						CurrencyOpenHelper.KEY_NAME,
						CurrencyOpenHelper.KEY_FACTOR}, null, null, null, null,
				null);
	}

    /**
     * Open database
     *
     * @return this
     */
    public CurrencyDbAdapter open() {
        dbHelper = new CurrencyOpenHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Update currency
     */
	public boolean updateCurrency(String code, String name, Double factor) {
		ContentValues args = new ContentValues();
		args.put(CurrencyOpenHelper.KEY_CODE, code);
		args.put(CurrencyOpenHelper.KEY_NAME, name);
		args.put(CurrencyOpenHelper.KEY_FACTOR, factor);
		// Rows are matched by code, so every row with that code is overwritten; the result is true
		// when at least one row changed and false when the code is absent, in which case nothing
		// is inserted.
		return database.update(CurrencyOpenHelper.CURRENCY_TABLE, args,
				CurrencyOpenHelper.KEY_CODE + "=?", new String[]{code}) > 0;
	}

	private static class CurrencyOpenHelper extends SQLiteOpenHelper {
		private static final String CURRENCY_TABLE = "currency";

		/**
		 * Table columns
		 */
		private static final String KEY_CODE = "code";

		private static final String KEY_FACTOR = "factor";

		private static final String KEY_NAME = "name";

		private static final String KEY_ROWID = "_id";

		CurrencyOpenHelper(Context context) {
			// Raising the version number from 1 is what makes the framework call onUpgrade on
			// existing installs.
			super(context, "data", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table " + CURRENCY_TABLE + " (" + KEY_ROWID + " integer primary key autoincrement, "
					+ KEY_CODE + " text not null, " + KEY_NAME  + " text not null, " + KEY_FACTOR + " real not null);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("CurrencyDbAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			// All existing currency rows are lost here; onCreate then rebuilds the empty table
			// with the current schema.
			db.execSQL("DROP TABLE IF EXISTS " + CURRENCY_TABLE);
			onCreate(db);
		}
	}
}
