/*
 * Response listing body items, each of which can be written to and read back from an Android
 * database row. setValues builds ContentValues for an insert or update. setData fills the same
 * object from a Cursor's current row, using the same four column names.
 */
package com.zenvonex.pavo.response;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.List;

public class GuideBody extends BaseResponse implements Serializable {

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
		short sort;
		String cont;
		String img;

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

		public String getCont() {
			return cont;
		}

		public void setCont(String cont) {
			this.cont = cont;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		/**
		 * id is written to the content_id column, not to a column named id. The short sort is
		 * boxed into a Short.
		 */
		public ContentValues setValues(){
			ContentValues cv = new ContentValues();
			cv.put("content_id", id);
			cv.put("content", cont);
			cv.put("content_img", img);
			cv.put("sort", sort);
			return cv;
		}

		/**
		 * Reads the cursor's current row, so the caller must move the cursor onto a row first.
		 * getColumnIndex returns -1 for a missing column, so the query must select content_id,
		 * content, content_img and sort.
		 */
		public void setData(Cursor cursor){
			id = cursor.getInt(cursor.getColumnIndex("content_id"));
			cont = cursor.getString(cursor.getColumnIndex("content"));
			img = cursor.getString(cursor.getColumnIndex("content_img"));
			sort = cursor.getShort(cursor.getColumnIndex("sort"));
		}
		
	}

}
