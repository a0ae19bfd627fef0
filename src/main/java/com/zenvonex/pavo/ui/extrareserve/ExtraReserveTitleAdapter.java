/*
 * Supplies the option rows of the filter popups, one label per entry of items, colouring the entry
 * at selectedPosition green and the rest black.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.pavo.R;

import java.util.List;

public class ExtraReserveTitleAdapter extends BaseAdapter {

	/**
	 * Fixed at construction with no setter, so moving the highlight needs a new adapter.
	 */
	private int selectedPosition = 0;

	public List<String> items;

	private Context context;

	public ExtraReserveTitleAdapter(Context context, List<String> items,
			int selectedPosition) {
		this.context = context;
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Classifies a position as 0 for the last of two or more entries, 2 for the only entry and 1
	 * otherwise; with three entries, positions 0 and 1 give 1 and position 2 gives 0.
	 */
	public int getEdgeType(int position, List<String> list) {
		int type = 1;
		if (position == list.size() - 1 && list.size() > 1) {
			type = 0;
		} else if (position == 0 && list.size() == 1) {
			type = 2;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getEdgeType(position, items);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_extra_reserve_title, null);
		}

		TextView txt = (TextView) convertView
				.findViewById(R.id.myspinner_dropdown_txt);
		txt.setText(items.get(position));

		// Both branches set a colour, so a reused row never keeps the green of an earlier
		// selection.
		if (position == selectedPosition) {
			txt.setTextColor(context.getResources().getColor(
					R.color.consult_issolved_green));
		} else {
			txt.setTextColor(context.getResources().getColor(
					R.color.text_black));
		}

		return convertView;
	}
}
