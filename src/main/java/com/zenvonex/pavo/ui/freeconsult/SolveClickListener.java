/*
 * Badge click handler that carries one row's consultation ID and position, captured when the row
 * was bound, into the adapter's markSolved.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;

class SolveClickListener implements View.OnClickListener {
	final ConsultListAdapter adapter;

	SolveClickListener(final ConsultListAdapter adapter, final String id, final int pos) {
		this.adapter = adapter;
		this.consultationId = id;
		this.position = pos;
	}
	private final String consultationId;
	private final int position;

	@Override
	public void onClick(final View v) {
		adapter.markSolved(consultationId, position);
	}

}
