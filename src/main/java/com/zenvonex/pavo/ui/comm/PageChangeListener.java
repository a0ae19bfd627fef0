/*
 * Keeps ImageShowActivity's 1-based page label in step with the pager; selecting position 2 shows
 * 3. Scroll events are ignored.
 */
package com.zenvonex.pavo.ui.comm;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageShowActivity activity;

	PageChangeListener(ImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPageText.setText(position + 1 + "");
	}
}
