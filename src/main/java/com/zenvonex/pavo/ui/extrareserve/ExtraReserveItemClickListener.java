/*
 * Opens the detail screen for a tapped reservation row, passing that row's extraResourceId.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ExtraReserveItemClickListener implements AdapterView.OnItemClickListener {

	final ExtraReserveListActivity activity;

	ExtraReserveItemClickListener(ExtraReserveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.activityContext,
				ExtraResourceDetailActivity.class);
		// position is used directly as an index into adapter.reserveList, so it must line up with
		// the adapter's rows.
		intent.putExtra(
				"extraResourceId",
				activity.adapter.reserveList.get(position)
						.getExtraResourceID());
		activity.startActivity(intent);
	}
};
