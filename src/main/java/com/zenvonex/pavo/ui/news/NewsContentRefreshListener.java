/*
 * Maps pull gestures to loading. Pulling down asks for page 1 and replaces the list, and pulling
 * up asks for the current page and appends it.
 */
package com.zenvonex.pavo.ui.news;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class NewsContentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NewsContentFragment fragment;

	NewsContentRefreshListener(NewsContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.loadNews(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadNews(false);
	}
}
