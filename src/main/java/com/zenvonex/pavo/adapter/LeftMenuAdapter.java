/*
 * Feeds a left-hand menu of strings in which one entry is marked as selected. The selected row
 * shows its left icon, a white background and black text. Other rows hide the icon but keep its
 * space, turn transparent and use gray text. Changing selectedIndex or items does not refresh the
 * list; the caller has to request a redraw.
 */
package com.zenvonex.pavo.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.pavo.R;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {
	/**
	 * Starts at the first row. It is not checked against the item count, so an out-of-range index
	 * marks no row.
	 */
	private int selectedIndex = 0;
	private List<String> items;

	public LeftMenuAdapter(List<String> items) {
		super();
		this.items = items;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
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

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.listitem_search_result_left, parent, false);
		}

		// The views are looked up on every bind, because no holder is cached in the row's tag.
		TextView content = (TextView) convertView.findViewById(R.id.tv_content);
		ImageView leftIcon = (ImageView) convertView.findViewById(R.id.iv_left_icon);

		content.setText(items.get(position));

		// Both branches set the icon, background and text colour, so a recycled row never keeps
		// another row's highlight.
		if (position == selectedIndex) {
			leftIcon.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(Color.WHITE);
			content.setTextColor(parent.getResources().getColor(R.color.text_black));
		} else {
			leftIcon.setVisibility(View.INVISIBLE);
			convertView.setBackgroundColor(Color.TRANSPARENT);
			content.setTextColor(parent.getResources().getColor(R.color.text_gray));
		}

		return convertView;
	}
}
