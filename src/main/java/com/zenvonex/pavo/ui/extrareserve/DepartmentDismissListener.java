/*
 * Restores the time filter header to its closed look when its popup closes: black text, a down
 * arrow on the right, and the gray overlay hidden.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import com.zenvonex.pavo.R;

class DepartmentDismissListener implements PopupWindow.OnDismissListener {
	
	final ExtraReserveListActivity activity;

	DepartmentDismissListener(ExtraReserveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.timeText.setTextColor(activity.getResources().getColor(
				R.color.text_black));
		Drawable drawable = activity.getResources().getDrawable(
				R.drawable.ic_pop_down);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first, or the arrow would have no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		activity.timeText.setCompoundDrawables(null, null, drawable, null);
		activity.grayLayout.setVisibility(View.GONE);
	}
};
