/*
 * Retry handler installed on the overlay when a non-first tab is first shown; a retry requests the
 * fragment's current page again without a refresh.
 */
package com.zenvonex.pavo.ui.news;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class NewsContentLoadMoreListener implements LoadingLayout.LoadingLayoutListener {
	final NewsContentFragment fragment;

	NewsContentLoadMoreListener(NewsContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.loadNews(false);
	}
}
