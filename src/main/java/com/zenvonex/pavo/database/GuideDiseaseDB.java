/*
 * Stores and reads rows of the guide_disease table, each tied to a body through body_id, and
 * supplies its create statement to DatabaseManager's helper. A lazily made singleton wraps three
 * synchronized methods: insert, a lookup by body id, and an emptiness check. Each method opens its
 * own database through a new DatabaseOpenHelper and closes it once done. Results converts between
 * records and rows: setValues for inserts and setData for reads.
 */
package com.zenvonex.pavo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvonex.pavo.database.DatabaseManager.DatabaseOpenHelper;
import com.zenvonex.pavo.response.GuideDisease.Results;
import com.zenvonex.pavo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideDiseaseDB {

	static String tableName = "guide_disease";
	private volatile static GuideDiseaseDB uniqueInstance;
	
	public static String createTableSql() {
		StringBuilder sbufCreateTableSql = new StringBuilder();
		sbufCreateTableSql.append("CREATE TABLE if not exists ")
			.append(tableName).append(" (")
			.append("id integer primary key autoincrement,")
			.append("body_id integer,")
			.append("disease_id integer,")
			.append("content text,")
			.append("sort short)");

	    return sbufCreateTableSql.toString();
	}
	
	public static GuideDiseaseDB getInstance() {
		if (uniqueInstance == null) { 
			synchronized(GuideDiseaseDB.class) {          
				if (uniqueInstance == null) { 
					uniqueInstance = new GuideDiseaseDB();
				}
			}
		}    
		return uniqueInstance; 
	}
	public synchronized void insert(Context context, Results results) {
		DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert(tableName, null, results.setValues());
		db.close();
	}
	
	public synchronized List<Results> queryByBodyId(Context context, int bodyId) {
		List<Results> list = new ArrayList<Results>();
		DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from " + tableName + " where body_id = ? ";
		// bodyId is bound as a text parameter. SQLite applies the integer affinity of body_id to
		// it, so passing 3 matches rows whose body_id is 3.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(bodyId)});
		if(cursor != null) {
			try { 
				// No matching rows gives an empty list, never null. A read error keeps the rows
				// gathered so far.
				while(cursor.moveToNext()) {
					Results record = new Results();
					record.setData(cursor);
					list.add(record);
				}
			} catch(Exception ex) {
				LogUtils.error("GuideDiseaseDB.queryBodyID. " + ex.toString());
			} finally {
				cursor.close();
				db.close();
			}
		}
		return list;
	}
	
	/*判断数据库表中有没有数据
	 *true:有数据      
	 *false:没有数据
	 */
	public synchronized boolean hasRecords(Context context) {
		boolean isQuery = false;
		DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from " + tableName;
		Cursor cursor = db.rawQuery(sql, new String[]{});
		if(cursor != null) {
			try { 
				// Only the first row is checked. A non-empty table gives true, while an empty
				// table or an error while reading leaves false.
				if(cursor.moveToNext()) {
					isQuery = true;
				}
			} catch(Exception ex) {
				LogUtils.error("GuideDiseaseDB.isQuery. " + ex.toString());
			} finally {
				cursor.close();
				db.close();
			}
		}
		return isQuery;
	}

}
