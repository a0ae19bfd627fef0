/*
 * Keeps the big-image viewer's page counter in step with the pager: each time a page is selected,
 * its one-based position is written into the activity's current-number text.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.support.v4.view.ViewPager;

class BigImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ShowBigImageActivity activity;

	BigImagePageChangeListener(final ShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(final int currentPos) {
		activity.currentNumText.setText((currentPos + 1) + "");
	}

	@Override
	public void onPageScrolled(final int i, final float v, final int i2) {

	}

	@Override
	public void onPageScrollStateChanged(final int i) {

	}
}
