/*
 * Retry handler for the article detail loading layout. It shows the loading container, hides the
 * article scroll view, puts the layout back into its loading state and then asks the activity to
 * fetch the article again.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class ArticleDetailLoadingListener implements LoadingLayout.LoadingLayoutListener {

    final ArticleDetailActivity activity;

    ArticleDetailLoadingListener(ArticleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingContainer.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.GONE);
        activity.loadingLayout.showLoading();
        activity.loadArticle();
    }
}
