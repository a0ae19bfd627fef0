/*
 * Applies a choice from the status popup: it stores the index and label, reloads the list from
 * page 0 behind the loading view, then closes the popup.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.view.View;
import android.widget.AdapterView;

class StatusItemClickListener implements AdapterView.OnItemClickListener {

	final ExtraReserveListActivity activity;

	StatusItemClickListener(ExtraReserveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedStateIndex = position;
		activity.stateText.setText(activity.optionAdapter.items.get(position));
		activity.pageNum = 0;

		activity.loadingContainer.setVisibility(View.VISIBLE);
		activity.loadingLayout.showLoading();

		activity.pageNum = 0;
		// With false, an empty result leaves the container alone, but it is already visible from
		// the step above.
		activity.loadList(false);

		activity.statePopup.dismiss();
	}
};
