/*
 * Handles the reply to one list request from loadNews; isRefresh records whether that request was
 * a pull-down refresh. Both pull indicators are stopped first, then the JSON is parsed into
 * NewsList. A non-empty result either replaces the adapter list (refresh) or is appended (load
 * more), and the fragment's page counter moves on. Empty results, parse errors and request
 * failures end in the overlay's empty or error view or in a toast, depending on isRefresh and
 * whether page is still 1.
 */
package com.zenvonex.pavo.ui.news;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.NewsList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

class NewsListCallback implements HttpManager.ResponseCallback {
	private final boolean isRefresh;
	final NewsContentFragment fragment;

	NewsListCallback(NewsContentFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(String response) {

		// Both indicators are stopped because the callback does not track which gesture started
		// the request.
		fragment.pullListView.onPullDownRefreshComplete();// 完成下拉刷新
		fragment.pullListView.onPullUpRefreshComplete();// 完成上拉刷新
		if (!StringUtils.isEmpty(response)) {
			try {
				NewsList newsList = JsonUtils.fromJson(response, NewsList.class);
				if (newsList != null && newsList.isSuccess()) {
					if (newsList.getResults() != null
							&& newsList.getResults().size() > 0) {
						// Page 1 is now shown, so the next load-more must ask for page 2.
						if (this.isRefresh) {
							fragment.adapter.news = newsList.getResults();
							fragment.adapter.notifyDataSetChanged();
							fragment.listView.smoothScrollToPosition(0);
							fragment.page = 2;
						} else {
							// The old size is the index of the first new row, e.g. 20 shown plus
							// 20 new scrolls to index 20, and page goes from 2 to 3.
							int position = fragment.adapter.news.size();
							fragment.adapter.news.addAll(newsList.getResults());
							fragment.adapter.notifyDataSetChanged();
							fragment.listView.smoothScrollToPosition(position);
							fragment.page++;
						}
						fragment.loadingLayout.setVisibility(View.GONE);
						return;
					} else {
						// An empty refresh shows the empty view and leaves the current list
						// untouched.
						if (this.isRefresh) {
							fragment.loadingLayout
									.showEmpty(fragment.emptyView);
							return;
						} else {
							// page above 1 means earlier pages are already shown, so an empty page
							// marks the end of the list; on page 1 nothing exists to show.
							if (fragment.page > 1) {
								ToastUtils.showListEnd(fragment.getActivity()
										.getApplicationContext());
								return;
							} else
								fragment.loadingLayout
										.showEmpty(fragment.emptyView);
							return;
						}
					}
				}
			} catch (Exception e) {
				// Any parse or adapter error falls through to the failure handling below.
				e.printStackTrace();
			}
		}

		// Reached for an empty response, an unparseable body, or a null or unsuccessful NewsList.
		if (this.isRefresh)
			ToastUtils.showListLoadFailed(fragment.getActivity()
					.getApplicationContext());
		else {
			// With earlier pages on screen only a toast is shown; on the first page the overlay's
			// error view replaces the list.
			if (fragment.page > 1) {
				ToastUtils.showListLoadFailed(fragment.getActivity()
						.getApplicationContext());
				return;
			} else
				fragment.loadingLayout.showError(fragment.emptyView);
		}
	}

	@Override
	public void onFailure(String error) {
		fragment.pullListView.onPullDownRefreshComplete();// 完成下拉刷新
		fragment.pullListView.onPullUpRefreshComplete();// 完成上拉刷新
		// Only a failed first load (page 1 or below, not a refresh) shows the overlay's error
		// view. A toast follows in every case, given both the error text and a fallback string
		// resource.
		if (!this.isRefresh) {
			if (fragment.page <= 1)
				fragment.loadingLayout.showError(fragment.emptyView);
		}
		ToastUtils.showTextOrResource(fragment.getActivity()
				.getApplicationContext(), error,
				R.string.msg_http_error_get_data_failed);
	}
}
