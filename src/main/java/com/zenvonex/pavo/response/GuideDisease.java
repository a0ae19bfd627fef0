/*
 * Response listing disease items, each carrying a bodyId, that convert to and from an Android
 * database row. setValues and setData use the same columns. An item with id 7, bodyId 2 and sort 1
 * is saved as disease_id 7, body_id 2 and sort 1, and reads back into the same three numbers.
 */
package com.zenvonex.pavo.response;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.List;

public class GuideDisease extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public void setResults(List<Results> results) {
		this.results = results;
	}


	public static class Results extends BaseResponse implements Serializable{

		private static final long serialVersionUID = 1L;
		int id;
		int bodyId;
		short sort;
		String cont;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public short getSort() {
			return sort;
		}

		public void setSort(short sort) {
			this.sort = sort;
		}

		public int getBodyId() {
			return bodyId;
		}

		public void setBodyId(int bodyId) {
			this.bodyId = bodyId;
		}

		public String getCont() {
			return cont;
		}

		public void setCont(String cont) {
			this.cont = cont;
		}

		/**
		 * Unlike GuideBody, the item id goes to disease_id, and no image column is written.
		 */
		public ContentValues setValues(){
			ContentValues cv = new ContentValues();
			cv.put("body_id", bodyId);
			cv.put("disease_id", id);
			cv.put("content", cont);
			cv.put("sort", sort);
			return cv;
		}
		/**
		 * Overwrites all four fields from the cursor's current row. The cursor must already point
		 * at a row and select body_id, disease_id, content and sort, because a missing column
		 * yields index -1.
		 */
		public void setData(Cursor cursor){
			bodyId = cursor.getInt(cursor.getColumnIndex("body_id"));
			id = cursor.getInt(cursor.getColumnIndex("disease_id"));
			cont = cursor.getString(cursor.getColumnIndex("content"));
			sort = cursor.getShort(cursor.getColumnIndex("sort"));
		}
		
		
	}

}
