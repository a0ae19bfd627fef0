/*
 * Opens ConsultDetailsActivity for the tapped row, passing its consultation ID in the
 * "consultation_id" extra. The click position is used directly as an index into the adapter's
 * list.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ConsultListItemClickListener implements AdapterView.OnItemClickListener {
	final ConsultListActivity activity;

	ConsultListItemClickListener(final ConsultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int currentPos, final long l) {
		Intent intent = new Intent(activity, ConsultDetailsActivity.class);
		intent.putExtra("consultation_id", activity.adapter.consultList.get(currentPos).getConsultationId());
		activity.startActivity(intent);
	}
}
