/*
 * Keeps device names keyed by MAC address and a single four-character PIN in a local SQLite
 * database. Both tables are created on first open, and the PIN table is seeded with the default
 * code. The alias methods insert-or-update and read names, while the PIN methods read and
 * overwrite the PIN row. Each method asks the helper for its own database handle and closes any
 * cursor it opens.
 */
package com.zennorio.sqlite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.zennorio.smartswitch.R;

public class DatabaseHelper extends SQLiteOpenHelper{

	public static final String INIT_PINCODE = "0000";
	private static final String DATABASE_NAME = "smartswitch.db";
	private static final int DB_VERSION = 1;

	public static final String TABLE1_NAME_MAC = "mac_list";
	public static final String TABLE2_NAME_PINCODE = "pincode";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// create table
		db.execSQL("create table " + TABLE1_NAME_MAC + " (mac text primary key, name text)");
		db.execSQL("create table " + TABLE2_NAME_PINCODE + " (pincode text primary key)");
		// Seeds one row so getPinCode finds a valid four-character value before any update is
		// made.
		db.execSQL("insert into " + TABLE2_NAME_PINCODE + "(pincode) values('" + INIT_PINCODE + "')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertModuleAlias(Activity activity, String mac, String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf turns a null mac into the text "null", so such calls match or store that
		// literal key.
		Cursor cursor = db.rawQuery("select * from " + TABLE1_NAME_MAC + " where mac=?", new String[] { String.valueOf(mac) });
		// Because mac is the primary key, at most one row matches; a match means update, no match
		// means insert.
		if (cursor.getCount() > 0) {//update
			db.execSQL("update " + TABLE1_NAME_MAC + " set name=? where mac=?", new Object[] { String.valueOf(name), String.valueOf(mac) });
		}
		else {//insert
			db.execSQL("insert into " + TABLE1_NAME_MAC + "(mac, name) values (?,?)", new Object[] { String.valueOf(mac), String.valueOf(name) });
		}
		cursor.close();
	}
	
	public String getModuleAlias(Activity activity, String mac) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select name from " + TABLE1_NAME_MAC + " where mac=?", new String[] { String.valueOf(mac) });
		if (cursor.getCount()>0) {
			// Returns the first non-null name; a row whose name is null falls through to the null
			// return.
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				if (name != null) {
					cursor.close();
					return name;
				}
			}
		}
		cursor.close();
		return null;
	}

	public String getPinCode(Activity activity) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE2_NAME_PINCODE, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String pincode = cursor.getString(0);
				// Only a non-null value of exactly four characters is accepted, so "0000" passes
				// but "123" is skipped.
				if (pincode != null && pincode.length()==4) {
					cursor.close();
					return pincode;
				}
			}
			cursor.close();
		}
		// Reached when no row qualifies; the user sees a toast and the caller gets null.
		Toast.makeText(activity, R.string.invalid_pincode, Toast.LENGTH_SHORT).show();
		return null;
	}

	public void updatePinCode(Activity activity, String pincode) {
		SQLiteDatabase db = this.getWritableDatabase();
		// With no where clause, every row is rewritten; on an empty table nothing is stored.
		db.execSQL("update " + TABLE2_NAME_PINCODE + " set pincode=?", new Object[] { String.valueOf(pincode) });
	}
}
