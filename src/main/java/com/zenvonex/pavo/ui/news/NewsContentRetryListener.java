/*
 * Retry handler set on the overlay in onCreateView; it requests the current page without resetting
 * it, the same call NewsContentLoadMoreListener makes.
 */
package com.zenvonex.pavo.ui.news;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class NewsContentRetryListener implements LoadingLayout.LoadingLayoutListener {
	final NewsContentFragment fragment;

	NewsContentRetryListener(NewsContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.loadNews(false);
	}
}
