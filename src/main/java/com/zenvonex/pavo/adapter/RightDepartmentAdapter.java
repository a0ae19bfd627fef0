/*
 * Shows right-hand department rows, each with a name and a count line read from ContentValues
 * under the keys "department" and "howmany". The count is parsed as HTML, so any markup in it
 * renders as styled text.
 */
package com.zenvonex.pavo.adapter;

import android.content.ContentValues;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.pavo.R;

import java.util.List;

public class RightDepartmentAdapter extends BaseAdapter {
	/**
	 * Replaced through setItems without notifying the list; callers must refresh it themselves.
	 */
	private List<ContentValues> items;

	public RightDepartmentAdapter(List<ContentValues> items) {
		super();
		this.items = items;
	}

	public List<ContentValues> getItems() {
		return items;
	}

	public void setItems(List<ContentValues> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Rows are filled only when the list has entries; getCount already reports zero for null.
		if (items.size() > 0) {

			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.listitem_search_result_right, parent, false);
			}

			TextView department = (TextView) convertView.findViewById(R.id.tv_department);
			TextView howmany = (TextView) convertView.findViewById(R.id.tv_howmany);

			department.setText(items.get(position).getAsString("department"));

			howmany.setText(Html.fromHtml(items.get(position).getAsString("howmany")));

		}

		return convertView;
	}
}
