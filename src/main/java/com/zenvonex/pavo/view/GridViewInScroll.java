/*
 * Measures the grid with an effectively unbounded height, so it takes the full height of all its
 * rows and can sit inside a scrolling parent without scrolling by itself.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView inside the Scrollview
 */

public class GridViewInScroll extends GridView {

	public GridViewInScroll(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewInScroll(Context context) {
		super(context);
	}

	public GridViewInScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// MeasureSpec packs a two-bit mode and a 30-bit size into one int. Shifting MAX_VALUE
		// right by two gives the largest size that fits, and AT_MOST then lets the grid grow to
		// its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
