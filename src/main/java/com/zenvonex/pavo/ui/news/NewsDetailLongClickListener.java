/*
 * Consumes every long press on the detail WebView by returning true, so the view's own long-press
 * handling does not run.
 */
package com.zenvonex.pavo.ui.news;

import android.view.View;

class NewsDetailLongClickListener implements View.OnLongClickListener {
	final NewsDetailActivity activity;

	NewsDetailLongClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
