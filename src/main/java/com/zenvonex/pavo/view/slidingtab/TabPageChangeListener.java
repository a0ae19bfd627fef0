package com.zenvonex.pavo.view.slidingtab;

import android.support.v4.view.ViewPager;

/**
 * The selected tab follows the pager's page.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final SlidingTabLayoutDoctorDetail tabLayout;

	TabPageChangeListener(SlidingTabLayoutDoctorDetail tabLayout) {
		this.tabLayout = tabLayout;
	}

	@Override
	public void onPageSelected(int position) {
		tabLayout.selectTab(position);
	}
}
