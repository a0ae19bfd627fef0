/*
 * Opens the evaluation screen for a finished reservation row whose isComment is not "1", passing
 * the row's id and a record type of "1".
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.Intent;
import android.view.View;

import com.zenvonex.pavo.ui.evaluation.EvaluationActivity;

class EvaluateClickListener implements View.OnClickListener {

	final ExtraReserveListAdapter adapter;
	
	private final String recordId;

	EvaluateClickListener(
			final ExtraReserveListAdapter adapter,
			final String recordId) {
		this.adapter = adapter;
		// The id comes from the row at bind time, and getView makes a new listener on every bind.
		this.recordId = recordId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				adapter.activity.getApplicationContext(),
				EvaluationActivity.class);
		intent.putExtra("record_id ", recordId);
		intent.putExtra("record_type", "1");
		adapter.activity.startActivity(intent);
	}
};
