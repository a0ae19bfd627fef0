/*
 * Stores and reads rows of the guide_body table and also supplies its create statement to
 * DatabaseManager's helper. A lazily made singleton wraps the synchronized insert and queryAll
 * methods. Each of them opens the database through its own DatabaseOpenHelper and closes it
 * afterwards. Row conversion is left to Results: setValues gives the columns to insert, and
 * setData fills a record from the cursor's current row.
 */
package com.zenvonex.pavo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvonex.pavo.database.DatabaseManager.DatabaseOpenHelper;
import com.zenvonex.pavo.response.GuideBody.Results;
import com.zenvonex.pavo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideBodyDB {

	static String tableName = "guide_body";
	private volatile static GuideBodyDB uniqueInstance;
	
	public static String createTableSql() {
		StringBuilder sbufCreateTableSql = new StringBuilder();
		sbufCreateTableSql.append("CREATE TABLE if not exists ")
			.append(tableName).append(" (")
			.append("id integer primary key autoincrement,")
			.append("content_id integer,")
			.append("content text,")
			.append("content_img text,")
			.append("sort short)");

	    return sbufCreateTableSql.toString();
	}
	
	public static GuideBodyDB getInstance() {
		if (uniqueInstance == null) { 
			synchronized(GuideBodyDB.class) {          
				if (uniqueInstance == null) { 
					uniqueInstance = new GuideBodyDB();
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
	
	public synchronized List<Results> queryAll(Context context) {
		List<Results> list = new ArrayList<Results>();
		DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from " + tableName;
		Cursor cursor = db.rawQuery(sql, new String[]{});
		if(cursor != null) {
			try { 
				// An exception while reading stops the loop, and the rows read so far are still
				// returned. The finally block closes both the cursor and the database in either
				// case.
				while(cursor.moveToNext()) {
					Results record = new Results();
					record.setData(cursor);
					list.add(record);
				}
			} catch(Exception ex) {
				LogUtils.error("GuideBodyDB.queryAllDate. " + ex.toString());
			} finally {
				cursor.close();
				db.close();
			}
		}
		return list;
	}
	

}
