/*
 * Records each edit of a row's description into the adapter's descriptions map, under the row
 * position fixed at construction, so EditRecordsAdapter.getView can restore the typed text instead
 * of the record's stored one.
 */
package com.zenvonex.pavo.adapter;

import android.text.Editable;

class DescriptionTextWatcher implements android.text.TextWatcher {

	private final int position;
	
	final EditRecordsAdapter adapter;
	
	DescriptionTextWatcher(EditRecordsAdapter editrecordsadapter, int position) {
		super();
		adapter = editrecordsadapter;
		this.position = position;
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		

	}

	@Override
	public void afterTextChanged(Editable s) {
		adapter.descriptions.put(position, s.toString());

	}
}
