/*
 * Holds one shared SQLiteOpenHelper and database handle for pavo.db, created by whichever static
 * method first runs with a Context. The query and exec helpers reopen the handle when it is null
 * or closed, log any exception, and report failure as a null cursor or false. Call the transaction
 * methods in order: beginTransaction, then setTransactionSuccessful, then endTransaction. The last
 * two use the handle opened by the first. DatabaseOpenHelper sets schema version 2 and builds the
 * three tables from the create statements of the table classes.
 */
package com.zenvonex.pavo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvonex.pavo.utils.LogUtils;

public class DatabaseManager {

	private static final String databaseName = "pavo.db";
	private static DatabaseOpenHelper openHelper = null;
	private  static SQLiteDatabase db = null;
	

	public static void beginTransaction(Context context) {
		if(null == openHelper) {
			openHelper = new DatabaseOpenHelper(context);
		}
		// A closed handle is replaced with a fresh one from the shared helper rather than reused.
		if(null == db || ! db.isOpen()) {
			db = openHelper.getReadableDatabase();
		}
		db.beginTransaction();
	}
	
	public static void setTransactionSuccessful() {

		// Works only after beginTransaction has set db. Called first, db is still null.
		db.setTransactionSuccessful();
	}
	
	public static void endTransaction() {

		db.endTransaction();
	}
	
	/**
	 * opens the database.
	 * 
	 */
	public static boolean initDb(Context context) {
		
		LogUtils.info("DatabaseHelper.initDb. begin");
		boolean result = false;
		Cursor cursor = null;
		try {
			if(null == openHelper) {
				openHelper = new DatabaseOpenHelper(context);
			}
			if(null == db || ! db.isOpen()) {
				db = openHelper.getReadableDatabase();
			}
			
			// A trivial query that forces the database to open and logs SQLite's current date as a
			// check.
			cursor = db.rawQuery("SELECT date('now') as date", null);
			if(null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();
				LogUtils.debug("DatabaseHelper.initDb. " + cursor.getString(0));
			}
			result = true;
		} catch(Exception ex) {
			LogUtils.error("DatabaseHelper.initDb. error" + ex.toString());
			ex.printStackTrace();
			LogUtils.info("DatabaseHelper.initDb. end");
			// On failure it returns false at once, skipping the cursor close below.
			return result;
		}
		// A failure while closing is ignored and does not change the true result.
		try {
			if(null != cursor) 
				cursor.close();
		} catch(Exception ex) {
		}
		LogUtils.info("DatabaseHelper.initDb. end");
		return result;
	}
	
	public static Cursor rawQuery(Context context, String sql, String[] params) {
		Cursor cursor = null;
		try {
			if(null == openHelper) {
				openHelper = new DatabaseOpenHelper(context);
			}
			if(null == db || ! db.isOpen()) {
				db = openHelper.getReadableDatabase();
			}
			// The cursor is handed back open and the caller must close it. Null means the query
			// threw.
			cursor = db.rawQuery(sql, params);
		} catch(Exception ex) {
			LogUtils.error("DatabaseHelper.rawQuery. error" + ex.toString());
			ex.printStackTrace();
		}
		return cursor;
	}
	
	public static boolean execSQLWithArgs(Context context, String sql, Object[] params) {
		boolean result = false;
		try {
			if(null == openHelper) {
				openHelper = new DatabaseOpenHelper(context);
			}
			if(null == db || ! db.isOpen()) {
				db = openHelper.getReadableDatabase();
			}
			db.execSQL(sql, params);
			result = true;
		} catch(Exception ex) {
			LogUtils.error("DatabaseHelper.execSQL. error" + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	public static boolean execSQL(Context context, String sql) {
		boolean result = false;
		try {
			if(null == openHelper) {
				openHelper = new DatabaseOpenHelper(context);
			}
			if(null == db || ! db.isOpen()) {
				db = openHelper.getReadableDatabase();
			}
			db.execSQL(sql);
			result = true;
		} catch(Exception ex) {
			LogUtils.error("DatabaseHelper.execSQL. error" + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}
	
	public static class DatabaseOpenHelper extends SQLiteOpenHelper {
		DatabaseOpenHelper(Context context) {
			// Version 2: a database file created with a lower version gets onUpgrade instead of
			// onCreate.
			super(context, databaseName, null, 2);
		}
		
		/**
		 * creates database tables.
		 * 
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			LogUtils.info("DatabaseHelper.onCreate. begin");
			db.execSQL(QueryRecordDB.createTableSql());
			db.execSQL(GuideBodyDB.createTableSql());
			db.execSQL(GuideDiseaseDB.createTableSql());
			LogUtils.info("DatabaseHelper.onCreate. end");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			LogUtils.info("DatabaseHelper.onUpgrade. oldVersion=" + oldVersion + ", newVersion=" + newVersion);
			LogUtils.info("DatabaseHelper.onUpgrade. begin");
			// Each statement uses "if not exists", so an upgrade adds any missing table and leaves
			// existing tables and their rows unchanged.
			db.execSQL(QueryRecordDB.createTableSql());
			db.execSQL(GuideBodyDB.createTableSql());
			db.execSQL(GuideDiseaseDB.createTableSql());
			LogUtils.info("DatabaseHelper.onUpgrade. end");
		}
	}
}
