/*
 * Retry hook for the news loading layout: a retry reloads the news fragment's tags through
 * loadTags.
 */
package com.zenvonex.pavo.ui.main;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class NewsRetryListener implements LoadingLayout.LoadingLayoutListener {
  final NewsFragment fragment;

  NewsRetryListener(NewsFragment fragment) {
      super();
      this.fragment = fragment;
  }

  @Override
  public void onRetry() {
      fragment.loadTags();
  }
}
