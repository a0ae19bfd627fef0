/*
 * Retry from the result screen's error state calls resetAndSearch, which empties both lists and
 * searches the current keyword from page 1 without case filters.
 */
package com.zenvonex.pavo.ui.search;

import com.zenvonex.pavo.view.loading.LoadingLayout;

/**
 * 重新检索
 */
class SearchResultReloadListener implements LoadingLayout.LoadingLayoutListener {

    final SearchResultActivity searchResultActivity;

    /**
     * @param searchResultActivity
     */
    SearchResultReloadListener(SearchResultActivity searchResultActivity) {
        this.searchResultActivity = searchResultActivity;
    }

    @Override
    public void onRetry() {
        searchResultActivity.resetAndSearch();
        
    }
}
