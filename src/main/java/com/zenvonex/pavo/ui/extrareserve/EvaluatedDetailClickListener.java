/*
 * Opens the evaluation detail screen for a finished reservation row whose isComment is "1",
 * passing the row's id and a record type of "1".
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.Intent;
import android.view.View;

import com.zenvonex.pavo.ui.evaluation.EvaluationDetailActivity;

class EvaluatedDetailClickListener implements View.OnClickListener {

	final ExtraReserveListAdapter adapter;
	
	private final String recordId;

	EvaluatedDetailClickListener(
			final ExtraReserveListAdapter adapter,
			final String recordId) {
		this.adapter = adapter;
		// The id is the row's extraResourceID, captured when getView built this listener.
		this.recordId = recordId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				adapter.activity.getApplicationContext(),
				EvaluationDetailActivity.class);
		intent.putExtra("record_id ", recordId);
		intent.putExtra("record_type", "1");
		adapter.activity.startActivity(intent);
	}
};
