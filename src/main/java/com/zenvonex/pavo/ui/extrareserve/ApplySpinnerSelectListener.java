package com.zenvonex.pavo.ui.extrareserve;

import android.view.View;
import android.widget.AdapterView;

class ApplySpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final ExtraResourceApplyActivity activity;

	ApplySpinnerSelectListener(ExtraResourceApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Stores the spinner index as is. Clearing the selection changes nothing.
		activity.selectedPurpose = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
};
