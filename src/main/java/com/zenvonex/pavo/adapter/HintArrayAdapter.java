/*
 * An ArrayAdapter in which the last added item serves as a hint: getCount reports one fewer item,
 * so that item is not listed as a regular row.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class HintArrayAdapter<T> extends ArrayAdapter<T> {

	public HintArrayAdapter(Context context, int resource) {
		super(context, resource);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v =super.getView(position, convertView, parent);
		// For the position equal to getCount, the text is cleared and the hidden last item is set
		// as the hint.
		if (position==getCount()) {
			((TextView)v.findViewById(android.R.id.text1)).setText("");
			((TextView)v.findViewById(android.R.id.text1)).setHint(String.valueOf(getItem(getCount())));
		}

		return v;
	}

	public int getCount() {
		return super.getCount()-1; // you don't display last item. It is used as hint.
	}
}
