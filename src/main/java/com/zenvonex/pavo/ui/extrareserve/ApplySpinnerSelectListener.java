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
		// The hint row sits past the purposes (position == getCount()) and leaves no purpose
		// chosen. Clearing the selection changes nothing.
		activity.selectedPurpose = position < parent.getCount() ? position : -1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
};
