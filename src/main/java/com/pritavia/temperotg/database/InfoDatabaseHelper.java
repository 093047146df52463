/*
 * Stores temperature readings in the SQLite table info inside infos.db and converts them to and
 * from Reading objects. Each public method gets the database from SQLiteOpenHelper, runs one
 * insert, update or query, and closes it at the end, so no connection stays open between calls.
 * Updates and single lookups find rows by sid, year, month and day together, but the schema does
 * not make that combination unique. Write methods return a boolean for success; read methods
 * return null or an empty list when nothing matches.
 */
package com.pritavia.temperotg.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritavia.temperotg.data.Reading;

import java.util.ArrayList;
import java.util.List;

public final class InfoDatabaseHelper extends SQLiteOpenHelper {

	public InfoDatabaseHelper(Context context) {
		// Version 1; raising this number makes SQLiteOpenHelper call onUpgrade on existing
		// installs.
		super(context, "infos.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The time and address columns have no declared type, so SQLite keeps each value in the
		// type it was given.
		db.execSQL("create table info(_id integer primary key autoincrement,sid integer,data double,year integer,month integer,day integer,time,address);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping and recreating the table deletes every stored reading on any version change.
		db.execSQL("drop table info");
		onCreate(db);
	}

	/**
	 * Guards against a null handle so every method can end with the same call.
	 */
	private static void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * The columns match the Reading fields: sid takes the device id, year, month and day the date
	 * and address the address. The read methods use the same mapping.
	 */
	public boolean addDetailInfo(Reading detailInfo) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sid", detailInfo.getDeviceId());
		values.put("data", detailInfo.getTemperature());
		values.put("year", detailInfo.getYear());
		values.put("month", detailInfo.getMonth());
		values.put("day", detailInfo.getDay());
		values.put("time", detailInfo.getTime());
		values.put("address", detailInfo.getAddress());
		// SQLiteDatabase.insert returns -1 when the row could not be written, which becomes false
		// here.
		long ret = db.insert("info", null, values);
		closeDatabase(db);
		return ret != -1;
	}

	public boolean updateInfo(Reading detailInfo) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sid", detailInfo.getDeviceId());
		values.put("data", detailInfo.getTemperature());
		values.put("year", detailInfo.getYear());
		values.put("month", detailInfo.getMonth());
		values.put("day", detailInfo.getDay());
		values.put("time", detailInfo.getTime());
		values.put("address", detailInfo.getAddress());
		// Every row with the same device id and date is overwritten. For example, if two rows
		// share sid 3 and the same year, month and day, both get these values and ret is 2.
		int ret = db.update("info",
				values,
				"sid=? and year=? and month=? and day=?",
				new String[] { detailInfo.getDeviceId() + "",
						detailInfo.getYear() + "",
						detailInfo.getMonth() + "",
						detailInfo.getDay() + "" });
		closeDatabase(db);
		// Returns false when no row matched; no new row is inserted in that case.
		return ret != 0;
	}

	/**
	 * Returns null when no row matches the device id and date.
	 */
	public Reading queryInfo(int sid, int year, int month, int day) {
		Reading detailInfo = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db
				.query("info",
						null,
						"sid=? and year=? and month=? and day=?",
						new String[] { sid + "", year + "", month + "", day + "" },
						null, null, null);
		// If several rows match, the last one is returned
		while (cursor.moveToNext()) {
			detailInfo = new Reading();
			detailInfo
					.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			detailInfo
					.setDeviceId(cursor.getInt(cursor.getColumnIndex("sid")));
			detailInfo.setTemperature(cursor.getDouble(cursor.getColumnIndex("data")));
			detailInfo.setYear(cursor.getInt(cursor
					.getColumnIndex("year")));
			detailInfo.setMonth(cursor
					.getInt(cursor.getColumnIndex("month")));
			detailInfo.setDay(cursor.getInt(cursor.getColumnIndex("day")));
			detailInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
			detailInfo.setAddress(cursor.getString(cursor
					.getColumnIndex("address")));
		}
		// The cursor is closed before the database it reads from.
		cursor.close();
		closeDatabase(db);
		return detailInfo;
	}

	/**
	 * Returns every reading as Reading objects in a raw List. The query has no orderBy, so the row
	 * order is whatever SQLite yields.
	 */
	public List listAllInfo() {
		List infos;
		SQLiteDatabase db = getReadableDatabase();
		infos = new ArrayList();
		Cursor cursor = db.query("info",
				null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			Reading detailInfo = new Reading();
			detailInfo
					.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			detailInfo
					.setDeviceId(cursor.getInt(cursor.getColumnIndex("sid")));
			detailInfo.setTemperature(cursor.getDouble(cursor.getColumnIndex("data")));
			detailInfo.setYear(cursor.getInt(cursor
					.getColumnIndex("year")));
			detailInfo.setMonth(cursor
					.getInt(cursor.getColumnIndex("month")));
			detailInfo.setDay(cursor.getInt(cursor.getColumnIndex("day")));
			detailInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
			detailInfo.setAddress(cursor.getString(cursor
					.getColumnIndex("address")));
			infos.add(detailInfo);
		}
		cursor.close();
		closeDatabase(db);
		return infos;
	}

	/**
	 * Filters on the sid column, which holds the device id written by addDetailInfo. No
	 * match gives an empty list.
	 */
	public List listInfoBySid(int sid) {
		List infos;
		SQLiteDatabase db = getReadableDatabase();
		infos = new ArrayList();
		Cursor cursor = db.query("info",
				null, "sid=?", new String[] { sid + "" }, null, null, null);
		while (cursor.moveToNext()) {
			Reading detailInfo = new Reading();
			detailInfo
					.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			detailInfo
					.setDeviceId(cursor.getInt(cursor.getColumnIndex("sid")));
			detailInfo.setTemperature(cursor.getDouble(cursor.getColumnIndex("data")));
			detailInfo.setYear(cursor.getInt(cursor
					.getColumnIndex("year")));
			detailInfo.setMonth(cursor
					.getInt(cursor.getColumnIndex("month")));
			detailInfo.setDay(cursor.getInt(cursor.getColumnIndex("day")));
			detailInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
			detailInfo.setAddress(cursor.getString(cursor
					.getColumnIndex("address")));
			infos.add(detailInfo);
		}
		cursor.close();
		closeDatabase(db);
		return infos;
	}
}
