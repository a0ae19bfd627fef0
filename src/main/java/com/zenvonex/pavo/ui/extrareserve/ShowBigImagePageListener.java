/*
 * Keeps the page counter in step with the image pager by showing the selected page 1-based, so
 * page index 0 shows "1" and index 3 shows "4". Scroll callbacks are left empty.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.support.v4.view.ViewPager;

import com.zenvonex.pavo.ui.freeconsult.ShowBigImageActivity;

class ShowBigImagePageListener implements ViewPager.OnPageChangeListener {

	final ShowBigImageActivity activity;

	ShowBigImagePageListener(ShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentNumText.setText("" + (position + 1));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
};
