/*
 * Sends a flower for one row by passing the record id and list position captured at bind time to
 * adapter.giveFlower.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.view.View;

class FlowerClickListener implements View.OnClickListener {

	final ExtraReserveListAdapter adapter;
	
	private final String recordId;
	private final int position;
	

	FlowerClickListener(
			final ExtraReserveListAdapter adapter,
			final String recordId,
			final int position) {
		this.adapter = adapter;
		this.recordId = recordId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
        adapter.giveFlower(recordId, position);
	}
};
