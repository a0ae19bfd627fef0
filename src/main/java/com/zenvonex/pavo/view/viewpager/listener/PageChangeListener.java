package com.zenvonex.pavo.view.viewpager.listener;

/**
 * A pager page told when it is shown and when it is left.
 */
public interface PageChangeListener {
	public void onFragmentResume();

	public void onFragmentPause();
}
