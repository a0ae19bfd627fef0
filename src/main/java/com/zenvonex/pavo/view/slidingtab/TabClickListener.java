package com.zenvonex.pavo.view.slidingtab;

import android.view.View;

/**
 * A tap on a tab shows its page.
 */
class TabClickListener implements View.OnClickListener {

	final SlidingTabLayoutDoctorDetail tabLayout;
	final int position;

	TabClickListener(SlidingTabLayoutDoctorDetail tabLayout, int position) {
		this.tabLayout = tabLayout;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		tabLayout.onTabClick(position);
	}
}
