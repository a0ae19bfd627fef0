package com.zenvonex.pavo.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

/**
 * The row of tabs. Under each tab it draws a bottom line: a thick one in the selected color under
 * the selected tab, a thin one in the unselected color under the others.
 */
class SlidingTabStrip extends LinearLayout {

	private static final int SELECTED_THICKNESS_DIPS = 3;
	private static final int UNSELECTED_THICKNESS_DIPS = 1;

	private final Paint paint = new Paint();
	private final int selectedThickness;
	private final int unselectedThickness;
	private SlidingTabLayoutDoctorDetail.TabColorProvider colorProvider;
	private int selectedPosition;

	SlidingTabStrip(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		selectedThickness = (int) (SELECTED_THICKNESS_DIPS * density);
		unselectedThickness = Math.max(1, (int) (UNSELECTED_THICKNESS_DIPS * density));
	}

	void setTabColorProvider(SlidingTabLayoutDoctorDetail.TabColorProvider colorProvider) {
		this.colorProvider = colorProvider;
		invalidate();
	}

	void setSelectedPosition(int position) {
		selectedPosition = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		for (int i = 0; i < getChildCount(); i++) {
			boolean selected = i == selectedPosition;
			paint.setColor(selected ? colorProvider.getSelectedColor(i) : colorProvider.getUnselectedColor(i));
			int thickness = selected ? selectedThickness : unselectedThickness;
			canvas.drawRect(getChildAt(i).getLeft(), height - thickness, getChildAt(i).getRight(), height, paint);
		}
	}
}
