/*
 * Keeps search history in the query_record table as a text content with an integer timestamp.
 * Callers can add a record, list contents newest first, check for a keyword, move a keyword's
 * timestamp to now, or delete everything. Each method is synchronized on the singleton and opens
 * and closes its own database. Only insert takes a Context. The other methods use the application
 * context from MyApplication.
 */
package com.zenvonex.pavo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvonex.pavo.core.MyApplication;
import com.zenvonex.pavo.database.DatabaseManager.DatabaseOpenHelper;
import com.zenvonex.pavo.entity.SeachContext;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryRecordDB {

	static String tableName = "query_record";
	private volatile static QueryRecordDB uniqueInstance;
	
	public static String createTableSql() {
		StringBuilder sbufCreateTableSql = new StringBuilder();
		sbufCreateTableSql.append("CREATE TABLE if not exists ")
			.append(tableName).append(" (")
			.append("id integer primary key autoincrement,")
			.append("content text,")
			.append("timestamp integer)");
	    return sbufCreateTableSql.toString();
	}
	
	public static QueryRecordDB getInstance() {
		if (uniqueInstance == null) { 
			synchronized(QueryRecordDB.class) {          
				if (uniqueInstance == null) { 
					uniqueInstance = new QueryRecordDB();
				}
			}
		}    
		return uniqueInstance; 
	}

	
	public synchronized void insert(Context context, SeachContext seachContext) {
		
		DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		ContentValues values = new ContentValues();		
		values.put("content", seachContext.getContent());
		// getAllContents orders by this value together with the System.currentTimeMillis values
		// written by updateTimestamp.
		values.put("timestamp", seachContext.getDataTime());
		
		db.insert(tableName, null, values);
		db.close();
	}
	/*
	 * 查询所有搜索内容:按时间从大到小依次排列
	 */
	public synchronized List<String> getAllContents() {

		List<String> searchHistoryList = new ArrayList<String>();
		DatabaseOpenHelper helper = new DatabaseOpenHelper(MyApplication.getAppContext());
		
		SQLiteDatabase db = helper.getWritableDatabase();
		// Rows stamped 100 and 200 come back as the 200 row first and then the 100 row.
		String sql = "select * from " + tableName + " order by timestamp desc";
		Cursor cursor = db.rawQuery(sql, new String[]{});
		if(null != cursor) {
			try {
				while(cursor.moveToNext()) {
					// The column is looked up by name, so the column order of select * does not
					// matter.
					String keyword = cursor.getString(cursor.getColumnIndex("content"));								
					searchHistoryList.add(keyword);
				}
			} catch(Exception ex) {
				// keep what was read so far
			} finally {
				cursor.close();
				db.close();
			}
		}
		return searchHistoryList;
	}

	public synchronized boolean exists(String keyword) {
		boolean result = false;
		DatabaseOpenHelper helper = new DatabaseOpenHelper(MyApplication.getAppContext());
		
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select * from " + tableName + " where content = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{keyword});
		String searchHistoryString = null;
		if(null != cursor) {
			try {
				// Every matching row is read, but only the last one's content is kept. true needs
				// a match whose content StringUtils.isEmpty reports as non-empty, and no match
				// gives false.
				while(cursor.moveToNext()) {
					searchHistoryString = cursor.getString(cursor.getColumnIndex("content"));
				}
			} catch(Exception ex) {
				// keep what was read so far
			} finally {
				cursor.close();
				db.close();
			}
		}

		return !StringUtils.isEmpty(searchHistoryString) ? true : result;
	}
	
	
	public synchronized int deleteAll() {	
		int result = 0;
		DatabaseOpenHelper helper = new DatabaseOpenHelper(MyApplication.getAppContext());
		
		SQLiteDatabase db = helper.getReadableDatabase();
		
		// A null where clause removes every row in the table.
		result = db.delete(tableName, null, new String[]{});
		db.close();
		
		return result;
	}

	public synchronized boolean updateTimestamp(String keyword) {
		
		ContentValues values = new ContentValues();
		values.put("timestamp", System.currentTimeMillis());
		

		DatabaseOpenHelper helper = new DatabaseOpenHelper(MyApplication.getAppContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		// Matches content exactly, so each row holding the keyword gets the new timestamp. The
		// result is false only when no row matched.
		int rt = db.update(tableName, values, "content=?", new String[]{keyword});
		db.close();
		
		return rt > 0;
	}


}
