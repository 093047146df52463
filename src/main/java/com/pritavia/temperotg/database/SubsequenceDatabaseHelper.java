/*
 * Stores DeviceInfo records in the SQLite table subsequence inside subsequences.db. Fields go into
 * columns whose names differ from them: cid holds the firmware type, name the serial number, image
 * the device name, remoteuser the model, remotepass the vendor and passTishi the address. Every
 * read method reverses this mapping and also copies the row's _id into the hardware type. Records
 * can be looked up by serial number or model, listed by cid, updated by serial number and deleted
 * by _id. Each method opens and closes the database itself.
 */
package com.pritavia.temperotg.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritavia.temperotg.data.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class SubsequenceDatabaseHelper extends SQLiteOpenHelper {

	public SubsequenceDatabaseHelper(Context context) {
		super(context, "subsequences.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only _id and cid have declared types; the text columns store values as given.
		db.execSQL("create table subsequence(_id integer primary key autoincrement,cid integer,name,image,remoteuser,remotepass,passTishi);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change deletes all stored devices.
		db.execSQL("drop table subsequence");
		onCreate(db);
	}

	private static void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			db.close();
		}
	}

	public boolean insertSubsequence(DeviceInfo ci) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("cid", ci.getFirmwareType());
		values.put("name", ci.getSerialNumber());
		values.put("image", ci.getDeviceName());
		values.put("remoteuser", ci.getModel());
		values.put("remotepass", ci.getVendor());
		values.put("passTishi", ci.getAddress());
		long ret = db.insert("subsequence", null, values);
		closeDatabase(db);
		return ret != -1;
	}

	public boolean updateSubsequence(DeviceInfo ci, String name) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("cid", ci.getFirmwareType());
		values.put("name", ci.getSerialNumber());
		values.put("image", ci.getDeviceName());
		values.put("remoteuser", ci.getModel());
		values.put("remotepass", ci.getVendor());
		values.put("passTishi", ci.getAddress());
		// The name argument selects the rows by their stored serial number. Those rows then
		// receive all of ci's values, so the serial number itself can be changed.
		int ret = db.update("subsequence", values, "name=?", new String[] { name });
		closeDatabase(db);
		return ret != 0;
	}

	/**
	 * Matches the serial number held in the name column. If several rows match, the last one is
	 * returned; with no match the result is null.
	 */
	public DeviceInfo querySubsequenceByName(String name) {
		DeviceInfo ci = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("subsequence", null, "name=?",	new String[] { name }, null, null, null);
		while (cursor.moveToNext()) {
			ci = new DeviceInfo();
			// The row id is carried in the hardware type field; this is the value
			// deleteSubsequence matches against _id.
			ci.setHardwareType(cursor.getInt(cursor.getColumnIndex("_id")));
			ci.setFirmwareType(cursor.getInt(cursor.getColumnIndex("cid")));
			ci.setSerialNumber(cursor.getString(cursor.getColumnIndex("name")));
			ci.setDeviceName(cursor.getString(cursor.getColumnIndex("image")));
			ci.setModel(cursor.getString(cursor.getColumnIndex("remoteuser")));
			ci.setVendor(cursor.getString(cursor.getColumnIndex("remotepass")));
			ci.setAddress(cursor.getString(cursor.getColumnIndex("passTishi")));
		}
		cursor.close();
		closeDatabase(db);
		return ci;
	}

	/**
	 * Matches the model held in the remoteuser column. Like querySubsequenceByName, it returns the
	 * last match or null.
	 */
	public DeviceInfo querySubsequenceByRemoteUser(String remoteUser) {
		DeviceInfo ci = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("subsequence", null, "remoteuser=?",
				new String[] { remoteUser }, null, null, null);
		while (cursor.moveToNext()) {
			ci = new DeviceInfo();
			ci.setHardwareType(cursor.getInt(cursor.getColumnIndex("_id")));
			ci.setFirmwareType(cursor.getInt(cursor.getColumnIndex("cid")));
			ci.setSerialNumber(cursor.getString(cursor.getColumnIndex("name")));
			ci.setDeviceName(cursor.getString(cursor.getColumnIndex("image")));
			ci.setModel(cursor.getString(cursor.getColumnIndex("remoteuser")));
			ci.setVendor(cursor.getString(cursor.getColumnIndex("remotepass")));
			ci.setAddress(cursor.getString(cursor.getColumnIndex("passTishi")));
		}
		cursor.close();
		closeDatabase(db);
		return ci;
	}

	public List listSubsequencesByCid(int cid) {
		List cis;
		SQLiteDatabase db = getReadableDatabase();
		cis = new ArrayList();
		// cid holds the firmware type, so this lists every device with that firmware type, or an
		// empty list when there is none.
		Cursor cursor = db.query("subsequence", null, "cid=?", new String[] { cid + "" }, null, null, null);
		while (cursor.moveToNext()) {
			DeviceInfo ci = new DeviceInfo();
			ci.setHardwareType(cursor.getInt(cursor.getColumnIndex("_id")));
			ci.setFirmwareType(cursor.getInt(cursor.getColumnIndex("cid")));
			ci.setSerialNumber(cursor.getString(cursor.getColumnIndex("name")));
			ci.setDeviceName(cursor.getString(cursor.getColumnIndex("image")));
			ci.setModel(cursor.getString(cursor.getColumnIndex("remoteuser")));
			ci.setVendor(cursor.getString(cursor.getColumnIndex("remotepass")));
			ci.setAddress(cursor.getString(cursor.getColumnIndex("passTishi")));
			cis.add(ci);
		}
		cursor.close();
		closeDatabase(db);
		return cis;
	}

	public boolean deleteSubsequence(int id) {
		SQLiteDatabase db = getWritableDatabase();
		// Deletes by row id. It returns false when no row had that id.
		int ret = db.delete("subsequence", "_id=?", new String[] { id + "" });
		closeDatabase(db);
		return ret != 0;
	}
}
